/*
 * Named delivery status codes that resolveOrderStatus compares against deliveryStatus values.
 */
package xyz.be.merchant.data.mapper

object DeliveryStatus {
    const val MARK_COMPLETED = 19
    const val MARK_FAILED = 20
    const val ASSIGNING = 7
    const val REASSIGNING = 17

}
