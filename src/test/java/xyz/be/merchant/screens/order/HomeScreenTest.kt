/*
 * Checks the parts of Home outside the order lists: drawer rows and header that launch other
 * screens, the restaurant open/closed switch and the auto-accept switch, each confirmed on the
 * backend, and a merchant with no orders at all. The switches are driven by raw touch events from
 * OrderTestBase.touch, and server state is read back through api. The last test registers and logs
 * in a fresh merchant so that its order lists come back empty.
 */
package xyz.be.merchant.screens.order

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.RegisterAccountInfo
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.screens.account.profile.settings.SettingActivity
import xyz.be.merchant.screens.menu.RestaurantMenuActivity
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.order.home.coming.ComingPageFragment
import xyz.be.merchant.screens.promo.PromoActivity
import xyz.be.merchant.screens.support.SupportActivity

class HomeScreenTest : OrderTestBase() {
    /**
     * activation_status of the logged-in restaurant as the backend reports it; BackendServer
     * stores 1 for open and 2 for closed.
     */
    private fun activation() = api("get_restaurant_profile").getAsJsonArray("info")[0].asJsonObject["activation_status"].asInt

    @Test
    fun drawerRowsAndHeaderOpenTheirScreens() {
        val a = openHome()
        val v = a.home.requireView()
        val rows = v.findViewById<RecyclerView>(R.id.lvDrawerMenu)
        waitFor { rows.childCount > 0 }
        // Drawer positions 1 to 3 are opened in turn; the header is checked after the loop.
        val opened = (1..3).map {
            // Scrolls 50 px at a time until the row has a view holder, since rows off screen are
            // not laid out and cannot be clicked.
            while (rows.findViewHolderForAdapterPosition(it) == null) rows.scrollBy(0, 50)
            rows.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            // nextStartedActivity consumes the intent, so each pass reads the activity started by
            // its own click.
            shadowOf(a).nextStartedActivity.component!!.className
        }
        v.click(R.id.rlMenuHeaderLayout)
        // Rows 1 to 3 open menu, promotions and support, and the header opens settings.
        assertEquals(listOf(RestaurantMenuActivity::class, PromoActivity::class, SupportActivity::class, SettingActivity::class).map { it.java.name },
            opened + shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun restaurantSwitchAsksThenOpensOrClosesOnServer() {
        val v = openHome().home.requireView()
        val switch = v.findViewById<CompoundButton>(R.id.menuSwitcher)
        waitFor { switch.isChecked }
        // A touch down on the switch brings up a confirmation dialog, and only its positive button
        // makes the change.
        switch.touch(MotionEvent.ACTION_DOWN)
        latestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        // 2 means closed on the backend; the switch and the state label follow once the app has
        // the answer.
        waitFor { activation() == 2 }
        waitFor { !switch.isChecked && v.findViewById<TextView>(R.id.tvRestaurantState).text == "Closed" }
        switch.touch(MotionEvent.ACTION_DOWN)
        latestDialog().findViewById<View>(R.id.btnDialogPositive).performClick()
        // Opening again sets 1; the backend refuses to open a restaurant with no active dish, so
        // the seeded merchant needs at least one.
        waitFor { switch.isChecked && activation() == 1 }
    }

    @Test
    fun autoAcceptSwitchChangesServer() {
        val home = openHome().home
        val switch = home.requireView().findViewById<CompoundButton>(R.id.switchAutoAccept)
        // Waits for the Coming list to load before touching the switch; the first loop pass
        // expects on, so the loaded state must be off.
        waitFor { home.page<ComingPageFragment>().viewModel.comingOrders.value != null }
        for (on in listOf(true, false)) {
            // Here a touch up flips the switch; each pass waits until both the switch and the
            // server's auto_accept (1 or 0, as restaurant_orders returns it) agree.
            switch.touch(MotionEvent.ACTION_UP)
            waitFor { switch.isChecked == on && api("restaurant_orders", "page_flag" to 1)["auto_accept"].asInt == (if (on) 1 else 0) }
        }
    }

    @Test
    fun noOrdersSignalBeforeThePagesHaveViewsShowsNoError() {
        val account = GlobalContext.get().get<IAccountRepository>()
        val city = account.getCities().blockingGet()[0].id
        // The new merchant has no menu and no orders; BackendServer gives each registered merchant
        // the seed's register_password, which the login below must match.
        account.registerAccount(RegisterAccountInfo("Quán Trống", city, "1 Hàng Đào", "empty@example.com", "987000222")).blockingAwait()
        account.loginWithLoginName("empty@example.com", "welcome1").blockingAwait()
        // A fully set-up Home is awaited until stateForceStopRingTone becomes true, the state this
        // merchant's empty order lists lead to.
        waitFor { openHome().home.viewModel.stateForceStopRingTone.value == true }
        // a second Home, started but not yet laid out: its pager has not made its pages
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtras(HomeActivity.initHomeFragment())).create().start().get().home
        waitFor { home.viewModel.stateForceStopRingTone.value == true }
        // The same signal reaching a Home whose pager has no pages must leave no generic error.
        assertNull(home.viewModel.genericErrorState.value)
    }
}
