/*
 * Common base for screens: it inflates the subclass's layout, binds views with ButterKnife,
 * creates the error and loading dialogs, and subscribes to the view model's generic-error and
 * alert streams. Generic errors become an error dialog, and an invalid access token sends the user
 * to login. Each resume logs a screen view to analytics. Keyboard helpers hide or show the soft
 * keyboard using the focused view, the root view or a given field.
 */
package xyz.be.merchant.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import org.koin.android.ext.android.inject
import xyz.be.merchant.R
import xyz.be.merchant.domain.exceptions.AppException.GenericException
import xyz.be.merchant.domain.exceptions.AppException.GenericException.CannotConnectServerException
import xyz.be.merchant.domain.exceptions.AppException.GenericException.InvalidAccessTokenException
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.exts.screenName
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.dialogs.ErrorDialog
import xyz.be.merchant.screens.dialogs.LoadingDialog
import xyz.be.merchant.screens.dialogs.YesNoDialog

abstract class BaseFragment : Fragment() {
    private lateinit var unBinder: Unbinder
    lateinit var errorDialog: ErrorDialog
    lateinit var loadingDialog: LoadingDialog
    private val analytics: IAnalyticsRepository by inject()

    abstract val viewModel: BaseViewModel
    abstract val layoutResId: Int

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Both dialogs are rebuilt on each view creation, and the error dialog is cancelled in
        // onDestroy.
        errorDialog = ErrorDialog(context)
        loadingDialog = LoadingDialog(context)
        val rootView = LayoutInflater.from(context).inflate(layoutResId, container, false)
        // The binder is kept so that onDestroy can release the bound views.
        unBinder = ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        unBinder.unbind()
        errorDialog.cancel()
    }

    /**
     * any screen to goBack
     */
    open fun onBackPressed() {
        // Default back behavior for every screen; BaseActivity.onBackPressed routes here, so
        // overriding this changes what back does on that screen.
        goBack()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to a screen logs it again.
        logScreenView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with the view lifecycle owner drops these subscriptions when the view is
        // destroyed, so a re-created view does not stack duplicate dialogs; subclasses must call
        // super to keep them.
        viewModel.genericErrorState.observe(viewLifecycleOwner, {
            onGenericErrorHandling(it)
        })
        viewModel.alertMessage.observe(viewLifecycleOwner, {
            // Each alert message opens its own new dialog with a single OK button that dismisses
            // it.
            YesNoDialog(context).apply {
                setMessage(it)
                setPositiveButton(R.string.btn_ok) { dismiss() }
                show()
            }
        })
    }

    /**
     * Empty hook; BaseDeepLinkFragment overrides it to handle deep links arriving in a new intent.
     */
    open fun onNewIntend(intent: Intent?) {
    }

    open fun onGenericErrorHandling(throwable: GenericException) {
        throwable.printStackTrace()
        // The loading dialog is closed first so it does not stay up alongside the error.
        loadingDialog.dismiss()
        errorDialog.setTitle(getString(R.string.dlg_error_title))
        when (throwable) {
            is CannotConnectServerException -> {
                errorDialog.show(getString(R.string.msg_cannot_connect_server))
            }
            is InvalidAccessTokenException -> {
                errorDialog.show(getString(R.string.msg_invalid_access_token)) {
                    errorDialog.dismiss()
                    // Only the token error navigates away: its dialog action dismisses the dialog,
                    // then passes a new LoginFragment to goBack.
                    goBack(LoginFragment())
                }
            }
            else -> {
                // Falls back to toString when the exception has no message, so the dialog always
                // gets some text.
                errorDialog.show(throwable.message ?: throwable.toString())
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="SCREEN TRACKING METHODS">
    fun logScreenView() {
        // Screens whose screenName() returns null are not logged.
        screenName()?.let {
            analytics.logScreenView(className = it)
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="KEYBOARD METHODS">
    fun hideKeyboard() {
        val imm = (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?)!!
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity?.currentFocus
        //If no view currently has focus, use the fragment's root view to grab a window token from it
        if (view == null) {
            view = this.view
        }
        // A flags value of 0 hides the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(view!!.windowToken, 0)
    }

    fun showKeyboard() {
        val imm = (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?)!!
        // This toggles, so if the keyboard is already showing, the call hides it instead.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    fun hideKeyboard(editText: EditText) {
        val imm = (context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?)!!
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
    // </editor-fold>

}
