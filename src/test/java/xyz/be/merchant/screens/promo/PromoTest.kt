/*
 * Opens PromoActivity as the seeded merchant and checks its three tabs of promotions, the detail
 * screen for two of them, and how rows rebind when a promotion has no dates. The backend sorts
 * each promotion into a status by its start and end dates and its active flag. It also sets those
 * dates relative to its own start time, so the expected dates are computed from today.
 */
package xyz.be.merchant.screens.promo

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.screens.promo.detail.PromoDetailActivity
import xyz.be.merchant.screens.promo.page.PromoPageFragment
import xyz.be.merchant.screens.promo.page.adapter.PromotionAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A very tall screen lets every row of each page be laid out at once, since the helpers below only
 * read attached children.
 */
@Config(qualifiers = "h2000dp")
class PromoTest : AppTestBase() {
    /**
     * Keeps only the children that carry a promotion id.
     */
    private fun rows(page: RecyclerView) = (0 until page.childCount).map { page.getChildAt(it) }
        .filter { it.findViewById<TextView>(R.id.tvPromoId) != null }

    private fun ids(page: RecyclerView) = rows(page).map { it.findViewById<TextView>(R.id.tvPromoId).text.toString() }

    @Test
    fun tabsPageServerPromotionsAndDetailShowsThem() {
        logInAsMerchant()
        val activity = Robolectric.buildActivity(PromoActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vpPromotions)
        val pages = (0..2).map { (pager.adapter as FragmentStatePagerAdapter).getItem(it).requireView().findViewById<RecyclerView>(R.id.phvPromotions) }
        // the first page has 8; scrolling near its end loads page 2
        waitFor { ids(pages[0]).size == 10 && ids(pages[1]).size == 2 && ids(pages[2]).size == 3 }
        assertEquals((301..310).map { "#$it" }, ids(pages[0]))
        assertEquals(listOf("#311", "#312"), ids(pages[1]))
        assertEquals(listOf("#313", "#314", "#315"), ids(pages[2]))

        fun open(id: String): PromoDetailActivity {
            // Taps the row with that id on the first tab and builds the detail activity from the
            // intent it started.
            rows(pages[0]).first { it.findViewById<TextView>(R.id.tvPromoId).text == id }.performClick()
            return Robolectric.buildActivity(PromoDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        }
        val detail = open("#302")
        val text = { id: Int -> detail.findViewById<TextView>(id).text.toString() }
        // Gives the date n days from now as dd/MM/yyyy; the backend stores a promotion's start and
        // end as day offsets from its own start time, so day(-5) is a start five days back.
        val day = { days: Int -> SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date(System.currentTimeMillis() + days * 86400000L)) }
        // The expected texts follow the view ids below: title, status, name, value, redeem count,
        // max discount, start, end, max redeems, per-user limit and minimum fare.
        assertEquals(listOf("#302", "Ongoing", "Miễn phí trà đá", "5.000₫", "310", "5.000₫", day(-5), day(25), "1000", "1", "0₫"),
            listOf(R.id.tvTitleBarLabel, R.id.tvStatus, R.id.tvPromoName, R.id.tvPromoValue, R.id.tvPromoRedeemCount, R.id.tvPromoMaxDiscount,
                R.id.tvStartFrom, R.id.tvEndOn, R.id.tvPromoMaxRedeem, R.id.tvPromoPerUser, R.id.tvPromoMinFare).map(text))
        // #301's value shows as a percentage, unlike the fixed amount of #302.
        assertEquals("20%", open("#301").findViewById<TextView>(R.id.tvPromoValue).text.toString())

        // a row rebound to a promotion without dates shows none of the previous one's
        val page = (pager.adapter as FragmentStatePagerAdapter).getItem(0) as PromoPageFragment
        pages[0].itemAnimator = null // changed rows are rebound in their own views, as recycled rows are
        (pages[0].adapter as PromotionAdapter).dispatchDataChanged(page.viewModel.promotions.value!!.map { it.copy(startFrom = "", endOn = "") })
        shadowOf(Looper.getMainLooper()).idle()
        // Each of the ten rows must then show -- for both dates, with no date left from its
        // earlier binding.
        assertEquals(List(10) { listOf("--", "--") }, rows(pages[0]).map { row -> listOf(R.id.tvStartDate, R.id.tvEndDate).map { row.findViewById<TextView>(it).text.toString() } })
    }
}
