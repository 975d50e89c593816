/*
 * Exercises the Coming tab, where new orders wait to be accepted or rejected, against the test
 * backend. openNewOrder adds one incoming order on the server, opens Home, waits for the list and
 * the cancel reasons, and taps the new row to open its dialog. Most tests start there and then
 * check the backend's order_status codes (8 accepted, -1 rejected, 17 timed out, as BackendServer
 * sets them) and the tab the pager moved to. One test calls OrderRepository directly with a
 * service that delays accepts, and the last checks that the countdowns stop once the activity is
 * destroyed.
 */
package xyz.be.merchant.screens.order

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import woyou.aidlservice.jiuiv5.PrinterStandInService
import xyz.be.merchant.R
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.data.repositories.OrderRepository
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.order.home.active.ActivePageFragment
import xyz.be.merchant.screens.order.home.coming.ComingPageFragment
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit

class ComingOrdersTest : OrderTestBase() {
    /**
     * Assigned by openNewOrder or by the test itself; the getters below read through it, so
     * touching them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: HomeActivity
    /**
     * These getters look up the fragment and views again on each use, so they follow whichever
     * activity was assigned last.
     */
    private val coming get() = activity.home.page<ComingPageFragment>()
    private val rows get() = coming.requireView().findViewById<RecyclerView>(R.id.phvOrders)
    /**
     * Current pager page: 1 is Active and 2 is Past, the same order as the tab titles in
     * ActivePastPagesTest.
     */
    private val tab get() = activity.home.requireView().findViewById<ViewPager>(R.id.vpOrders).currentItem

    /** Opens Home with a new server order on top of the Coming list and taps it. */
    private fun openNewOrder(): Pair<Int, Dialog> {
        // The order is added before Home opens, so the first load already contains it; as the
        // newest, it sorts to the top, since the backend lists coming orders newest first.
        val id = server.addIncomingOrder()
        activity = openHome()
        // All three conditions are needed before tapping: every coming order is bound, rows are
        // laid out, and the cancel reasons are loaded for the reject dialog.
        waitFor { rows.adapter!!.itemCount == serverIds(3).size && rows.childCount > 0 && coming.viewModel.cancelReasons.value != null }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // The backend rounds remaining_time up to whole seconds, so the label reads 05:00 right
        // after loading or 04:xx once time has passed.
        assertTrue(row.findViewById<TextView>(R.id.tvOrderComingCountDown).text.matches(Regex("0[45]:\\d\\d"))) // 300 s to accept
        // latestDialog below is the order dialog opened by this tap.
        row.click(R.id.rlComingOrderParent)
        val dialog = latestDialog()
        assertEquals(serverOrder(id)["user_name"].asString, dialog.findViewById<TextView>(R.id.tvCustomerName).text)
        return id to dialog
    }

    @Test
    fun acceptMovesTheOrderToActiveAndPrintsItsReceipt() {
        // The printer is bound before accepting because the accepted order is expected to print at
        // once.
        val prints = bindPrinter()
        val before = PrinterStandInService.getPrintedCount()
        val (id, dialog) = openNewOrder()
        dialog.findViewById<View>(R.id.btnAcceptComingOrder).performClick()
        waitFor { PrinterStandInService.getPrintedCount() == before + 1 }
        assertEquals(8, serverOrder(id)["order_status"].asInt)
        // Receipts are named by print count, so the new one is print-(before+1).png; a non-empty
        // file shows an image was written.
        assertTrue(File(prints, "print-${before + 1}.png").length() > 0)
        // Accepting switches the pager to the Active tab.
        assertEquals(1, tab)
        // The accepted order is the newest, so it heads the Active list once the app reloads it.
        waitFor { activity.home.page<ActivePageFragment>().viewModel.orders.value?.first()?.orderId == id }
        assertTrue(id !in serverIds(3))
    }

    @Test
    fun rejectWithAReasonEndsTheOrderOnServer() {
        val (id, dialog) = openNewOrder()
        dialog.findViewById<View>(R.id.btnRejectComingOrder).performClick()
        val reasons = latestDialog()
        val group = reasons.findViewById<RadioGroup>(R.id.rdGroupReasonsHolder)
        // Picks the second reason, not the one checked when the dialog opens.
        group.getChildAt(1).performClick()
        // The reasons dialog's send button shares the id btnRejectComingOrder with the order
        // dialog's reject button.
        reasons.findViewById<View>(R.id.btnRejectComingOrder).performClick()
        waitFor { serverOrder(id)["order_status"].asInt == -1 }
        // The backend stores the reason text as sent, so it must equal the chosen button's label.
        assertEquals((group.getChildAt(1) as TextView).text, serverOrder(id)["cancel_reason"].asString)
        // A rejected order ends up under Past, and the pager follows it.
        assertEquals(2, tab)
    }

