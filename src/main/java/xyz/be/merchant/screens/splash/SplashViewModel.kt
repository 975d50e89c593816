/*
 * Runs the start-up login from cached credentials and publishes its progress as a SplashViewState.
 * tryLogin connects the printer and marks the state as logging in from cache. The account
 * repository's callback then sets success, while onError flags failure.
 */
package xyz.be.merchant.screens.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.exts.observe

class SplashViewModel(private val accountRepo: IAccountRepository, private val printerRepo: IPrinterRepository) :
    BaseViewModel() {
    data class SplashViewState(
        val isLoggingInFromCache: Boolean = false,
        val isLoginFailed: Boolean = false,
        val isLoginSuccess: Boolean = false
    )

    private val stateLiveData = MutableLiveData<SplashViewState>()

    fun getState(): LiveData<SplashViewState> {
        return this.stateLiveData
    }

    override fun onError(error: AppException) {
        // This copies the current value, so it relies on tryLogin having set one before the login
        // can fail.
        stateLiveData.value = stateLiveData.value!!.copy(
            isLoginFailed = true
        )
    }

    fun tryLogin() {
        printerRepo.connect()
        stateLiveData.value = SplashViewState(isLoggingInFromCache = true)
        accountRepo.loginWithLoginInfoCached().observe(this, {
            // A new state object resets every flag, so success also clears any earlier failure.
            stateLiveData.value = SplashViewState(
                isLoginSuccess = true,
                isLoginFailed = false,
                isLoggingInFromCache = false
            )
        })
    }

}
