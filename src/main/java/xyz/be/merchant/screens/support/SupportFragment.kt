/*
 * Shows the merchant's support phone number and email and lets the user act on them. The view
 * model's supportState fills both text views once the view exists. The click handlers then read
 * those same text views back, so the email and dial actions always use whatever was last
 * displayed.
 */
package xyz.be.merchant.screens.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.OnClick
import org.koin.android.ext.android.getKoin
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.exts.goBack

class SupportFragment : BaseFragment() {

    override val layoutResId: Int
        get() = R.layout.fragment_support

    /**
     * Resolved from Koin on first access rather than when the fragment is constructed.
     */
    override val viewModel: SupportViewModel by lazy {
        getKoin().get<SupportViewModel>()
    }

    @OnClick(R.id.txtBack)
    fun onClickBack() {
        goBack()
    }

    @OnClick(R.id.tvEmailSupport)
    fun onClickEmail() {
        // Builds a send intent whose recipient list holds the single address currently shown in
        // the email text view.
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "plain/text"
            @Suppress("SpreadOperator")
            putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(requireView().findViewById<TextView>(R.id.tvEmailSupport).text.toString())
            )
        }

        // Any exception from launching the chooser is printed and swallowed, so the tap does
        // nothing instead of crashing.
        try {
            startActivity(Intent.createChooser(emailIntent, ""))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @OnClick(R.id.tvPhoneSupport)
    fun onClickPhone() {
        try {
            // Builds a tel URI from the displayed number; ACTION_DIAL opens the dialer with it
            // filled in but does not place the call.
            val call = Uri.fromParts(
                "tel",
                requireView().findViewById<TextView>(R.id.tvPhoneSupport).text.toString(),
                null
            )
            startActivity(Intent(Intent.ACTION_DIAL, call))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitleBarLabel).text =
            getString(R.string.lb_support_title)

        // Tying the observer to viewLifecycleOwner stops updates when the view is destroyed and
        // re-delivers the latest state when it is recreated.
        viewModel.supportState.observe(
            viewLifecycleOwner,
            Observer { supportDetailState ->
                requireView().findViewById<TextView>(R.id.tvPhoneSupport).text =
                    supportDetailState.phoneSupport
                requireView().findViewById<TextView>(R.id.tvEmailSupport).text =
                    supportDetailState.emailSupport
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
