/*
 * Declares tracking of registration and order lifecycle events. The cancelled and confirmed maps
 * allow null values, while the completed and prepared maps do not.
 */
package xyz.be.merchant.domain.repositories

interface IEventTrackingRepository {

    fun init()

    fun trackCompleteRegistration(phoneNumber: String, merchantId: Int)

    fun trackOrderCancelled(eventParams: Map<String, Any?>)

    fun trackOrderCompleted(eventParams: Map<String, Any>)
    fun trackOrderConfirmed(eventParams: Map<String, Any?>)
    fun trackOrderPrepared(eventParams: Map<String, Any>)

}
