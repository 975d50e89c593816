/*
 * Keeps the past-orders list for the fragment, collecting loaded batches into one list and
 * publishing it with a state object. The first page arrives from the repository subject observed
 * in init. loadMore fetches from the current offset and appends, while refresh fetches from offset
 * 0 and replaces the list. Printing is attempted only when the printer reports a connection;
 * otherwise a state with the printer flag is emitted.
 */
package xyz.be.merchant.screens.order.home.pass

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.android.parcel.Parcelize
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.exts.observe

class PassPageViewModel(
    private val orderRepo: IOrderRepository,
    private val printerRepo: IPrinterRepository,
    private val accountRepository: IAccountRepository
) : BaseViewModel() {
    companion object

    @Parcelize
    data class PassPageState(
        val isEmpty: Boolean = false,
        val isNoMoreToLoad: Boolean = false,
        val isPrintNotConnected: Boolean = false
    ) : Parcelable

    /**
     * Holds the number of orders loaded so far, not a page number. That count is the index passed
     * to getOrderPassAtPageIndex; for example, after 10 orders, loadMore requests index 10.
     */
    private var currentPage: Int = 0

    private val ordersLiveData = MutableLiveData<List<Order>>()
    private val stateLiveData = MutableLiveData<PassPageState>()
    private val orders = arrayListOf<Order>()

    fun getOrders(): LiveData<List<Order>> = ordersLiveData

    val state: LiveData<PassPageState>
        get() = stateLiveData

    init {
        orderRepo.getOrderPassSubject()
            .observe(this, {
                // A batch of fewer than 10 orders is treated as the last one. For example, 7
                // orders give isNoMoreToLoad true and currentPage 7.
                stateLiveData.value = PassPageState(
                    isEmpty = it.isEmpty(),
                    isNoMoreToLoad = it.size < 10
                )

                ordersLiveData.value = it
                orders.clear()
                orders.addAll(it)
                currentPage = it.size
            })
    }

    fun loadMore() {
        orderRepo.getOrderPassAtPageIndex(currentPage)
            .observe(this, {
                // Here only an empty batch ends paging, so a partial batch of 4 still allows
                // another request.
                stateLiveData.value = PassPageState(
                    isNoMoreToLoad = it.isEmpty()
                )
                orders.addAll(it)
                ordersLiveData.value = orders
                currentPage += it.size
            })
    }

    fun printReceipt(order: Order) {
        if (printerRepo.isConnected()) {
            accountRepository.getUserProfile()
                .observe(this, {
                    printerRepo.printReceipt(order, it.businessName)
                })
        } else {
            // Each state is a new object, so this emission has isNoMoreToLoad false. The fragment
            // then re-enables load-more even after the end of the list has been reached.
            stateLiveData.value = PassPageState(isPrintNotConnected = true)
        }
    }

    fun refresh() {
        // Reset to 0 before the request, then replaced with the size of the first batch when it
        // arrives.
        currentPage = 0

        orderRepo.getOrderPassAtPageIndex(0)
            .observe(this, {
                stateLiveData.value = PassPageState(
                    isEmpty = it.isEmpty(),
                    isNoMoreToLoad = it.size < 10
                )

                orders.clear()
                orders.addAll(it)
                currentPage = it.size
                ordersLiveData.value = orders
            })
    }
}
