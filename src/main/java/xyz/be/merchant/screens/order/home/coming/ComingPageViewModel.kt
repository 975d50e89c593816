/*
 * Keeps the incoming-orders screen state by copying the repository's coming-order stream and
 * cancel reasons into LiveData, and turning load, accept, accept-all and reject calls into
 * OrderComingState updates. When a call observed here succeeds, the state is set to a fresh
 * OrderComingState, and onError sets an error state with the message. Each emission of the
 * coming-order stream force-times-out orders whose countdown is 0, and each such timeout also
 * reloads orders. Accepting one order flags success and then prints its receipt with the profile's
 * business name.
 */
package xyz.be.merchant.screens.order.home.coming

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.android.parcel.Parcelize
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.entities.UserProfile
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.exts.observe

class ComingPageViewModel(
  private val accountRepo: IAccountRepository,
  private val orderRepo: IOrderRepository,
  private val printRepo: IPrinterRepository
) : BaseViewModel() {

  /**
   * Each update replaces the whole object, so flags such as isAcceptOrderSuccess return to false
   * on the next state set.
   */
  @Parcelize
  data class OrderComingState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String = "",
    val isAcceptOrderSuccess: Boolean = false,
    val hasOrderTimeout: Boolean = false
  ) : Parcelable

  private val mutableComingOrders = MutableLiveData<List<Order>>()
  private val mutableCancelReasons = MutableLiveData<List<String>>()
  private val mutableState = MutableLiveData<OrderComingState>()
  private var currentOrders: List<Order> = listOf()

  init {
    orderRepo.getOrderCancelReasons().observe(this, mutableCancelReasons::setValue)
    orderRepo.getOrderComingSubject().observe(this, {
      mutableComingOrders.value = it
      currentOrders = it

      // Each order at 0 gets its own timeout call. With two expired orders, that makes two
      // forceTimeout calls and two loadOrderComing calls.
      if (it.isNotEmpty()) {
        // Time out the orders whose countdown has reached zero
        currentOrders
          .filter { order -> order.remainingCountDownInSec == 0 }
          .forEach { order ->
            forceTimeoutOrder(order.orderId)
          }
      }
    })
  }

  val comingOrders: LiveData<List<Order>>
    get() = mutableComingOrders
  val cancelReasons: LiveData<List<String>>
    get() = mutableCancelReasons
  val state: LiveData<OrderComingState>
    get() = mutableState

  fun loadOrderComing() {
    orderRepo.loadOrders().observe(this, { mutableState.value = OrderComingState() })
  }

  fun acceptAll() {
    mutableState.value = OrderComingState(isLoading = true)
    orderRepo.acceptAllOrder().observe(this, {
      mutableState.value = OrderComingState()
    })
  }

  fun forceTimeoutOrder(orderId: Int) {
    // Both callbacks are empty, and loadOrderComing is called without depending on this call's
    // result.
    orderRepo.forceTimeout(orderId).observe(this, {}, {})
    loadOrderComing()
  }

  fun onAcceptOrder(order: Order) {
    mutableState.value = OrderComingState(isLoading = true)
    orderRepo.acceptOrder(order).observe(this, {
      // The success state is set before printing, and printing waits on the user profile for the
      // business name.
      mutableState.value = OrderComingState(isAcceptOrderSuccess = true)
      printReceipt(order)
    })
  }

  fun onSubmitRejectOrder(order: Order, reason: String) {
    orderRepo.rejectOrder(order, reason).observe(this, { mutableState.value = OrderComingState() })
  }

  override fun onError(error: AppException) {
    mutableState.value = OrderComingState(isError = true, errorMessage = error.message)
  }

  fun printReceipt(order: Order) {
    accountRepo.getUserProfile().observe(this, { user: UserProfile ->
      printRepo.printReceipt(order, user.businessName)
    })
  }
}
