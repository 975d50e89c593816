/*
 * Talks to the order API and keeps the results where the UI can watch them. Each remote call first
 * reads the login session for its access token; some calls also read the user profile for its
 * vendorId. Fetched lists go out through BehaviorSubjects (coming, active, past, detail), which
 * replay the latest value to new subscribers. Order actions such as accept, cancel, prepare and
 * reject track an analytics event on success and then reload the lists. A SharedPreferences file
 * keeps a true flag per auto-accepted order, keyed by its id as text. The flag is pruned whenever
 * active orders arrive.
 */
package xyz.be.merchant.data.repositories

import android.content.Context
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.cache.entities.LoginSessionEntity
import xyz.be.merchant.data.datasource.cache.entities.UserProfileEntity
import xyz.be.merchant.data.datasource.remote.models.responses.order.accept.AcceptOrderResponse
import xyz.be.merchant.data.datasource.remote.models.responses.order.detail.OrderDetailResponse
import xyz.be.merchant.data.datasource.remote.models.responses.order.list.OrderResponse
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.data.mapper.toOrderBusinessEntity
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IEventTrackingRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.utils.Optional
import xyz.be.merchant.domain.utils.toInt

/**
 * Repository for orders.
 * Manages remote API calls and local SharedPreferences state for auto-accept.
 */
