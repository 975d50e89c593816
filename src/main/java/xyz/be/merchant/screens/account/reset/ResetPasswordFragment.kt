/*
 * Connects the reset-password layout to ResetPasswordViewModel in both directions. Each edit of
 * the email field and each reset tap reads the field's current text and passes it to the view
 * model, and the back control calls goBack. Results come back through the view model's state
 * LiveData, observed with viewLifecycleOwner so the observer is tied to the view's lifecycle
 * rather than the fragment's. Each emitted state rewrites the dialog, the button and the message
 * views.
 */
package xyz.be.merchant.screens.account.reset

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import butterknife.OnClick
import butterknife.OnTextChanged
import org.koin.androidx.viewmodel.ext.android.getViewModel
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.exts.goBack

class ResetPasswordFragment : BaseFragment() {

    override val layoutResId: Int = R.layout.fragment_recover_password

    /**
     * Resolved through Koin on first access rather than at construction.
     */
    override val viewModel: ResetPasswordViewModel by lazy {
        getViewModel<ResetPasswordViewModel>()
    }

    @OnTextChanged(value = [R.id.edtEmailReset], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onChangeEmail() {
        val edtLoginName = requireView().findViewById<EditText>(R.id.edtEmailReset)
        viewModel.onTypingEmail(edtLoginName.text.toString())
    }

    @OnClick(R.id.btnResetPassword)
    fun onResetPasswordClick() {
        val edtLoginName = requireView().findViewById<EditText>(R.id.edtEmailReset)
        viewModel.resetPassword(edtLoginName.text.toString())
    }

    @OnClick(R.id.onClickBackReset)
    fun onClickBack() {
        goBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The loading dialog is dismissed first and shown again only while isLoading is true. A
        // state with both result flags false leaves the message views unchanged; for example,
        // typing after a failure emits such a state, so the error text stays visible.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            loadingDialog.dismiss()
            val btnResetPassword = requireView().findViewById<Button>(R.id.btnResetPassword)
            btnResetPassword.isEnabled = state.isEnableButtonReset
            if (state.isLoading) {
                loadingDialog.show()
            }
            if (state.isResetFailed) {
                val tvResetPasswordErrorMsg =
                    requireView().findViewById<TextView>(R.id.tvResetPasswordErrorMsg)
                val tvResetPasswordSuccess =
                    requireView().findViewById<TextView>(R.id.tvResetPasswordSuccess)
                tvResetPasswordSuccess.visibility = View.GONE
                tvResetPasswordErrorMsg.visibility = View.VISIBLE
                tvResetPasswordErrorMsg.text = state.errorMessage
            }

            if(state.isResetSuccess) {
                val tvResetPasswordErrorMsg =
                    requireView().findViewById<TextView>(R.id.tvResetPasswordErrorMsg)
                val tvResetPasswordSuccess =
                    requireView().findViewById<TextView>(R.id.tvResetPasswordSuccess)
                tvResetPasswordSuccess.visibility = View.VISIBLE
                tvResetPasswordErrorMsg.visibility = View.GONE
                tvResetPasswordSuccess.setText(R.string.lb_reset_password_success)

            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
