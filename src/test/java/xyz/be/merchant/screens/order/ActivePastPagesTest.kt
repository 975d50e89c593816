/*
 * Drives the Active and Past tabs of Home under Robolectric against the test backend and checks
 * what they show. pageThrough opens a tab, compares the shown order ids with the backend's first
 * two pages, and keeps scrolling until the load-more row goes away. The tests then check the day
 * headers on Past, row taps that open the detail screen or print a receipt, a row updated in
 * place, and a page whose view is rebuilt. The expected ids are read from the backend through
 * OrderTestBase's helpers.
 */
package xyz.be.merchant.screens.order

import androidx.fragment.app.Fragment
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStrip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import woyou.aidlservice.jiuiv5.PrinterStandInService
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.entities.OrderStatus
import xyz.be.merchant.screens.order.detail.OrderDetailActivity
import xyz.be.merchant.screens.order.detail.OrderDetailFragment
import xyz.be.merchant.screens.order.home.HomeFragment
import xyz.be.merchant.screens.order.home.active.ActivePageFragment
import xyz.be.merchant.screens.order.home.active.adapter.ActiveOrderAdapter
import xyz.be.merchant.screens.order.home.pass.PassPageFragment
import java.time.Instant
import java.time.ZoneId

class ActivePastPagesTest : OrderTestBase() {
    /**
     * Looks up the order list inside the page's current view; requireView throws if the page has
     * no view yet, so callers open Home first and let the pager create its pages.
     */
    private fun rows(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.phvOrders)

    /** Its tab shows the page; scrolling to the end loads the page at start_index 10, an empty page ends the load-more row. */
    private fun pageThrough(home: HomeFragment, flag: Int, page: Fragment, shown: () -> List<Order>?) {
        // flag is both the tab position and the backend's page_flag (1 Active, 2 Past), so one
        // number picks the tab, its title in the list below and the server list to compare with.
        val tab = home.requireView().findViewById<PagerSlidingTabStrip>(R.id.tabTrip).getTabView(flag)
        assertEquals(listOf("New", "Active", "Past")[flag], tab.findViewById<TextView>(R.id.tvTitleTab).text)
        tab.performClick()
        assertEquals(flag, home.requireView().findViewById<ViewPager>(R.id.vpOrders).currentItem)
        val rv = rows(page)
        // The backend pages these lists by start_index, so second starts where first ends; the
        // size check needs a full first page of ten, or no load-more would happen.
        val first = serverIds(flag)
        val second = serverIds(flag, 10)
        assertEquals(10, first.size)
        waitFor { shown()?.map { it.orderId } == first }
        // While more pages may follow, the last adapter item is the load-more row; its view type
        // is kept so the later loop can tell when that row is gone.
        val footer = rv.adapter!!.getItemViewType(rv.adapter!!.itemCount - 1)
        // Each retry scrolls far past the end to trigger the next load, until the page shows both
        // server pages in order.
        waitFor { rv.scrollBy(0, 10000); shown()!!.map { it.orderId } == first + second }
        waitFor { rv.scrollBy(0, 10000); rv.adapter!!.getItemViewType(rv.adapter!!.itemCount - 1) != footer }
        // After the load-more row is gone, the list must still hold exactly the two pages, with
        // nothing appended or repeated by the extra scrolling.
        assertEquals(first + second, shown()!!.map { it.orderId })
    }

    @Test
    fun activeAndPastTabsLoadMoreByOffsetUntilNoMore() {
        val home = openHome().home
        val active = home.page<ActivePageFragment>()
        val past = home.page<PassPageFragment>()
        pageThrough(home, 1, active) { active.viewModel.orders.value }
        pageThrough(home, 2, past) { past.viewModel.getOrders().value }
        // Each past order's creation instant is turned into a date in the device's zone, so orders
        // at 23:30 and 00:30 local time count as two days.
        val days = (serverList(2) + serverList(2, 10)).map { Instant.parse(it["order_created_at"].asString).atZone(ZoneId.systemDefault()).toLocalDate() }
        val adapter = rows(past).adapter!!
        // View type 0 is counted as a day header: the Past list must hold one per distinct local
        // day among the loaded orders, so twenty orders spread over three days give three.
        assertEquals(days.distinct().size, (0 until adapter.itemCount).count { adapter.getItemViewType(it) == 0 })
    }