class OrderRepository constructor(
    private val context: Context,
    private val eventTrackingRepo: IEventTrackingRepository,
    private val orderService: IOrderService,
    private val loginSessionDao: LoginSessionDao,
    private val userProfileDao: UserProfileDao,
) : IOrderRepository {

    companion object {
        /**
         * Name of the SharedPreferences file that holds the auto-accept flags, for example key
         * "42" with value true for order 42.
         */
        private const val ORDER_AUTO_PREF = "order_auto_accept"
    }

    // Observable order state
    private val activeOrderSubject = BehaviorSubject.create<List<Order>>()
    /**
     * Past orders, published by the loadOrders overloads when the past list is requested.
     */
    private val passOrderSubject = BehaviorSubject.create<List<Order>>()
    /**
     * Incoming orders, published the same way.
     */
    private val comingOrderSubject = BehaviorSubject.create<List<Order>>()
    /**
     * Holds an empty Optional while a detail load is in flight or has failed, and the loaded order
     * once it succeeds.
     */
    private val orderDetailSubject = BehaviorSubject.create<Optional<Order>>()

    /**
     * Declared var so clearAll can swap in a fresh subject; subscribers still holding the old one
     * get no further values.
     */
    private var autoAcceptSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Emits true when a reload finds no active and no coming orders.
     */
    private var forceStopRingToneSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Cache of cancellation reasons, filled on the first successful fetch in
     * getOrderCancelReasons.
     */
    private val orderRejectReasons = ArrayList<String>()

    /**
     * True while at least one stored auto-accept flag is true; recomputed after each change to the
     * preferences file.
     */
    private var hasOrderAutoAcceptSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * The session and profile are zipped into (accessToken, vendorId) before the accept-all call.
     * Any error from either source or the API ends the Completable before the reload.
     */
    override fun acceptAllOrder(): Completable = loginSessionDao.getLoginSession()
        .zipWith(
            userProfileDao.getProfile(),
            ZipLoginSessionWithProfile
        ).flatMapCompletable {
            // loadOrders runs only after the accept response reports success, because andThen
            // subscribes to it only on completion.
            orderService.acceptAllOrder(it.first, it.second)
                .flatMapCompletable(AcceptResponseToCompletable)
                .andThen(loadOrders())
        }

    /**
     * Only the access token is needed here; the profile is read later, inside
     * buildAnalyticsParams, for the analytics event.
     */
    override fun acceptOrder(order: Order): Completable = loginSessionDao.getLoginSession().flatMapCompletable {
        orderService.acceptOrder(it.accessToken, order.orderId)
            .flatMapCompletable { response ->
                if (response.isSuccess()) {
                    // The event is tracked before the reload, so it is sent even if the reload
                    // then fails.
                    eventTrackingRepo.trackOrderConfirmed(buildAnalyticsParams(order))
                    return@flatMapCompletable Completable.complete()
                }
                // A failed response becomes an error carrying the server message; the reload is
                // skipped.
                Completable.error(AppException.BusinessException.UnknownException(response.message))
            }.andThen(loadOrders())
    }

    /**
     * Reflects the autoAccept field of the last successful full loadOrders response (1 maps to
     * true).
     */
    override fun autoAcceptOrder(): BehaviorSubject<Boolean> = autoAcceptSubject

    /**
     * Same flow as acceptOrder, with the reason passed to the API and a cancelled event tracked.
     */
    override fun cancelOrder(order: Order, reason: String): Completable =
        loginSessionDao.getLoginSession().flatMapCompletable {
            orderService.cancelOrder(it.accessToken, order.orderId, reason)
                .flatMapCompletable { response ->
                    if (response.isSuccess()) {
                        eventTrackingRepo.trackOrderCancelled(buildAnalyticsParams(order))
                        return@flatMapCompletable Completable.complete()
                    }
                    Completable.error(AppException.BusinessException.UnknownException(response.message))
                }.andThen(loadOrders())
        }

    /**
     * Replaces the two subjects rather than emitting on them, so callers must fetch them again
     * through autoAcceptOrder and hasOrderAutoAccept. The preferences file is left as it is.
     */
    override fun clearAll() {
        hasOrderAutoAcceptSubject = BehaviorSubject.create()
        autoAcceptSubject = BehaviorSubject.create()
    }

    /**
     * apply updates the in-memory preferences at once, so false can be published right away.
     */
    override fun clearAllOrderAutoAccept() {
        context.getSharedPreferences(ORDER_AUTO_PREF, Context.MODE_PRIVATE).edit().clear().apply()
        hasOrderAutoAcceptSubject.onNext(false)
    }

    /**
     * Subject returned as is; it is only written by loadOrders(coming, active, pass).
     */
    override fun forceStopRingTone(): BehaviorSubject<Boolean> = forceStopRingToneSubject

    /**
     * Unlike the other order actions, this does not reload the lists afterwards.
     */
    override fun forceTimeout(orderId: Int): Completable = loginSessionDao.getLoginSession().flatMap {
        orderService.forceTimeout(it.accessToken, orderId)
    }.flatMapCompletable(AcceptResultToCompletable)

    /**
     * Returns one page of active orders, each marked with its stored auto-accept flag, without
     * publishing to activeOrderSubject.
     */
    override fun getOrderActiveAtPageIndex(pageIndex: Int): Single<List<Order>> = loginSessionDao.getLoginSession()
        .flatMap {
            orderService.getActivePage(it.accessToken, startIndex = pageIndex)
                .map { response ->
                    response.activeOrders.map { order -> order.toOrderBusinessEntity(isOrderAutoAccept(order.orderId)) }
                }
        }

    override fun getOrderActiveSubject(): BehaviorSubject<List<Order>> = activeOrderSubject

    /**
     * If the server returns an empty list, the cache stays empty and the next call fetches again.
     * Callers receive the cache list itself.
     */
    override fun getOrderCancelReasons(): Single<List<String>> {
        return if (orderRejectReasons.isEmpty()) {
            loginSessionDao.getLoginSession().flatMap {
                orderService.getCancellationReasons(it.accessToken).map { res ->
                    orderRejectReasons.addAll(res.reasonList)
                    orderRejectReasons
                }
            }
        } else Single.just(orderRejectReasons)
    }

    override fun getOrderComingSubject(): BehaviorSubject<List<Order>> = comingOrderSubject

    override fun getOrderDetailSubject(): BehaviorSubject<Optional<Order>> = orderDetailSubject

    /**
     * Returns one page of past orders without touching passOrderSubject.
     */
    override fun getOrderPassAtPageIndex(pageIndex: Int): Single<List<Order>> = loginSessionDao.getLoginSession()
        .flatMap {
            orderService.getPassPage(it.accessToken, startIndex = pageIndex).map(PastOrdersMapper)
        }

    override fun getOrderPassSubject(): BehaviorSubject<List<Order>> = passOrderSubject

    override fun hasOrderAutoAccept(): BehaviorSubject<Boolean> = hasOrderAutoAcceptSubject

    /**
     * Missing keys read as false, so orders never saved report false.
     */
    override fun isOrderAutoAccept(orderId: Int): Boolean =
        context.getSharedPreferences(ORDER_AUTO_PREF, Context.MODE_PRIVATE).getBoolean(orderId.toString(), false)

    /**
     * Clearing first keeps observers from showing the previous order's detail while this one
     * loads.
     */
    override fun loadOrderDetail(orderId: Int): Single<Order> {
        orderDetailSubject.onNext(Optional.empty()) // Clear the previously loaded detail
        return loginSessionDao.getLoginSession()
            .flatMap {
                // OrderDetailMapper throws on an unsuccessful response, so the Single errors and
                // the subject keeps its empty value.
                orderService.getOrderDetail(it.accessToken, orderId = orderId)
                    .map(OrderDetailMapper)
                    .doOnSuccess { order -> orderDetailSubject.onNext(Optional.of(order)) }
            }
    }

    /**
     * Each flag chooses whether its list is published; auto-accept and ring-tone state are
     * published on every success. For example, with coming=false, active=true, pass=false, only
     * active orders are sent, and the ring-tone value still uses both active and coming lists.
     */
    override fun loadOrders(coming: Boolean, active: Boolean, pass: Boolean): Completable =
        loginSessionDao.getLoginSession().flatMapCompletable {
            orderService.getAllOrders(it.accessToken)
                .flatMapCompletable { res ->
                    if (res.isSuccess()) {
                        // Example: autoAccept 1 gives true; 0 or any other value gives false.
                        autoAcceptSubject.onNext(res.autoAccept == 1)
                        if (coming) comingOrderSubject.onNext(res.comingOrders.map { order ->
                            order.toOrderBusinessEntity()
                        })
                        // Active orders also prune stale auto-accept flags before they are
                        // published.
                        if (active) updateAutoAcceptOrders(res)
                        if (pass) passOrderSubject.onNext(res.pastOrders.map { order ->
                            order.toOrderBusinessEntity()
                        })
                        // True only when both lists are empty, such as 0 active and 0 coming
                        // orders.
                        forceStopRingToneSubject.onNext(res.activeOrders.isEmpty() && res.comingOrders.isEmpty())
                        return@flatMapCompletable Completable.complete()
                    }
                    Completable.error(AppException.BusinessException.UnknownException(res.message))
                }
        }

    /**
     * customerId is passed to the API along with the order id; on success a prepared event is
     * tracked, then the lists reload.
     */
    override fun preparedOrder(customerId: Int, order: Order): Completable = loginSessionDao.getLoginSession()
        .flatMapCompletable {
            orderService.preparedOrder(it.accessToken, customerId, order.orderId)
                .flatMapCompletable { response ->
                    if (response.isSuccess()) {
                        eventTrackingRepo.trackOrderPrepared(buildAnalyticsParams(order))
                        return@flatMapCompletable Completable.complete()
                    }
                    Completable.error(AppException.BusinessException.UnknownException(response.message))
                }.andThen(loadOrders())
        }

    /**
     * Records the same cancelled analytics event as cancelOrder.
     */
    override fun rejectOrder(order: Order, reason: String): Completable =
        loginSessionDao.getLoginSession().flatMapCompletable {
            orderService.rejectOrder(it.accessToken, order.orderId, reason)
                .flatMapCompletable { response ->
                    if (response.isSuccess()) {
                        eventTrackingRepo.trackOrderCancelled(buildAnalyticsParams(order))
                        return@flatMapCompletable Completable.complete()
                    }
                    Completable.error(AppException.BusinessException.UnknownException(response.message))
                }.andThen(loadOrders())
        }

    /**
     * After the removal, the has-flag state is recomputed from the remaining entries. For example,
     * if keys "5" and "9" hold true and 5 is removed, true is still published.
     */
    override fun removeOrderAutoAccept(orderId: Int) {
        val shared = context.getSharedPreferences(ORDER_AUTO_PREF, Context.MODE_PRIVATE)
        shared.edit().remove(orderId.toString()).apply()
        hasOrderAutoAcceptSubject.onNext(shared.all.filter { it.value == true }.isNotEmpty())
    }

    /**
     * Saving any flag makes at least one true entry exist, so true is published without
     * rescanning.
     */
    override fun saveOrderAutoAccept(orderId: Int) {
        context.getSharedPreferences(ORDER_AUTO_PREF, Context.MODE_PRIVATE).edit()
            .putBoolean(orderId.toString(), true).apply()
        hasOrderAutoAcceptSubject.onNext(true)
    }

    /**
     * Sends the switch as an Int via toInt, with the token and vendorId zipped from session and
     * profile.
     */
    override fun updateAutoAcceptOrder(isAccept: Boolean): Completable = loginSessionDao.getLoginSession()
        .zipWith(
            userProfileDao.getProfile(),
            ZipUserAutoAcceptParams
        ).flatMapCompletable { params ->
            orderService.autoAccept(params.first, params.second, autoAccept = isAccept.toInt())
                .flatMapCompletable(AutoAcceptResultToCompletable)
        }

    /**
     * Fetches a single page selected by pageFlag instead of the whole set, and leaves the
     * auto-accept and ring-tone subjects unchanged.
     */
    override fun loadOrders(pageFlag: Int): Completable = loginSessionDao.getLoginSession().flatMapCompletable {
        orderService.getOrders(it.accessToken, pageFlag)
            .flatMapCompletable { res ->
                if (res.isSuccess()) {
                    // ACTIVE_PAGE publishes active orders, PASS_PAGE past orders and COMING_PAGE
                    // incoming orders. Any other value completes without publishing anything.
                    when (pageFlag) {
                        IOrderService.ACTIVE_PAGE -> updateAutoAcceptOrders(res)
                        IOrderService.PASS_PAGE -> passOrderSubject.onNext(res.pastOrders.map { order -> order.toOrderBusinessEntity() })
                        IOrderService.COMING_PAGE -> comingOrderSubject.onNext(res.comingOrders.map { order -> order.toOrderBusinessEntity() })
                    }
                    return@flatMapCompletable Completable.complete()
                }
                Completable.error(AppException.BusinessException.UnknownException(res.message))
            }
    }

    // Drops stored auto-accept flags of orders that are no longer active, then publishes the active orders
    private fun updateAutoAcceptOrders(response: OrderResponse) {
        // Example: stored keys "5" and "9" with active orders 9 and 12 removes "5". It then
        // publishes true because "9" remains, and maps order 12 with flag false.
        val shared = context.getSharedPreferences(ORDER_AUTO_PREF, Context.MODE_PRIVATE)
        shared.all.forEach { map ->
            if (response.activeOrders.find { order -> map.key == order.orderId.toString() } == null) {
                shared.edit().remove(map.key).apply()
            }
        }
        hasOrderAutoAcceptSubject.onNext(shared.all.filter { it.value == true }.isNotEmpty())
        activeOrderSubject.onNext(
            response.activeOrders.map { order -> order.toOrderBusinessEntity(isOrderAutoAccept(order.orderId)) }
        )
    }

    /**
     * The quantity is the sum of item quantities, for example 2 + 3 gives 5. The profile is read
     * with blockingGet, which holds the calling thread until it arrives.
     */
    private fun buildAnalyticsParams(order: Order) = order.orderItems.map { it.quantity }.sumOf { it }.let { quantity ->
        val profile = userProfileDao.getProfile().blockingGet()
        mapOf(
            "af_price" to order.netAmount,
            "af_quantity" to quantity,
            "af_destination_user" to order.deliveryAddress,
            "af_merchant_name" to profile?.businessName.toString(),
            "order_id" to order.orderId,
            "merchant_id" to profile?.vendorId.toString()
        )
    }

    /**
     * Maps the accept-all response to completion, or to an error carrying the server message.
     */
    private object AcceptResponseToCompletable : Function<AcceptOrderResponse, CompletableSource>
    {
        override fun apply(response: AcceptOrderResponse): CompletableSource
        {
            if (response.isSuccess()) { return Completable.complete() }
            return Completable.error(AppException.BusinessException.UnknownException(response.message))
        }

    }

    /**
     * Same mapping, used for forceTimeout responses.
     */
    private object AcceptResultToCompletable : Function<AcceptOrderResponse, CompletableSource>
    {
        override fun apply(response: AcceptOrderResponse): CompletableSource
        {
            if (response.isSuccess()) { return Completable.complete() }
            return Completable.error(AppException.BusinessException.UnknownException(response.message))
        }

    }

    /**
     * Same mapping, used for the auto-accept update response.
     */
    private object AutoAcceptResultToCompletable : Function<AcceptOrderResponse, CompletableSource>
    {
        override fun apply(response: AcceptOrderResponse): CompletableSource
        {
            if (response.isSuccess()) { return Completable.complete() }
            return Completable.error(AppException.BusinessException.UnknownException(response.message))
        }

    }

    /**
     * Mappers from API responses to business entities
     */
    private object PastOrdersMapper : Function<OrderResponse, List<Order>>
    {
        /**
         * Converts every past order without an auto-accept flag; it does not check the response's
         * success state.
         */
        override fun apply(response: OrderResponse): List<Order> =
            response.pastOrders.map { it.toOrderBusinessEntity() }

    }

    /**
     * Throwing inside map turns an unsuccessful response into an error of the calling Single.
     */
    private object OrderDetailMapper : Function<OrderDetailResponse, Order>
    {
        override fun apply(response: OrderDetailResponse): Order
        {
            if (!response.isSuccess()) {
                throw AppException.BusinessException.UnknownException(response.message)
            }
            return response.orderDetails.toOrderBusinessEntity()
        }

    }

    /**
     * Pairs the access token with vendorId for calls that need both.
     */
    private object ZipLoginSessionWithProfile : BiFunction<LoginSessionEntity, UserProfileEntity, Pair<String, Int>>
    {
        override fun apply(
            sessionEntity: LoginSessionEntity,
            profileEntity: UserProfileEntity
        ): Pair<String, Int>
        {
            return Pair(sessionEntity.accessToken, profileEntity.vendorId)
        }

    }

    /**
     * Gives the same (accessToken, vendorId) pairing, used by updateAutoAcceptOrder.
     */
    private object ZipUserAutoAcceptParams : BiFunction<LoginSessionEntity, UserProfileEntity, Pair<String, Int>>
    {
        override fun apply(
            sessionEntity: LoginSessionEntity,
            profileEntity: UserProfileEntity
        ): Pair<String, Int>
        {
            return Pair(sessionEntity.accessToken, profileEntity.vendorId)
        }

    }

}
