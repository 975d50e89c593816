/*
 * Checks deep links in the app's own scheme along two paths. An outside link reaches
 * ResultActivity, which forwards the orderpast link to the home activity and finishes, while a
 * link it does not forward just finishes. The forwarded intent then opens home on the linked tab.
 * A running home activity fed new intents must start the matching screen for each host, or only
 * switch its order tabs for the three order hosts.
 */
package xyz.be.merchant.screens.deeplink

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.screens.account.profile.settings.SettingActivity
import xyz.be.merchant.screens.menu.RestaurantMenuActivity
import xyz.be.merchant.screens.order.detail.OrderDetailActivity
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.order.home.HomeFragment
import xyz.be.merchant.screens.promo.PromoActivity

class DeepLinkTest : AppTestBase() {
    /**
     * Builds a VIEW intent like one from outside the app; a host may carry a query, as in
     * "order?id=1005".
     */
    private fun link(host: String) = Intent(Intent.ACTION_VIEW, Uri.parse("xyz.be.merchant://$host"))

    @Test
    fun externalLinkOpensTheAppOnItsTabAndOtherHostsJustFinish() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE)
        logInAsMerchant()
        val past = link("orderpast")
        // Resolving through the package manager checks that the manifest routes this link to
        // ResultActivity.
        assertEquals(ResultActivity::class.java.name, app.packageManager.resolveActivity(past, 0)!!.activityInfo.name)
        // create() alone is enough, because the forward and the finish already happen during
        // creation.
        val result = Robolectric.buildActivity(ResultActivity::class.java, past).create().get()
        val forwarded = shadowOf(result).nextStartedActivity
        assertTrue(result.isFinishing)
        assertEquals(HomeActivity::class.java.name, forwarded.component!!.className)
        // The link data is passed on unchanged, so home can read the host itself.
        assertEquals(past.data, forwarded.data)
        val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Only these two bits are compared, so other flags may be set as well.
        assertEquals(flags, forwarded.flags and flags)
        // the splash logs in with the cached session, then Home opens on the linked tab
        val home = Robolectric.buildActivity(HomeActivity::class.java, forwarded).setup().get()
        // The larger limit given to waitFor covers the cached login that runs before the home
        // fragment has a view.
        waitFor(30) { home.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        // orderpast selects tab index 2, the same as in the second test.
        waitFor { home.findViewById<ViewPager>(R.id.vpOrders).currentItem == 2 }

        val other = Robolectric.buildActivity(ResultActivity::class.java, link("promotion")).create().get()
        assertTrue(other.isFinishing)
        // promotion is not forwarded from here, unlike in a running home activity, where it starts
        // the promo screen.
        assertNull(shadowOf(other).nextStartedActivity)
    }

    @Test
    fun homeFollowsEachLinkHost() {
        logInAsMerchant()
        // The controller is kept so that newIntent can deliver each link to the same activity.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtras(HomeActivity.initHomeFragment())).setup()
        val home = controller.get()
        val tabs = home.findViewById<ViewPager>(R.id.vpOrders)
        fun open(host: String): Intent? {
            controller.newIntent(link(host))
            // Idling lets the activity act on the new intent before the queue of started
            // activities is read, and nextStartedActivity removes what it returns.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            return shadowOf(home).nextStartedActivity
        }
        assertEquals(PromoActivity::class.java.name, open("promotion")!!.component!!.className)
        val order = open("order?id=1005")!!
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        // The id from the query string reaches the detail screen as an Int extra.
        assertEquals(1005, order.getIntExtra("key_order_id", 0))
        assertEquals(SettingActivity::class.java.name, open("profile")!!.component!!.className)
        assertEquals(RestaurantMenuActivity::class.java.name, open("menu")!!.component!!.className)
        // Order hosts start nothing and only move the pager: orderactive to tab 1, orderpast to 2,
        // orderlist to 0. Each switch is made from the tab the previous one left.
        assertEquals(listOf(1, 2, 0), listOf("orderactive", "orderpast", "orderlist").map { assertNull(open(it)); tabs.currentItem })
    }
}