    @Test
    fun rowsOpenTheOrderOrPrintItsReceipt() {
        // Build.MODEL is set before Home opens, so the app sees this device model for the whole
        // test, including the print taps below.
        ShadowBuild.setModel("V1s-G")
        val a = openHome()
        val pages = listOf(a.home.page<ActivePageFragment>(), a.home.page<PassPageFragment>())
        // Rows are only clicked once position 1 has a laid-out view holder on both pages.
        waitFor { pages.all { rows(it).findViewHolderForAdapterPosition(1) != null } }
        val row = { page: Fragment -> rows(page).findViewHolderForAdapterPosition(1)!!.itemView }
        // Position 1 is the second order on Active but the first on Past, where position 0 is the
        // day header, hence index 1 of page_flag 1 and index 0 of page_flag 2.
        val ids = listOf(serverIds(1)[1], serverIds(2)[0])
        for ((page, id) in pages.zip(ids)) {
            // The front of the row opens OrderDetailActivity with the order's id as ORDER_ID;
            // nextStartedActivity consumes each intent, so each loop pass sees its own.
            row(page).click(R.id.foregroundContainer)
            val detail = shadowOf(a).nextStartedActivity
            assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
            assertEquals(id, detail.getIntExtra(OrderDetailFragment.ORDER_ID, -1))
        }
        // The row's back layer prints; with no printer bound yet, the app answers with the
        // not-connected dialog instead.
        row(pages[0]).click(R.id.backgroundContainer)
        waitFor { dialogMessage() == "The printer is not connected" }
        latestDialog().dismiss()
        bindPrinter()
        val before = PrinterStandInService.getPrintedCount()
        // With the printer bound, one back-layer tap per page prints one receipt each, so the
        // count rises by exactly two.
        pages.forEach { row(it).click(R.id.backgroundContainer) }
        waitFor { PrinterStandInService.getPrintedCount() == before + 2 }
    }

    @Test
    fun aNewStatusUpdatesTheActiveRowInPlace() {
        val page = openHome().home.page<ActivePageFragment>()
        val rv = rows(page)
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        val row = rv.findViewHolderForAdapterPosition(0)!!
        // The same list is dispatched again with only the first order's status changed to
        // DELIVERING.
        val orders = page.viewModel.orders.value!!
        (rv.adapter as ActiveOrderAdapter).dispatchDataChanged(listOf(orders[0].copy(orderStatus = OrderStatus.DELIVERING)) + orders.drop(1))
        waitFor { row.itemView.findViewById<TextView>(R.id.tvOrderStatusRight).text == app.getString(R.string.lb_order_status_delivering) }
        // The same view holder must still sit at position 0, so the status change was applied to
        // the existing row rather than by replacing it.
        assertSame(row, rv.findViewHolderForAdapterPosition(0))
    }

    @Test
    fun aPageWhoseViewIsRecreatedInflatesItsOwnLoadingView() {
        val home = openHome().home
        val past = home.page<PassPageFragment>()
        // Detaching and reattaching the page destroys and recreates its view; an inflated ViewStub
        // removes itself from the hierarchy, so null here means the new view inflated its own
        // loading stub.
        home.childFragmentManager.beginTransaction().detach(past).commitNow()
        home.childFragmentManager.beginTransaction().attach(past).commitNow()
        assertNull(past.requireView().findViewById<ViewStub>(R.id.viewStubLoadingOrder))
    }
}
