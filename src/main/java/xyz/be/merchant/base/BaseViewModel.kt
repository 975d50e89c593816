/*
 * Gives view models one shared bag for Rx subscriptions and one error handler that routes failures
 * into two observable streams. Subscriptions added through addDisposable stay live until onCleared
 * disposes them all together. The onErrorHandling lambda sorts a Throwable by type:
 * display-message errors feed alertMessage, other generic and unknown errors go to onError and
 * then genericErrorState, and business errors go only to onError.
 */
package xyz.be.merchant.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import xyz.be.merchant.domain.exceptions.AppException

open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    private val mutableGenericErrorState = MutableLiveData<AppException.GenericException>()
    private val mutableAlertMessage = MutableLiveData<String>()

    val alertMessage : LiveData<String> get() = mutableAlertMessage
    val genericErrorState: LiveData<AppException.GenericException> get() = mutableGenericErrorState

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        disposables.clear()
    }

    /**
     * Hook for subclasses, called before genericErrorState is set; the base version does nothing.
     */
    open fun onError(error: AppException) {

    }

    /**
     * Writes LiveData through value, so it has to run on the main thread.
     */
    val onErrorHandling: (Throwable) -> Unit = { error ->
        error.printStackTrace()
        when (error) {
            is AppException.GenericException -> {
                when (error) {
                    is AppException.GenericException.DisplayMessageException -> {
                        mutableAlertMessage.value = error.message
                    }
                    else -> {
                        onError(error)
                        mutableGenericErrorState.value = error
                    }
                }
            }
            is AppException.BusinessException -> {
                onError(error)
            }
            else -> {
                val err = AppException.GenericException.UnknownException(error.message?: error.javaClass.name)
                onError(err)
                mutableGenericErrorState.value = err
            }
        }
    }
}
