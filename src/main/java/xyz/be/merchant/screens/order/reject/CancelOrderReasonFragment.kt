/*
 * Lets the user pick a reason for cancelling an order and submits it through
 * CancelOrderReasonViewModel. The screen starts with a shimmer placeholder and a disabled button.
 * When the view model publishes a non-empty reason list, it builds one radio item per reason and
 * preselects the first. Radio taps and edits to the free-text field keep rejectReason current. The
 * submit button sends it to the view model. The view model's state then drives the loading dialog,
 * the error dialog or navigation back to HomeActivity.
 */
package xyz.be.merchant.screens.order.reject

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.OnClick
import com.facebook.shimmer.ShimmerFrameLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.screens.order.home.HomeActivity

class CancelOrderReasonFragment : BaseFragment() {

    override val viewModel: CancelOrderReasonViewModel by viewModel()
    /**
     * Holds the reason that will be submitted: the first reason once the list arrives, then the
     * tapped label or the typed free text.
     */
    private var rejectReason: String = ""
    /**
     * Guards against adding a second TextWatcher when the last reason is tapped more than once.
     */
    private var otherReasonWatched = false

    private val paramProvider: ParamProvider by inject()

    private val analytics: IAnalyticsRepository by inject()

    override val layoutResId: Int = R.layout.fragment_reject_reasons
    @OnClick(R.id.ibBack)
    fun onClickBack() {
        hideKeyboard()
        goBack()
    }

    /**
     * Assumes child i of the radio group is the item for reason i, which holds when
     * showRejectReasons appended them in list order.
     */
    private fun uncheckReasons(rejectReasons: List<String>) {
        rejectReasons.forEachIndexed { index, _ ->
            val rd: RadioButton = requireView().findViewById<RadioGroup>(R.id.rdGroupReasonsHolder)
                .getChildAt(index) as RadioButton

            rd.isChecked = false
            rd.setButtonDrawable(R.drawable.ic_radio_unchecked)
        }
    }

    @OnClick(R.id.btnRejectOrder)
    fun onClickRejectOrder() {
        hideKeyboard()
        viewModel.onSubmitReject(rejectReason)
        analytics.logSelect(paramProvider.prSubmitReason())
    }

    private fun navigateToHome() {
        activity?.let {
            val homeIntent = Intent(it, HomeActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and finishes the
                // activities above it, including this one, instead of stacking a new copy.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            it.startActivity(homeIntent)
            it.overridePendingTransition(R.anim.left_in,R.anim.right_out)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitleBarLabel)
            .setText(R.string.lb_cancellation_reasons)
        // Submitting is blocked until a reason list has arrived.
        showLoadingView()
        viewModel.rejectReasons.observe(viewLifecycleOwner, Observer<List<String>> {
            // With an empty list the shimmer keeps running and the button stays disabled.
            if (it.isEmpty())
                return@Observer
            showContentView()
            // Matches the default checked item set in showRejectReasons, so a submit without any
            // tap sends the first reason.
            rejectReason= it[0]

            showRejectReasons(it)
        })

        viewModel.state.observe(viewLifecycleOwner, Observer{ it->
            loadingDialog.dismiss()
            errorDialog.dismiss()
            when {
                it.isError -> {
                    errorDialog.show(
                        it.errorMessage
                    )
                }
                it.isProcessing -> {
                    loadingDialog.show()
                }
                it.isRejectSuccess -> {
                    navigateToHome()
                }
            }
        })
    }

    private fun showContentView() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingReasons).visibility =
            View.GONE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingReasons).stopShimmer()
        requireView().findViewById<Button>(R.id.btnRejectOrder).isEnabled = true
    }

    private fun showLoadingView() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingReasons).visibility =
            View.VISIBLE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLoadingReasons).startShimmer()
        requireView().findViewById<Button>(R.id.btnRejectOrder).isEnabled = false
    }

    private fun showRejectReasons(rejectReasons: List<String>) {
        rejectReasons.forEachIndexed { index, text ->
            LayoutInflater.from(context).inflate(
                R.layout.view_reject_reason_item,
                requireView().findViewById(R.id.rdGroupReasonsHolder),
                true
            )

            val rd: RadioButton = requireView().findViewById<RadioGroup>(R.id.rdGroupReasonsHolder)
                .getChildAt(index) as RadioButton

            rd.text = text
            // Only the checked flag is set here; the checked drawable is applied only after a tap.
            rd.isChecked = index == 0
            rd.setOnClickListener {
                uncheckReasons(rejectReasons)
                rd.isChecked = true
                rd.setButtonDrawable(
                    R.drawable.ic_radio_checked
                )
                // The last reason lets the user type a free-text reason.
                rejectReason= if(rejectReasons.lastIndex == index){
                    showKeyboard()
                    requireView().findViewById<LinearLayout>(R.id.llOtherReason).visibility=View.VISIBLE
                    // The button stays disabled while the field is empty or whitespace only, for
                    // example "   ".
                    requireView().findViewById<Button>(R.id.btnRejectOrder).isEnabled=!requireView().
                            findViewById<EditText>(R.id.edtOtherReason).text.isBlank()
                    // From here on, every edit updates rejectReason and the button state; the
                    // watcher is added on the first tap only.
                    if (!otherReasonWatched) requireView().findViewById<EditText>(R.id.edtOtherReason).addTextChangedListener(object :TextWatcher{
                        override fun afterTextChanged(p0: Editable?) {
                            rejectReason= p0.toString()
                            requireView().findViewById<Button>(R.id.btnRejectOrder).isEnabled=
                                !requireView().
                                    findViewById<EditText>(R.id.edtOtherReason).text.isBlank()
                        }
                        override fun beforeTextChanged(
                            p0: CharSequence?,
                            p1: Int,
                            p2: Int,
                            p3: Int
                        ) {
                        }
                        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        }
                    })
                    otherReasonWatched = true
                    // Reusing the field's current text keeps an earlier typed reason when the user
                    // leaves Other and returns to it.
                    requireView().findViewById<EditText>(R.id.edtOtherReason).text.toString()
                }else{
                    hideKeyboard()
                    // Fixed reasons are always submittable, so this re-enables a button that a
                    // blank free-text field may have disabled.
                    requireView().findViewById<Button>(R.id.btnRejectOrder).isEnabled=true
                    requireView().findViewById<LinearLayout>(R.id.llOtherReason).visibility=View.GONE
                    rd.text.toString()
                }
                // Logged after rejectReason is resolved, so the event carries the tapped position
                // and the reason that would be submitted now.
                analytics.logSelect(paramProvider.prCancelReason(index,rejectReason))
            }
        }
    }
}
