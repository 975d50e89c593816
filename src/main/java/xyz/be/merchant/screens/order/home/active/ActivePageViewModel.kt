/*
 * Holds the active-orders page data for the view as LiveData: the order list, a list state and an
 * auto-accept flag. At construction it subscribes to the repository's active-order stream, and
 * each emission replaces the loaded orders and resets pageIndex to their count. loadMore appends
 * the next page, starting at pageIndex, to the shared loadedOrders buffer. refresh rebuilds that
 * buffer from offset zero. printReceipt checks the printer connection before it fetches the
 * business name for the receipt.
 */
package xyz.be.merchant.screens.order.home.active

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.exts.observe

class ActivePageViewModel(
    private val orderRepo: IOrderRepository,
    private val printerRepo: IPrinterRepository,
    private val accountRepository: IAccountRepository
) : BaseViewModel() {

    companion object {
        private const val ITEM_LOAD_PER_PAGE = 10
    }

    // Number of orders loaded so far, used as the offset for the next page
    private var pageIndex = 0
    private val _orders = MutableLiveData<List<Order>>()
    val orders: LiveData<List<Order>>
        get() = _orders
    private val _state = MutableLiveData<ActivePageState>()
    val state: LiveData<ActivePageState>
        get() = _state
    private val _hasOrderAutoAccept = MutableLiveData<Boolean>()
    val hasOrderAutoAccept: LiveData<Boolean>
        get() = _hasOrderAutoAccept
    private val loadedOrders = arrayListOf<Order>()

    init {
        orderRepo.getOrderActiveSubject().observe(this, { orders ->
            _state.value = ActivePageState(isEmpty = orders.isEmpty(), isNoMoreToLoad = orders.size < ITEM_LOAD_PER_PAGE)
            _orders.value = orders
            loadedOrders.clear()
            loadedOrders.addAll(orders)
            pageIndex = orders.size
        })
        orderRepo.hasOrderAutoAccept().observe(this, { hasOrderAutoAccept ->
            _hasOrderAutoAccept.value = hasOrderAutoAccept
        })
    }

    fun loadMore() {
        // The offset is the number of orders already held, so with 20 loaded this requests from
        // 20. The state is built fresh, so isEmpty and isPrintNotConnected return to false, and
        // only an empty page stops further loading.
        orderRepo.getOrderActiveAtPageIndex(pageIndex).observe(this, { orders ->
            _state.value = ActivePageState(isNoMoreToLoad = orders.isEmpty())
            loadedOrders.addAll(orders)
            _orders.value = loadedOrders
            pageIndex += orders.size
        })
    }

    fun onClickOrder(order: Order) {
        // After the order's auto-accept marker is dropped, the active page is reloaded so the list
        // reflects the change.
        orderRepo.removeOrderAutoAccept(order.orderId)
        orderRepo.loadOrders(IOrderService.ACTIVE_PAGE).observe(this)
    }

    fun printReceipt(order: Order) {
        if (printerRepo.isConnected()) {
            accountRepository.getUserProfile().observe(this, { userProfile ->
                printerRepo.printReceipt(order, userProfile.businessName)
            })
        } else {
            // This state sets only the printer flag; isEmpty and isNoMoreToLoad fall back to
            // false.
            _state.value = ActivePageState(isPrintNotConnected = true)
        }
    }

    fun refresh() {
        // Reset before the request so a loadMore issued meanwhile starts from the beginning.
        pageIndex = 0
        orderRepo.getOrderActiveAtPageIndex(0).observe(this, { orders ->
            _state.value = ActivePageState(isEmpty = orders.isEmpty(), isNoMoreToLoad = orders.size < ITEM_LOAD_PER_PAGE)
            loadedOrders.clear()
            loadedOrders.addAll(orders)
            pageIndex = orders.size
            _orders.value = loadedOrders
        })
    }

    /**
     * Each emission is a complete snapshot, and any flag not passed defaults to false.
     */
    data class ActivePageState(val isEmpty: Boolean = false, val isNoMoreToLoad: Boolean = false, val isPrintNotConnected: Boolean = false)
}
