/*
 * Fetches cancel reasons from the order repository once at creation and exposes them, then on
 * submit cancels the loaded order with the chosen reason. Progress, success and failure all go out
 * through one CancelState value that is replaced whole each time.
 */
package xyz.be.merchant.screens.order.reject

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.exts.observe

class CancelOrderReasonViewModel(
    private val orderRepository: IOrderRepository
) : BaseViewModel() {

    /**
     * Each update builds a new instance, so flags from the previous state fall back to their
     * defaults; for example, posting success clears isProcessing.
     */
    data class CancelState(
        val isProcessing: Boolean = false,
        val isError: Boolean = false,
        val errorMessage: String = "",
        val isRejectSuccess: Boolean = false
    )

    private val _rejectReasons = MutableLiveData<List<String>>()
    val rejectReasons: LiveData<List<String>>
        get() = _rejectReasons


    private val _state = MutableLiveData<CancelState>()
    val state: LiveData<CancelState>
        get() = _state

    init {
        orderRepository.getOrderCancelReasons().observe(
            this,
            {
                _rejectReasons.value = it
            }
        )
    }

    override fun onError(error: AppException) {
        // Any error reported to the base class ends processing, since the new state leaves
        // isProcessing false.
        _state.value = CancelState(isError = true, errorMessage = error.message)
    }

    fun onSubmitReject(reason: String) {
        // A cancel request is sent only for the first order the order detail holds, so a later
        // emission (another order loaded) cancels nothing. Until then the state is left unchanged.
        orderRepository.getOrderDetailSubject().filter { it.value != null }.take(1).observe(
            this,
            {
                it.ifPresent { order ->
                    _state.value = CancelState(isProcessing = true)
                    orderRepository.cancelOrder(order, reason).observe(
                        this,
                        {
                            // The cancel result value is not read; any emission counts as success.
                            _state.value = CancelState(isRejectSuccess = true)
                        }
                    )
                }
            }
        )
    }
}
