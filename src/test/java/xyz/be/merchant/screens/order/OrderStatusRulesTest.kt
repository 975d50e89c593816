/*
 * Pins resolveOrderStatus, which turns the backend's order_status, delivery_status and driver_id
 * into the status the screens show, on a table of code triples, and checks which of the resulting
 * statuses count as cancelled.
 */
package xyz.be.merchant.screens.order

import org.junit.Assert.assertEquals
import org.junit.Test
import xyz.be.merchant.data.mapper.resolveOrderStatus
import xyz.be.merchant.domain.entities.OrderStatus.*

class OrderStatusRulesTest {
    @Test
    fun serverCodesMapToTheStatusesTheScreensShow() {
        // "order_status delivery_status driver_id" as the backend sends them
        val cases = mapOf("8 0 0" to MCH_ACCEPTED_NOT_PREPARED_FINDING_DRIVER, "8 0 71" to MCH_AND_DRIVER_ACCEPTED,
            "5 7 0" to MCH_PREPARED_FINDING_DRIVER, "5 17 0" to MCH_PREPARED_FINDING_DRIVER, "5 0 73" to MCH_PREPARED_DRIVER_FOUND,
            "5 1 74" to DELIVERING, "8 1 74" to DELIVERING, "5 19 75" to DELIVERED, "5 20 75" to FAILED_DELIVERY,
            "2 0 71" to DELIVERED, "22 0 72" to DELIVERED, "18 0 73" to FAILED_DELIVERY, "23 0 71" to DELIVERED_BY_ADMIN,
            "24 0 72" to FAILED_DELIVERY_BY_ADMIN, "7 0 76" to RETURNED, "3 0 0" to CANCELLED_BY_CUSTOMER,
            "9 0 0" to CANCELLED_BY_MERCHANT, "16 0 0" to CANCELLED_BY_DRIVER, "10 0 0" to CANCELLED_BY_ADMIN,
            "-1 0 0" to REJECT_BY_MERCHANT, "17 0 0" to CANCELLED_BY_SYSTEM /* timed out */, "20 0 0" to CANCELLED_BY_SYSTEM)
        // Keys are written order_status first, but resolveOrderStatus takes delivery_status first,
        // hence the reordering: "5 19 75" becomes resolveOrderStatus(19, 5, 75) and must give
        // DELIVERED.
        val actual = cases.mapValues { (k, _) -> k.split(" ").map(String::toInt).let { resolveOrderStatus(it[1], it[0], it[2]) } }
        // Comparing whole maps reports every wrong case in one failure.
        assertEquals(cases, actual)
        // cancelled orders show no discount/commission deductions; admin-cancelled and returned ones still do
        assertEquals(setOf(CANCELLED_BY_CUSTOMER, CANCELLED_BY_MERCHANT, CANCELLED_BY_DRIVER, REJECT_BY_MERCHANT, CANCELLED_BY_SYSTEM),
            actual.values.filter { it.isCanceled }.toSet())
    }
}
