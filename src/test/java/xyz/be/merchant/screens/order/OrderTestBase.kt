/*
 * Gives the order tests a shared setup and helpers: each subclass test logs in as the seeded
 * merchant before it runs, opens Home through openHome, and reaches its pages and dialogs with the
 * extension helpers. Touch, click and pull-to-refresh helpers drive views directly, and
 * bindPrinter connects the app's printer repository to the printer service. api, serverOrder and
 * serverList read and change the backend over plain HTTP. The Home helpers find fragments by type,
 * so they only work once Home has created them.
 */
package xyz.be.merchant.screens.order

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import woyou.aidlservice.jiuiv5.PrinterStandInService
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.screens.order.home.HomeFragment
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.file.Files

/** Logged in as the seeded merchant; reads the stand-in's state through its HTTP API. */
abstract class OrderTestBase : AppTestBase() {
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun logIn() {
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE)
        logInAsMerchant()
    }

    /**
     * The extras from initHomeFragment make the activity show HomeFragment; setup runs create,
     * start and resume and makes it visible.
     */
    fun openHome(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtras(HomeActivity.initHomeFragment())).setup().get()

    /**
     * Throws NoSuchElementException if the activity holds no HomeFragment.
     */
    val HomeActivity.home get() = supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /**
     * Finds the pager's page of type T among the child fragments, and throws if the pager has not
     * created that page yet.
     */
    inline fun <reified T : Fragment> HomeFragment.page() = childFragmentManager.fragments.first { it is T } as T

    fun latestDialog() = ShadowDialog.getLatestDialog()

    /**
     * Gives null while the latest dialog is not showing, so a waitFor on it keeps polling until
     * the expected message is on screen.
     */
    fun dialogMessage() = latestDialog().takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvDialogMessage)?.text?.toString()

    /**
     * Builds one event at (0, 0) with zero times and sends it straight to the view, with no hit
     * testing by a parent.
     */
    fun View.touch(action: Int) = dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    fun View.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh as a finished
     * pull would, with no gesture or spinner; it depends on that field name in the library.
     */
    fun pullToRefresh(v: SwipeRefreshLayout) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(v) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Binds the printer stand-in as the device provides it; returns the folder of its print-N.png. */
    fun bindPrinter(): File {
        val dir = Files.createTempDirectory("prints").toFile()
        // The folder reaches the printer service through a system property read by its class.
        System.setProperty(PrinterStandInService.DIR_PROPERTY, dir.path)
        // Binding this component name returns the service's binder, so the app's bind call reaches
        // it as it would on the device.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("woyou.aidlservice.jiuiv5", PrinterStandInService::class.java.name),
            Robolectric.setupService(PrinterStandInService::class.java).onBind(null))
        val printer = GlobalContext.get().get<IPrinterRepository>()
        printer.connect()
        waitFor { printer.isConnected() }
        return dir
    }

    /**
     * Sends a form-encoded POST; values are URL-encoded as UTF-8, names go as they are.
     * HttpURLConnection throws on reading a 4xx or 5xx reply, such as the backend's 404 for an
     * unknown path.
     */
    private fun post(path: String, vararg fields: Pair<String, Any>): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { out -> out.write(fields.joinToString("&") { it.first + "=" + URLEncoder.encode("${it.second}", "UTF-8") }.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    fun api(name: String, vararg fields: Pair<String, Any>): JsonObject {
        // Logs in again on every call for a fresh access token; the backend keeps each token until
        // logout or expireTokens, so earlier ones stay valid.
        val login = post("api/v1/be-delivery/v1/vendor/login_using_email", "email" to "merchant@example.com", "password" to "secret123")
        return post("api/v1/be-marketplace/delivery/app/$name", "access_token" to login.getAsJsonObject("data")["merchant_access_token"].asString, *fields)
    }

    fun serverOrder(id: Int): JsonObject = api("restaurant_orders", "order_id" to id).getAsJsonObject("order_details")

    /** page_flag 1 active, 2 past, 3 coming */
    fun serverList(flag: Int, start: Int = 0) = api("restaurant_orders", "page_flag" to flag, "start_index" to start)
        .getAsJsonArray(listOf("active_orders", "past_orders", "coming_orders")[flag - 1]).map { it.asJsonObject }

    fun serverIds(flag: Int, start: Int = 0) = serverList(flag, start).map { it["order_id"].asInt }
}
