/*
 * Declares order handling: loading the coming, active and past lists, accepting, rejecting,
 * cancelling and preparing orders, and recording which order ids were auto-accepted. The lists,
 * the selected detail and several flags are exposed as BehaviorSubjects, so a new subscriber gets
 * the latest value at once. Per-page lookups return Single.
 */
package xyz.be.merchant.domain.repositories

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.utils.Optional

interface IOrderRepository {
    /**
     * All three flags default to true, so a call with no arguments requests every list. The
     * overload below takes a single page flag instead.
     */
    fun loadOrders(coming: Boolean = true, active: Boolean = true, pass: Boolean = true): Completable
    fun loadOrders(pageFlag: Int): Completable
    fun getOrderCancelReasons(): Single<List<String>>
    fun cancelOrder(order: Order, reason: String): Completable
    fun rejectOrder(order: Order, reason: String): Completable
    fun acceptOrder(order: Order): Completable
    fun acceptAllOrder(): Completable
    fun preparedOrder(customerId: Int, order: Order): Completable
    fun updateAutoAcceptOrder(isAuto: Boolean): Completable
    /**
     * These four auto-accept id calls return plain values or Unit rather than Rx types, so they
     * run synchronously on the caller's thread.
     */
    fun isOrderAutoAccept(orderId: Int): Boolean
    fun saveOrderAutoAccept(orderId: Int)
    fun removeOrderAutoAccept(orderId: Int)
    fun clearAllOrderAutoAccept()
    fun getOrderComingSubject(): BehaviorSubject<List<Order>>
    fun getOrderActiveSubject(): BehaviorSubject<List<Order>>
    fun getOrderPassSubject(): BehaviorSubject<List<Order>>
    /**
     * Optional lets this subject signal that no order is selected, since RxJava 2 subjects reject
     * null.
     */
    fun getOrderDetailSubject(): BehaviorSubject<Optional<Order>>
    fun hasOrderAutoAccept(): BehaviorSubject<Boolean>
    fun forceStopRingTone(): BehaviorSubject<Boolean>
    fun forceTimeout(orderId: Int): Completable
    fun autoAcceptOrder(): BehaviorSubject<Boolean>
    fun loadOrderDetail(orderId: Int): Single<Order>
    fun clearAll()
    fun getOrderActiveAtPageIndex(pageIndex: Int): Single<List<Order>>
    fun getOrderPassAtPageIndex(pageIndex: Int): Single<List<Order>>
}
