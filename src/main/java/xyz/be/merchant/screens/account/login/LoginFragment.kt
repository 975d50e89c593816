/*
 * Drives the login screen, which starts with a logo layout and animates into an expanded form
 * layout on the first touch of either input field; the back arrow or the back key animates it back
 * to the logo. isSceneWithLogo records which of the two ConstraintSets is applied, and the touch
 * and back handlers read it. Text watchers enable the login button from local validation, and a
 * click sends the credentials to LoginViewModel.doLogin. The view model's state LiveData then
 * drives the loading dialog, the error styling and navigation to HomeFragment, while focus and
 * click handlers report events to the analytics repository.
 */
package xyz.be.merchant.screens.account.login

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import butterknife.OnClick
import butterknife.OnFocusChange
import butterknife.OnTextChanged
import butterknife.OnTouch
import kotlinx.android.synthetic.main.fragment_login.*
import kotlinx.android.synthetic.main.fragment_login.view.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.domain.utils.isValidLoginName
import xyz.be.merchant.domain.utils.isValidPassword
import xyz.be.merchant.domain.utils.isValidPhoneNumber
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.account.register.CreateAccountActivity
import xyz.be.merchant.screens.account.reset.ResetPasswordActivity
import xyz.be.merchant.screens.order.home.HomeFragment

class LoginFragment : BaseFragment() {

    override val layoutResId = R.layout.fragment_login

    /**
     * Tracks whether the password is shown in plain text; onClickShowPassword flips it together
     * with the transformation method and the eye icon.
     */
    private var passwordVisible = false

    override val viewModel: LoginViewModel by viewModel()

    /**
     * True while the logo layout is applied; switchToForm clears it, restoreLogo sets it, and
     * onTouchInputField and onBackPressed branch on it.
     */
    private var isSceneWithLogo = true

    /**
     * Both sets are filled by clone in onViewCreated from the two layout resources, which must
     * happen before switchToForm or restoreLogo applies either one to root.
     */
    private val expensedScene = ConstraintSet()
    private val loginScene = ConstraintSet()

    private val paramProvider = ParamProvider()

    private val analytics: IAnalyticsRepository by inject()

    private fun showErrors() {
        tvLoginErrorMsg.setText(R.string.lb_login_error_msg)
        edtLoginName.setBackgroundResource(R.drawable.bg_input_error)
        edtPassword.setBackgroundResource(R.drawable.bg_input_error)
    }

    private fun clearErrors() {
        tvLoginErrorMsg.text = ""
        edtLoginName.setBackgroundResource(R.drawable.bg_input_normal)
        edtPassword.setBackgroundResource(R.drawable.bg_input_normal)
    }

    @OnClick(R.id.imgShowPassword)
    fun onClickShowPassword() {
        // The selection is read before the transformation is swapped and restored afterwards, so
        // the cursor stays where the user left it.
        val startSelect = edtPassword.selectionStart
        val endSelect = edtPassword.selectionEnd
        if (passwordVisible) {
            edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            imgShowPassword.setImageResource(R.drawable.ic_eye_closed)
            passwordVisible = false
        } else {
            edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            imgShowPassword.setImageResource(R.drawable.ic_eye_opening)
            passwordVisible = true
        }
        edtPassword.setSelection(startSelect, endSelect)
    }

    private fun switchToForm() {
        isSceneWithLogo = false
        // beginDelayedTransition is called before applyTo so the constraint change is animated
        // rather than applied at once.
        TransitionManager.beginDelayedTransition(root)
        expensedScene.applyTo(root)
        imgBack.visibility = View.VISIBLE
        tvLoginFormTitle.visibility = View.GONE
    }

    private fun restoreLogo() {
        TransitionManager.beginDelayedTransition(root)
        loginScene.applyTo(root)
        rlLoginForm.imgBack.visibility = View.GONE
        tvLoginFormTitle.visibility = View.VISIBLE
        hideKeyboard()
        isSceneWithLogo = true
    }

    @OnFocusChange(R.id.edtLoginName)
    fun onFocusLoginName(hasFocus: Boolean) {
        if (hasFocus) {
            analytics.logSelect(paramProvider.inputEmail())
        }
    }

    @OnFocusChange(R.id.edtPassword)
    fun onFocusPassword(focused: Boolean) {
        if (focused) {
            analytics.logSelect(paramProvider.inputPassword())
        }
    }

    @OnTouch(
        R.id.edtLoginName,
        R.id.edtPassword
    )
    /**
     * Returning false leaves the touch unconsumed, so the field still takes focus and places the
     * cursor after the layout switch.
     */
    fun onTouchInputField(): Boolean {
        if (isSceneWithLogo) {
            switchToForm()
        }
        return false
    }

    @OnClick(R.id.imgClearLoginName)
    fun onClearLoginName() {
        edtLoginName.setText("")
        imgClearLoginName.visibility = View.GONE
    }

    @OnTextChanged(
        value = [
            R.id.edtLoginName,
            R.id.edtPassword
        ],
        callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED
    )
    fun onTypingLoginInfo() {
        val loginName = edtLoginName.text.toString()
        val password = edtPassword.text.toString()
        if (loginName.isNotEmpty()) {
            imgClearLoginName.visibility = View.VISIBLE
        } else {
            imgClearLoginName.visibility = View.GONE
        }
        // The button is enabled only when both fields pass local validation; the state observer
        // also writes isEnabled, so whichever of the two runs last decides.
        btnLogin.isEnabled = (loginName.isValidLoginName() && password.isValidPassword())
    }

    @OnClick(R.id.btnLogin)
    fun onClickLogin() {
        clearErrors()
        var loginName = edtLoginName.text.toString()
        // Local phone numbers starting with 0 are sent in +84 international form
        if (loginName.isValidPhoneNumber() && loginName.startsWith("0")) {
            // If isValidPhoneNumber accepts 0912345678, it is sent as +84912345678; a name without
            // a leading 0 is sent unchanged.
            loginName = "+84${loginName.substring(1)}"
        }
        viewModel.doLogin(
            loginName,
            edtPassword.text.toString()
        )
        analytics.logSelect(paramProvider.login())
    }

    @OnClick(R.id.imgBack)
    fun onClickBack() {
        restoreLogo()
    }

    @OnClick(R.id.tvForgotPassword)
    fun onClickForgotPassword() {
        goNext(ResetPasswordActivity::class.java)
        analytics.logSelect(paramProvider.forgotPassword())
    }

    @OnClick(R.id.tvCreateNewAccount)
    fun onClickCreateNewAccount() {
        goNext(CreateAccountActivity::class.java)
    }

    override fun onBackPressed() {
        if (!isSceneWithLogo) {
            restoreLogo()
        } else {
            // On the logo layout, back closes this activity and those below it with the same
            // affinity instead of returning to an earlier screen.
            activity?.finishAffinity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginScene.clone(context, R.layout.fragment_login)
        expensedScene.clone(context, R.layout.fragment_login_scene_expensed)

        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            loadingDialog.dismiss()
            btnLogin.isEnabled = state.isEnableButtonLogin
            if (state.isLoggingIn) {
                loadingDialog.show()
            } else if (state.isInvalidEmailOrPassword) {
                showErrors()
            } else if (state.isLoginSuccess) {
                goNext(HomeFragment())
            }
        })

        analytics.logScreenView(LoginFragment::class.java as Class<Any>)
    }
}
