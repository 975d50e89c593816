/*
 * Keeps the screen's state as one RecoverPasswordState in LiveData. Typing and a reset request
 * replace it with a new object, while completion and failure copy the current one with changed
 * flags. The email check decides whether the button is enabled, and resetPassword observes the
 * repository result, ending in markResetDone.
 */
package xyz.be.merchant.screens.account.reset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.utils.isValidLoginName
import xyz.be.merchant.exts.observe

class ResetPasswordViewModel(
    private val accountRepo: IAccountRepository
) :
    BaseViewModel() {

    private val _state = MutableLiveData<RecoverPasswordState>()

    val state: LiveData<RecoverPasswordState>
        get() = _state

    /**
     * Re-enables the button and clears loading so the user can retry. The exception's message
     * becomes the text shown in the error view.
     */
    override fun onError(error: AppException) {
        _state.value =
            _state.value?.copy(
                isLoading = false,
                isEnableButtonReset = true,
                isResetFailed = true,
                errorMessage = error.message
            )
    }

    fun onTypingEmail(email: String) {
        val isValidEmail = email.isValidLoginName()

        _state.value = RecoverPasswordState(
            isEnableButtonReset = isValidEmail,
            errorMessage = ""
        )
    }

    fun resetPassword(email: String) {
        // A fresh state disables the button (its default is false) and clears earlier result flags
        // while the request runs.
        _state.value = RecoverPasswordState(isLoading = true)
        accountRepo.resetPassword(email).observe(this, ::markResetDone)
    }

    /**
     * The !! depends on resetPassword having already set a state before the result arrives.
     */
    private fun markResetDone() {
        _state.value =
            _state.value!!.copy(
                isLoading = false,
                isEnableButtonReset = true,
                isResetFailed = false,
                isResetSuccess = true,
                errorMessage = ""
            )
    }

    data class RecoverPasswordState(
        val isLoading: Boolean = false,
        val isResetFailed: Boolean = false,
        val isResetSuccess: Boolean = false,
        val isEnableButtonReset: Boolean = false,
        val errorMessage: String = ""
    )
}
