/*
 * Enumerates order states, from merchant acceptance and driver search through delivery, failure,
 * return, rejection, time-out and cancellation.
 */
package xyz.be.merchant.domain.entities

enum class OrderStatus {
    MCH_AND_DRIVER_ACCEPTED,
    MCH_ACCEPTED_NOT_PREPARED_FINDING_DRIVER,
    MCH_PREPARED_FINDING_DRIVER,
    MCH_PREPARED_DRIVER_FOUND,
    RETURNED,
    CANCELLED_BY_DRIVER,
    CANCELLED_BY_CUSTOMER,
    CANCELLED_BY_MERCHANT,
    CANCELLED_BY_ADMIN,
    REJECT_BY_MERCHANT,
    DELIVERED,
    FAILED_DELIVERY,
    CANCELLED_BY_SYSTEM,
    DELIVERING,
    TIME_OUT,
    FAILED_DELIVERY_BY_ADMIN,
    DELIVERED_BY_ADMIN;

    /**
     * True only for the six listed states, so CANCELLED_BY_ADMIN, RETURNED and the failed states
     * read false; the list is rebuilt on each read.
     */
    val isCanceled: Boolean
        get() = listOf(
            TIME_OUT,
            CANCELLED_BY_SYSTEM,
            CANCELLED_BY_CUSTOMER,
            CANCELLED_BY_DRIVER,
            CANCELLED_BY_MERCHANT,
            REJECT_BY_MERCHANT
        ).contains(this)
}
