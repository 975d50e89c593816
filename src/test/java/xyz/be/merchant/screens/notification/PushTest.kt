/*
 * Sends pushes to AppNotificationService the way FCM does and checks what each flag makes the app
 * do. Depending on the flag, the app reloads order lists, rings or stops the ringtone, posts or
 * skips a notification, prints an order, refreshes the profile or open switch, or logs out. push
 * builds the RECEIVE intent, and ringing inspects RingtoneUtils through reflection. The repository
 * subjects and the shadow NotificationManager supply the results. The @Before step grants VIBRATE,
 * gives the media player a duration and logs in, so every test starts from a live session.
 */
package xyz.be.merchant.screens.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.widget.Switch
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import woyou.aidlservice.jiuiv5.PrinterStandInService
import xyz.be.merchant.AppTestBase
import xyz.be.merchant.R
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.screens.account.login.LoginFragment
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.utils.RingtoneUtils
import java.nio.file.Files

class PushTest : AppTestBase() {
    private val koin get() = GlobalContext.get()
    private val app get() = RuntimeEnvironment.getApplication()
    private val orders get() = koin.get<IOrderRepository>()
    private val orderApi get() = koin.get<IOrderService>()
    /**
     * Read from the cached session on each use, so it is the token of the current login.
     */
    private val token get() = koin.get<LoginSessionDao>().getLoginSession().subscribeOn(Schedulers.io()).blockingGet().accessToken
    /**
     * Every notification posted so far, as recorded by the shadow manager.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun login() {
        shadowOf(app).grantPermissions(Manifest.permission.VIBRATE)
        // The shadow player only plays with given media info; without it, ringing() could not
        // become true.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        logInAsMerchant()
    }

    /** Delivers a push as FCM does: a RECEIVE intent handled off the main thread. */
    private fun push(vararg data: Pair<String, Any>) {
        // All fields go as one JSON string under the message extra, e.g. flag 31 and order_id 5
        // become {"flag":31,"order_id":5}.
        val intent = Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("message", Gson().toJson(mapOf(*data)))
        Robolectric.buildService(AppNotificationService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * The player is private to RingtoneUtils, so it is read by reflection; null means no sound has
     * been set up yet.
     */
    private fun player() = RingtoneUtils::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
        .get(koin.get<RingtoneUtils>()) as MediaPlayer?

    private fun ringing() = player()?.isPlaying == true

    /**
     * A null list counts as empty.
     */
    private fun ids(list: List<Order>?) = list.orEmpty().map { it.orderId }

    @Test
    fun comingOrderRingsReloadsAndPostsNotificationWhoseDismissStopsRinging() {
        val id = server.addIncomingOrder()
        push("flag" to 31, "order_id" to id, "title" to "Đơn mới", "message" to "Đơn #$id")
        // One wait covers the reload of the incoming list, the sound and the posted notification.
        waitFor { id in ids(orders.getOrderComingSubject().value) && ringing() && notifications.isNotEmpty() }
        val shown = notifications.single()
        assertEquals(listOf("Đơn mới", "Đơn #$id"), listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { shown.extras.getString(it) })
        // The first player is kept so that its release can be checked later.
        val first = player()!!
        // Sending the delete intent acts as if the notification had been swiped away.
        shown.deleteIntent.send()
        waitFor { !ringing() }
        // the next order's sound releases the player before
        push("flag" to 31, "order_id" to server.addIncomingOrder(), "is_silent" to 1)
        waitFor { ringing() }
        // END is the state after release, so the first player was released once the second sound
        // started.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
    }

    @Test
    fun autoAcceptedOrderIsPrintedAndSilentPushPostsNothing() {
        System.setProperty(PrinterStandInService.DIR_PROPERTY, Files.createTempDirectory("prints").toString())
        // Binding to the printer's component name returns this service's binder, so connect()
        // reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("woyou.aidlservice.jiuiv5", PrinterStandInService::class.java.name),
            Robolectric.setupService(PrinterStandInService::class.java).onBind(null))
        val printer = koin.get<IPrinterRepository>().apply { connect() }
        waitFor { printer.isConnected() }
        // The count is taken before the push, so only the print the push causes is counted.
        val printed = PrinterStandInService.getPrintedCount()
        val id = server.addIncomingOrder()
        orderApi.acceptOrder(token, id).blockingGet() // accepted by the server on the merchant's behalf
        push("flag" to 31, "order_id" to id, "auto_accept" to 1, "is_silent" to 1)
        // Both the print and the reload of the active list must happen.
        waitFor { PrinterStandInService.getPrintedCount() == printed + 1 && id in ids(orders.getOrderActiveSubject().value) }
        // The order is marked auto-accepted and still rings, yet is_silent keeps the notification
        // list empty.
        assertTrue(orders.isOrderAutoAccept(id) && ringing() && notifications.isEmpty())
    }

    @Test
    fun orderPushesReloadTheirTabs() {
        val first = server.addIncomingOrder()
        push("flag" to 31, "order_id" to first, "is_silent" to 1)
        // Ringing confirms the first push was handled before the next one is sent.
        waitFor { ringing() }
        orderApi.acceptOrder(token, first).blockingGet()
        // an OM action on the active tab alone reloads it and keeps ringing
        push("flag" to 32, "order_id" to first, "affected_tabs" to listOf(1), "is_silent" to 1)
        waitFor { first in ids(orders.getOrderActiveSubject().value) }
        // The flag-32 push leaves the ringtone going.
        assertTrue(ringing())
        val second = server.addIncomingOrder()
        orderApi.acceptOrder(token, second).blockingGet()
        push("flag" to 33, "order_id" to second, "is_silent" to 1)
        // After the flag-33 push, the order is in the active list and the sound has stopped.
        waitFor { second in ids(orders.getOrderActiveSubject().value) && !ringing() }
        orderApi.cancelOrder(token, second, "Hết món").blockingGet()
        // no affected_tabs: every tab reloads; no title: the app's name
        push("flag" to 34, "order_id" to second, "message" to "Đơn bị huỷ")
        // The cancelled order has moved from the active list to the past one.
        waitFor { second in ids(orders.getOrderPassSubject().value) && second !in ids(orders.getOrderActiveSubject().value) }
        // This push has no is_silent, so exactly one notification is posted, titled with the app
        // name.
        assertEquals(app.getString(R.string.app_name), notifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun accountPushesUpdateTheHomeScreen() {
        val profiles = koin.get<UserProfileDao>()
        // A stale business name is written first so the refresh shows on screen; the insert runs
        // on an IO thread.
        Completable.fromAction { profiles.insert(profiles.getProfile().blockingGet().copy(businessName = "Stale name")) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtras(HomeActivity.initHomeFragment())).setup().get()
        val name = home.findViewById<TextView>(R.id.tvMerchantName)
        val open = home.findViewById<Switch>(R.id.menuSwitcher)
        // The stale name is shown and the open switch starts checked.
        waitFor { name.text == "Stale name" && open.isChecked }
        push("flag" to 27, "is_silent" to 1)
        // The flag-27 push makes the home screen show the server's name again.
        waitFor { name.text == "Quán Phở Hà" }
        push("flag" to 22, "activation_status" to 2, "is_silent" to 1)
        // activation_status 2 turns the open switch off.
        waitFor { !open.isChecked }
        push("flag" to 100, "is_silent" to 1)
        // The flag-100 push leads to the login fragment, and afterwards the stored session can no
        // longer be read.
        waitFor { home.supportFragmentManager.fragments.any { it is LoginFragment } }
        assertTrue(runCatching { koin.get<LoginSessionDao>().getLoginSession().subscribeOn(Schedulers.io()).blockingGet() }.isFailure)
    }
}
