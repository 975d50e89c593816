/*
 * Drives the restaurant menu screen against the test server. It covers search and category
 * filters, bulk enabling and disabling of chosen dishes, the per-dish switch, and the
 * topping-group switch on the toppings screen. Dishes are read back from the placeholder view's
 * rows by title, and server state through serverMenu, which calls the app's menu service with the
 * cached access token. open must run first in each test, since menuController and every helper
 * that reads the menu depend on it.
 */
package xyz.be.merchant.screens.menu

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.placeholderview.PlaceHolderView
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.remote.services.IMenuService
import xyz.be.merchant.screens.menu.topping.ToppingActivity
import java.time.Duration

/**
 * The tall qualifier gives the list room to lay out all seven rows as children, which the row
 * helpers rely on.
 */
@Config(qualifiers = "h1200dp")
class RestaurantMenuTest : AppTestBase() {
    private val koin get() = GlobalContext.get()
    /**
     * Set by open; a helper used before it throws because the lateinit property is still unset.
     */
    private lateinit var menuController: ActivityController<RestaurantMenuActivity>
    private val menu get() = menuController.get()

    /**
     * Returns direct children only; for the dish list these are the rows currently laid out.
     */
    private fun children(v: View) = (v as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }
    private fun dishes() = children(menu.findViewById(R.id.phvMenuItems)).map { it.findViewById<TextView>(R.id.tvDishMenuTitle).text.toString() }
    /**
     * Throws if no laid-out row has that title.
     */
    private fun dish(name: String) = children(menu.findViewById(R.id.phvMenuItems)).first { it.findViewById<TextView>(R.id.tvDishMenuTitle).text == name }
    /**
     * Searches the whole window by default, or only inside one row when on is given.
     */
    private fun click(id: Int, on: View = menu.window.decorView) = on.findViewById<View>(id).performClick()

    /** The server's menu, read through the app's own service. */
    private fun serverMenu() = koin.get<IMenuService>()
        .getMenuItems(koin.get<LoginSessionDao>().getLoginSession().subscribeOn(Schedulers.io()).blockingGet().accessToken).blockingGet()

    private fun open() {
        logInAsMerchant()
        menuController = Robolectric.buildActivity(RestaurantMenuActivity::class.java).setup()
        // Seven rows means the menu has fully loaded, as every test below assumes.
        waitFor { dishes().size == 7 }
    }

    /**
     * Opens the overflow menu and clicks the row whose label matches the given string resource;
     * the idle lets the popup show before it is read.
     */
    private fun popup(label: Int) {
        click(R.id.imgResMenuMore)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = children(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.lvItems))
        rows.first { it.findViewById<TextView>(R.id.tvMoreItem).text == menu.getString(label) }.findViewById<View>(R.id.llMoreItem).performClick()
    }

    @Test
    fun menuGroupsByCategoryAndFiltersBySearchAndCategory() {
        open()
        // The list arrives grouped by category in this fixed order.
        assertEquals(listOf("Cà phê sữa đá", "Trà đá", "Gỏi cuốn", "Nem rán", "Bún chả", "Phở bò tái", "Phở gà"), dishes())
        click(R.id.imgSearchResMenu)
        menu.findViewById<EditText>(R.id.edtSearchMenuItems).setText("pho")
        // The search ignores accents, so "pho" finds both Phở dishes.
        waitFor { dishes() == listOf("Phở bò tái", "Phở gà") }
        click(R.id.imgBack)
        waitFor { dishes().size == 7 }

        val filters = { menu.findViewById<PlaceHolderView>(R.id.phvFilterList) }
        // Kept as lambdas, because the filter rows are rebuilt and an old CheckBox reference would
        // go stale.
        val box = { children(filters()).mapNotNull { it.findViewById<CheckBox>(R.id.chkFilterItem) }.first { it.text == "Khai vị" } }
        click(R.id.flFilterResMenu)
        // Idling lets the filter list appear before the box is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        box().performClick()
        click(R.id.btnApplyFilter)
        waitFor { dishes() == listOf("Gỏi cuốn", "Nem rán") }

        // a refresh re-sends the categories: the chosen box stays checked, and unchecking it clears the filter
        val shown = filters().allViewResolvers.last()
        menu.supportFragmentManager.fragments.filterIsInstance<RestaurantMenuFragment>().single().viewModel.refreshMenuItems()
        waitFor { filters().allViewResolvers.last() !== shown }
        assertTrue(box().isChecked)
        box().performClick()
        click(R.id.btnApplyFilter)
        waitFor { dishes().size == 7 }
    }

    @Test
    fun selectedDishesAndDishSwitchChangeServerState() {
        open()
        popup(R.string.lb_menu_item_select)
        // The row argument makes click find the selection box inside that dish only.
        click(R.id.chkDishSelection, dish("Phở gà"))
        click(R.id.chkDishSelection, dish("Bún chả"))
        click(R.id.btnDisableMenu)
        val toast = menu.findViewById<TextView>(R.id.tvToastMessage)
        waitFor { toast.isShown }
        assertEquals("2 items disabled", toast.text.toString())
        // Reads every item's isActive flag from the server, in the server's list order.
        assertEquals(listOf(1, 0, 0, 0, 1, 1, 1), serverMenu().itemList.map { it.isActive })

        // Advancing two seconds lets the first toast go, so the next isShown wait sees the new
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Select all picks every dish, so the enable below reports all seven.
        popup(R.string.lb_menu_item_select_all)
        click(R.id.btnEnableMenu)
        waitFor { toast.isShown }
        assertEquals("7 items enabled", toast.text.toString())
        assertEquals(List(7) { 1 }, serverMenu().itemList.map { it.isActive })

        // The per-dish switch is awaited before it is clicked.
        waitFor { dish("Trà đá").findViewById<View>(R.id.switcherTopping).isShown }
        click(R.id.switcherTopping, dish("Trà đá"))
        // The server item with id 106 must turn inactive after the Trà đá switch is tapped.
        waitFor { serverMenu().itemList.single { it.restaurantItemId == 106 }.isActive == 0 }
    }

    @Test
    fun toppingGroupSwitchChangesServerState() {
        open()
        dish("Phở bò tái").performClick()
        // Tapping a dish starts the toppings screen; the screen is then built separately, since
        // only the start is checked here.
        assertEquals(ToppingActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        val list = Robolectric.buildActivity(ToppingActivity::class.java).setup().get().findViewById<View>(R.id.phvTopping)
        // Pausing and stopping the menu leaves the toppings screen in front, and the awaited rows
        // come from that screen alone.
        menuController.pause().stop() // Toppings covers the menu, as on a phone
        waitFor { visibleText(list).isNotEmpty() }
        // Rows read flat: a group name, then each option's name and price, e.g. Lớn costs 10.000₫.
        assertEquals(listOf("Cỡ", "Nhỏ", "0₫", "Lớn", "10.000₫", "Thêm", "Trứng chần", "5.000₫", "Quẩy", "3.000₫"), visibleText(list))
        // The row whose only visible text is Thêm holds that group's switch.
        val switch = children(list).first { visibleText(it) == listOf("Thêm") }.findViewById<View>(R.id.switcherToppingItem)
        // A down then up touch at (1,1) toggles the switch the way a tap does.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        // Reads the nested customization map with the string keys 101 and 5002, and waits for that
        // entry to turn inactive.
        waitFor { serverMenu().customization["101"]!!["5002"]!!.isActive == 0 }
    }
}
