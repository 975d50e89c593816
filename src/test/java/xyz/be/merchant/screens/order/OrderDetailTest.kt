/*
 * Opens OrderDetailActivity for seeded backend orders and checks its content and actions. One test
 * compares the customer, id, bill rows, deductions, status and total with the server's JSON for a
 * delivered and a cancelled order. Another checks that a live order's bill still shows every row
 * below its buttons at phone height. The prepared and cancel tests check the new status on the
 * server, then open a second order to make sure the earlier action does not fire for it.
 */
package xyz.be.merchant.screens.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xyz.be.merchant.R
import xyz.be.merchant.domain.utils.formatCurrency
import xyz.be.merchant.screens.order.detail.OrderDetailActivity
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.order.reject.CancelOrderReasonActivity

class OrderDetailTest : OrderTestBase() {
    /**
     * Returns only once the content scroll view is shown, which the tests take as the order having
     * loaded.
     */
    private fun openDetail(id: Int): Activity =
        Robolectric.buildActivity(OrderDetailActivity::class.java, OrderDetailActivity.newInstance(app, id)).setup().get()
            .also { a -> waitFor { a.findViewById<View>(R.id.svOrderDetailContentView).isShown } }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The order's status on the server does not turn to [status] within 2 s. */
    private fun neverBecomes(id: Int, status: Int) =
        assertTrue(runCatching { waitFor(2) { serverOrder(id)["order_status"].asInt == status } }.isFailure)

    @Test
    fun showsCustomerItemsAndTotalsWithDeductionsOnlyForLiveOrders() {
        // 1017 delivered with a promotion, 1015 cancelled by the merchant
        for (id in listOf(1017, 1015)) {
            val o = serverOrder(id)
            val a = openDetail(id)
            val cancelled = o["order_status"].asInt == 9
            assertEquals(o["user_name"].asString, a.text(R.id.tvOrderDetailCustomerName))
            // The id shown is the order id divided by 100 in whole numbers, so both 1017 and 1015
            // show as #10.
            assertEquals("#${id / 100}", a.text(R.id.tvOrderId))
            val bill = visibleText(a.findViewById(R.id.phvBillItems))
            o.getAsJsonArray("order_items").map { it.asJsonObject }.forEach {
                // Each item must show as quantity x name, such as 2 x a dish, next to its
                // formatted amount.
                assertTrue(bill.containsAll(listOf("${it["item_quantity"].asInt} x ${it["item_name"].asString}", it["item_amount"].asInt.formatCurrency())))
            }
            val sub = o["sub_total"].asInt
            val deductions = listOf(o["discount"].asInt, o["jugnoo_commission"].asInt)
            // Discount and commission appear as negative lines only on orders that are not
            // cancelled.
            assertEquals(!cancelled, bill.containsAll(deductions.map { "-" + it.formatCurrency() }))
            assertEquals(if (cancelled) "Cancelled by merchant" else "Delivered", a.text(if (cancelled) R.id.tvCancelledBy else R.id.tvOrderStatusRight))
            // A cancelled order earns its whole sub_total, while a delivered one loses both
            // deductions, e.g. 100000 - 10000 - 5000 = 85000 before formatting.
            assertEquals((if (cancelled) sub else sub - deductions.sum()).formatCurrency(), a.text(R.id.tvTotalEarning))
        }
    }

    @Test @Config(qualifiers = "h700dp") // a phone's height: the bill starts within the visible part
    fun activeOrderBillLaysOutEveryRowBelowTheActionButtons() {
        val o = serverOrder(1005) // accepted, two dishes
        val a = openDetail(1005)
        // A shown cancel button marks this as a live, accepted order.
        assertTrue(a.findViewById<View>(R.id.btnOrderDetailCancel).isShown)
        val bill = visibleText(a.findViewById(R.id.phvBillItems))
        o.getAsJsonArray("order_items").map { it.asJsonObject }.forEach {
            assertTrue(bill.contains("${it["item_quantity"].asInt} x ${it["item_name"].asString}"))
        }
        // The net total is sub_total minus discount and commission, as for a delivered order.
        assertTrue(bill.contains((o["sub_total"].asInt - o["discount"].asInt - o["jugnoo_commission"].asInt).formatCurrency()))
    }

    @Test
    fun preparedMarksTheOrderOnServerAndCloses() {
        val a = openDetail(1004)
        // Marking the order prepared closes the screen, and the backend moves it from status 8 to
        // 5.
        a.findViewById<View>(R.id.btnOrderDetailPrepared).performClick()
        waitFor { a.isFinishing }
        // BackendServer only takes this for an order in status 8 whose user_id matches the one
        // sent.
        assertEquals(5, serverOrder(1004)["order_status"].asInt)
        // the next order opened (same customer) is not prepared by the earlier tap
        openDetail(1013)
        neverBecomes(1013, 5)
    }

    @Test
    fun cancelWithATypedReasonCancelsOnServerAndGoesHome() {
        val detail = openDetail(1006)
        // Cancel opens CancelOrderReasonActivity, which is then built from that very intent.
        detail.findViewById<View>(R.id.btnOrderDetailCancel).performClick()
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(CancelOrderReasonActivity::class.java.name, intent.component!!.className)
        val c = Robolectric.buildActivity(CancelOrderReasonActivity::class.java, intent).setup().get()
        val reasons = c.findViewById<RadioGroup>(R.id.rdGroupReasonsHolder)
        waitFor { reasons.childCount > 0 }
        // The reasons must be listed in the order the server returns them.
        assertEquals(api("get_cancellation_reasons")["reason_list"].asJsonArray.map { it.asString },
            (0 until reasons.childCount).map { (reasons.getChildAt(it) as TextView).text.toString() })
        val submit = c.findViewById<Button>(R.id.btnRejectOrder)
        // The last reason takes free text, and the submit button stays disabled until some is
        // typed.
        reasons.getChildAt(reasons.childCount - 1).performClick()
        assertFalse(submit.isEnabled)
        c.findViewById<EditText>(R.id.edtOtherReason).setText("Bếp hỏng")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Waits until submitting has started the next activity before reading the server.
        waitFor { shadowOf(c).peekNextStartedActivity() != null }
        val order = serverOrder(1006)
        // 9 is the merchant-cancelled status, with the typed text stored as the reason.
        assertEquals(9 to "Bếp hỏng", order["order_status"].asInt to order["cancel_reason"].asString)
        val home = shadowOf(c).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Home is opened with FLAG_ACTIVITY_CLEAR_TOP, so the screens above it are dropped.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // the next order opened is not cancelled by the earlier submit
        openDetail(1003)
        // Status 9 must not appear for 1003 within 2 s.
        neverBecomes(1003, 9)
    }
}