    @Test
    fun rejectWithTheReasonShownCheckedSendsIt() {
        val (id, dialog) = openNewOrder()
        dialog.findViewById<View>(R.id.btnRejectComingOrder).performClick()
        val reasons = latestDialog()
        val first = reasons.findViewById<RadioGroup>(R.id.rdGroupReasonsHolder).getChildAt(0) as RadioButton
        // The first reason is checked from the start, so sending without picking one still sends a
        // reason.
        assertTrue(first.isChecked)
        reasons.findViewById<View>(R.id.btnRejectComingOrder).performClick()
        waitFor { serverOrder(id)["order_status"].asInt == -1 }
        assertEquals(first.text, serverOrder(id)["cancel_reason"].asString)
    }

    @Test
    fun acceptingAnOrderTheServerHasTimedOutShowsTheError() {
        val before = PrinterStandInService.getPrintedCount()
        val (id, dialog) = openNewOrder()
        // Times the order out on the server while the dialog is open, so the app still offers
        // accept while the backend refuses it with the message awaited below.
        api("force_timeout", "order_id" to id)
        dialog.findViewById<View>(R.id.btnAcceptComingOrder).performClick()
        waitFor { dialogMessage() == "This order can no longer be accepted" }
        assertEquals(17, serverOrder(id)["order_status"].asInt)
        // The refused accept prints nothing.
        assertEquals(before, PrinterStandInService.getPrintedCount())
    }

    @Test
    fun acceptAllEmptiesComingAndNewServerOrdersShowOnReload() {
        // The order's dialog is dismissed so that the accept-all button under it can be tapped.
        openNewOrder().second.dismiss()
        coming.requireView().click(R.id.llAcceptAll)
        // Both the server's coming list and the page must be empty, and Home moves to the Active
        // tab.
        waitFor { serverIds(3).isEmpty() && coming.requireView().findViewById<View>(R.id.llEmptyOrder).isShown }
        assertEquals(1, tab)
        val first = server.addIncomingOrder()
        // Tapping the empty view reloads and picks up the order added after the list emptied.
        coming.requireView().click(R.id.llEmptyOrder)
        waitFor { rows.adapter!!.itemCount == 1 }
        server.addIncomingOrder()
        // The second order is fetched by a pull-to-refresh instead, driven through the layout's
        // listener.
        pullToRefresh(coming.requireView().findViewById(R.id.swipeRefreshLayout))
        waitFor { rows.adapter!!.itemCount == 2 }
        // Order ids come from one counter, so the second order is first + 1 and, being newer, is
        // listed first.
        assertEquals(listOf(first + 1, first), serverIds(3))
        // The first badge in the tab strip shows the two coming orders.
        assertEquals("2", activity.home.requireView().findViewById<View>(R.id.tabTrip).findViewById<TextView>(R.id.tvBadgeTab).text)
    }

    @Test
    fun acceptAndAcceptAllReloadTheListsAfterTheServerTookThem() {
        val koin = GlobalContext.get()
        val service = koin.get<IOrderService>()
        // each accept reaches the server a second late
        val slowAccepts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IOrderService::class.java)) { _, method, args ->
            method.invoke(service, *args.orEmpty()).let { if (method.name.startsWith("accept")) (it as Single<*>).delaySubscription(1, TimeUnit.SECONDS) else it }
        } as IOrderService
        // The repository is built by hand around the slow service, with its other dependencies
        // from Koin, so only the accept calls below are delayed.
        val orders = OrderRepository(app, koin.get(), slowAccepts, koin.get(), koin.get())
        val comingIds = { orders.getOrderComingSubject().value!!.map { it.orderId } }
        val id = server.addIncomingOrder()
        server.addIncomingOrder()
        // Fills the coming and active subjects read below; blockingAwait keeps the test thread
        // waiting until the work on the io thread is done.
        orders.loadOrders().subscribeOn(Schedulers.io()).blockingAwait()
        orders.acceptOrder(orders.getOrderComingSubject().value!!.first { it.orderId == id }).subscribeOn(Schedulers.io()).blockingAwait()
        // The subjects are checked as soon as acceptOrder completes, so a reload fired before the
        // delayed accept reached the server would still list the order as coming.
        assertTrue(id !in comingIds() && id in orders.getOrderActiveSubject().value!!.map { it.orderId })
        // Accept all must likewise leave Coming empty by the time it completes, including the
        // second order still waiting.
        orders.acceptAllOrder().subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(emptyList<Int>(), comingIds())
    }

    @Test
    fun countdownsStopWhenTheScreenCloses() {
        server.addIncomingOrder()
        // The activity is built through its controller so the test can drive pause, stop and
        // destroy itself.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtras(HomeActivity.initHomeFragment())).setup()
        activity = home.get()
        waitFor { rows.childCount > 0 }
        val countDown = rows.getChildAt(0).findViewById<TextView>(R.id.tvOrderComingCountDown)
        home.pause().stop().destroy()
        // The label is read only after destroy; idling the main looper for 3 s would move a
        // running countdown by three seconds, so unchanged text shows the timers stopped.
        val shown = countDown.text
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(shown, countDown.text)
    }
}
