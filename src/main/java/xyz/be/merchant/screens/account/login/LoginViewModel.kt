/*
 * Keeps the login screen's state in a single LiveData value that each step replaces. doLogin marks
 * the state as logging in and checks both inputs with the validators. It calls the account
 * repository only when both checks pass. When that call completes, the state becomes a success
 * state. The onError override turns an AppException into a state that re-enables the button and
 * carries the error message.
 */
package xyz.be.merchant.screens.account.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.utils.isValidLoginName
import xyz.be.merchant.domain.utils.isValidPassword
import xyz.be.merchant.exts.observe

class LoginViewModel constructor(
    private val accountRepo: IAccountRepository
) : BaseViewModel() {
    /**
     * Only this class writes the state; observers read it through the read-only state property.
     */
    private val loginState = MutableLiveData<LoginViewState>()
    val state: LiveData<LoginViewState> get() = loginState

    init {
        // Gives the state a default value, so the non-null assertion in doLogin always finds a
        // value.
        loginState.value = LoginViewState()
    }

    fun doLogin(loginName: String, password: String) {
        // copy keeps the other fields of the current state and only raises isLoggingIn.
        loginState.value = loginState.value!!.copy(isLoggingIn = true)
        if (loginName.isValidLoginName() && password.isValidPassword()) {
            accountRepo
                .loginWithLoginName(loginName, password)
                .observe(this@LoginViewModel, onCompleted = {
                    loginState.value = LoginViewState(
                        isLoginSuccess = true
                    )
                })
        } else {
            // Invalid input skips the repository and resets every field to its default, which also
            // clears isLoggingIn.
            loginState.value = LoginViewState()
        }
    }

    override fun onError(error: AppException) {
        // Only authorization failures also flag the credentials as invalid; every other error
        // shows just the message.
        if (error is AppException.BusinessException.AuthorizationException) {
            loginState.value = LoginViewState(
                isInvalidEmailOrPassword = true,
                isEnableButtonLogin = true,
                errorLogin = error.message
            )
        } else {
            loginState.value = LoginViewState(
                isEnableButtonLogin = true,
                errorLogin = error.message
            )
        }
    }

    /**
     * Each transition builds a new state, so any field not set returns to false or an empty
     * message.
     */
    data class LoginViewState(
        val isInvalidEmailOrPassword: Boolean = false,
        val isLoggingIn: Boolean = false,
        val isLoginSuccess: Boolean = false,
        val isEnableButtonLogin: Boolean = false,
        val errorLogin: String = ""
    )
}
