/*
 * Shows the splash screen and decides where the app goes next. On view creation it asks for the
 * vibrate permission. Only once that is granted does it observe SplashViewModel's state and start
 * the cached login, going to LoginFragment on failure or HomeFragment on success. A denial, or a
 * generic error once its dialog is closed, ends the activity task.
 */
package xyz.be.merchant.screens.splash

import android.Manifest
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.disposables.CompositeDisposable

import org.koin.androidx.viewmodel.ext.android.viewModel

import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.order.home.HomeFragment

class SplashFragment : BaseFragment() {
    override val viewModel: SplashViewModel by viewModel()
    private val disposables = CompositeDisposable()
    override val layoutResId: Int = R.layout.fragment_splash
    private fun requestVibratePermission(onGranted: () -> Unit) {
        // The subscription is kept in disposables so that onDestroy can cancel a permission result
        // that is still pending.
        disposables.add(RxPermissions(this)
            .request(Manifest.permission.VIBRATE)
            .subscribe {
                // finishAffinity closes this activity together with the activities below it in the
                // task that share its affinity.
                if (it) onGranted() else activity?.finishAffinity()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        disposables.clear()
    }

    override fun onGenericErrorHandling(throwable: AppException.GenericException) {
        errorDialog.show(throwable.message ?: "") {
            activity?.finishAffinity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requestVibratePermission {
            // The observer is attached before tryLogin so that the states it posts are seen.
            // Failure is checked first, so a state with both flags set leads to login.
            viewModel.getState().observe(viewLifecycleOwner,
                Observer<SplashViewModel.SplashViewState> { t ->
                    when {
                        t.isLoginFailed -> goNext(LoginFragment())
                        t.isLoginSuccess -> goNext(HomeFragment())
                    }
                })
            viewModel.tryLogin()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
