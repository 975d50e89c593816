/*
 * Holds the order detail screen's data and state as LiveData. loadOrderDetail fetches an order
 * through the repository, caches its customer id and driver phone, and publishes it. Later actions
 * read those cached values. Each state change replaces the whole OrderDetailState, so no two flags
 * are ever combined, and unset fields fall back to their defaults.
 */
package xyz.be.merchant.screens.order.detail

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.android.parcel.Parcelize
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.exts.observe

class OrderDetailViewModel(private val orderRepo: IOrderRepository) : BaseViewModel() {
    private val orderDetailData = MutableLiveData<Order>()
    private val orderStateData = MutableLiveData<OrderDetailState>()
    /**
     * Cached from the loaded order for the prepare request, and stays 0 until a load succeeds.
     */
    private var customerId = 0
    /**
     * Cached so that onCallDriver can put the number into the state without reading the order
     * again.
     */
    private var driverPhoneNumber = ""

    init {
        // Starts as loading so that observers see a loading state before loadOrderDetail delivers
        // anything.
        orderStateData.value = OrderDetailState(isLoadingOrderDetail = true)
    }

    fun getOrderDetail(): LiveData<Order> {
        return orderDetailData
    }

    fun getOrderState(): LiveData<OrderDetailState> {
        return orderStateData
    }

    fun loadOrderDetail(orderId: Int) {
        orderRepo.loadOrderDetail(orderId).observe(this, { order ->
            customerId = order.customerId
            driverPhoneNumber = order.driverPhoneNo
            orderDetailData.value = order
            // A new state object here also clears the loading flag set in init.
            orderStateData.value = OrderDetailState(isLoadOrderDetailSuccess = true)
        })
    }

    @Parcelize
    data class OrderDetailState(val isPreparing: Boolean = false,
                                val isLoadingOrderDetail: Boolean = false,
                                val isError: Boolean = false,
                                val errorMessage: String = "",
                                val isPreparedSuccess: Boolean = false,
                                val isLoadOrderDetailSuccess: Boolean = false,
                                val callDriver: Boolean = false,
                                val driverPhoneNumber: String = ""
    ) : Parcelable

    fun onCallDriver() {
        // Carries the number inside the state, so the observer can act on it without reading the
        // order LiveData.
        orderStateData.value = OrderDetailState(callDriver = true, driverPhoneNumber = driverPhoneNumber)
    }

    override fun onError(error: AppException) {
        // Replaces any loading or preparing state with an error state that holds the exception's
        // message.
        orderStateData.value = OrderDetailState(isError = true, errorMessage = error.message)
    }

    fun onPrepared() {
        // Takes only the first present order, so a later emission of the subject (another order
        // loaded) sends no prepare request; it sets the preparing state and sends one prepare
        // request with the cached customerId.
        orderRepo.getOrderDetailSubject().filter { it.value != null }.take(1).observe(this, { orderOpt ->
            orderOpt.ifPresent { order ->
                orderStateData.value = OrderDetailState(isPreparing = true)

                // The prepared state is set only after this second, nested request emits. Before
                // any load has succeeded, customerId is still 0.
                orderRepo.preparedOrder(customerId, order).observe(this, {
                    orderStateData.value = OrderDetailState(isPreparedSuccess = true)
                })
            }
        })
    }
}
