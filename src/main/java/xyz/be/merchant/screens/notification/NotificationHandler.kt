/*
 * Turns one incoming push payload into side effects: it stops or keeps the ringtone, posts a
 * system notification unless the payload is silent, and then runs the work for the payload's type,
 * such as order reloads, receipt printing for auto-accepted orders, activation changes, profile
 * refresh or session clearing. handle is the entry point and fixes that order, so a new order's
 * ringtone starts only after any earlier one has been stopped. Every asynchronous subscription
 * goes into one shared CompositeDisposable that clear() disposes. Profile and settings lookups use
 * blockingGet, so they block whichever thread calls handle.
 */
package xyz.be.merchant.screens.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import xyz.be.merchant.R
import xyz.be.merchant.data.datasource.remote.services.IOrderService
import xyz.be.merchant.data.utils.log
import xyz.be.merchant.domain.entities.RingToneMode
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.ILocalSettingsRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.screens.order.home.HomeActivity
import xyz.be.merchant.utils.RingtoneUtils

class NotificationHandler(
    val context: Context,
    val printerRepo: IPrinterRepository,
    val profileRepo: IAccountRepository,
    val localRepo: ILocalSettingsRepository,
    val orderRepository: IOrderRepository,
    val ringtoneUtils: RingtoneUtils
) {
    /**
     * Holds every subscription started here so clear() can cancel them together; after dispose,
     * RxJava disposes any later add at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * The ringtone is stopped before dispatch, so for COMING_ORDER the stop runs first and the
     * branch below then starts a fresh ringtone.
     */
    fun handle(payload: NotificationPayload) {
        stopRingtoneIfNeeded(payload)
        deliver(payload)
        when (payload.notificationType) {
            NotificationType.COMING_ORDER -> handleOrderAutoAccept(payload)
            NotificationType.CANCEL_ORDER,
            NotificationType.OM_ACTIONS -> loadOrdersForTabs(payload)
            NotificationType.REASSIGNING -> loadPendingOrders()
            NotificationType.CHANGE_ACTIVATION_STATUS -> changeActivationStatus(payload.activationStatus)
            NotificationType.FORCE_LOGOUT -> clearSession()
            NotificationType.UPDATED_PROFILE -> refreshProfile()
            else -> { }
        }
    }

    /**
     * Always rings and reloads the full order list; only auto-accepted orders also get their
     * detail loaded and a receipt printed.
     */
    fun handleOrderAutoAccept(payload: NotificationPayload) {
        playRingtone()
        log("isAutoAccept: ${payload.isAutoAccept}")
        if (payload.isAutoAccept) {
            // This saved flag is what stopRingtoneIfNeeded later reads for OM_ACTIONS pushes about
            // the same orderId.
            orderRepository.saveOrderAutoAccept(payload.orderId)
            // Blocks until the profile is read; a missing profile or business name becomes the
            // "Restaurant" fallback used on the receipt.
            val merchantName: String? = profileRepo.getUserProfile().blockingGet()?.businessName
            disposables.add(orderRepository
                .loadOrderDetail(payload.orderId)
                .subscribe({
                    printerRepo.printReceipt(it, merchantName ?: "Restaurant")
                }, {
                    it.printStackTrace()
                }))
            log("merchant name: $merchantName")
        }
        // Uses the no-argument loadOrders, the same call loadOrdersForTabs makes when no tab is
        // named.
        disposables.add(orderRepository
            .loadOrders()
            .subscribe({ }, {
                it.printStackTrace()
            }))
    }

    fun loadPendingOrders() {
        disposables.add(orderRepository
            .loadOrders(IOrderService.ACTIVE_PAGE)
            .subscribe({ }, {
                it.printStackTrace()
            }))
    }

    /**
     * Empty affectedTabs gives one full reload; otherwise each listed tab gets its own request,
     * e.g. [ACTIVE_PAGE, COMING_PAGE] starts two subscriptions, and a repeated tab is requested
     * twice.
     */
    fun loadOrdersForTabs(payload: NotificationPayload) {
        if (payload.affectedTabs.isEmpty()) {
            Log.d("NotificationHandler", "Request all orders")
            disposables.add(orderRepository
                .loadOrders()
                .subscribe({ }, {
                    it.printStackTrace()
                }))
        } else {
            for (tab in payload.affectedTabs) {
                Log.d("NotificationHandler", "Request orders tab: $tab")
                disposables.add(orderRepository
                    .loadOrders(tab)
                    .subscribe({ }, {
                        it.printStackTrace()
                    }))
            }
        }
    }

    fun changeActivationStatus(activationStatus: Int) {
        disposables.add(profileRepo
            .changeActivationStatus(activationStatus)
            .subscribe({ }, {
                it.printStackTrace()
            }))
    }

    /**
     * The broadcast is sent only after loadProfile succeeds, so listeners see refreshed data; on
     * error nothing is broadcast.
     */
    fun refreshProfile() {
        disposables.add(profileRepo
            .loadProfile()
            .subscribe({
                NotificationReceiver.senUpdatedProfile(context)
            }, {
                it.printStackTrace()
            }))
    }

    /**
     * Wrapping the clearing in a Completable sends any exception to the error callback instead of
     * the caller; the broadcast follows both local clears.
     */
    fun clearSession() {
        disposables.add(Completable.create { emitter ->
            profileRepo.clearLocal()
            localRepo.clearAll()
            NotificationReceiver.senUnAuthenticated(context, true)
            emitter.onComplete()
        }.subscribe({ }, {
            it.printStackTrace()
        }))
    }

    /**
     * Wakes the screen first, then reads settings blocking; in this class it is only called with
     * forceLoop left false.
     */
    fun playRingtone(forceLoop: Boolean = false) {
        context.acquireWakeLock()
        val localSettings = localRepo.getLocalSettings().blockingGet()
        // PLAY_CONTINUOUS loops with vibration; any other mode uses playIn10Seconds.
        if (localSettings.ringtoneMode == RingToneMode.PLAY_CONTINUOUS || forceLoop) {
            ringtoneUtils.playAndVibrate(localSettings.appVolume, true)
        } else {
            ringtoneUtils.playIn10Seconds(localSettings.appVolume)
        }
    }

    /**
     * Every type except OM_ACTIONS stops the ringtone unconditionally.
     */
    fun stopRingtoneIfNeeded(payload: NotificationPayload) {
        when (payload.notificationType) {
            NotificationType.OM_ACTIONS -> {
                val affectedTabs = payload.affectedTabs
                // An OM_ACTIONS push that touches only the active tab leaves the ringtone playing.
                // So does one for an auto-accepted order whose tabs include both active and
                // coming. Any other combination stops it.
                if (affectedTabs.size == 1 && affectedTabs.contains(IOrderService.ACTIVE_PAGE)) return
                // containsAll also accepts extra tabs, so [ACTIVE_PAGE, COMING_PAGE, another tab]
                // keeps ringing for an auto-accepted order too.
                if (orderRepository.isOrderAutoAccept(payload.orderId) && payload.affectedTabs.containsAll(
                        listOf(IOrderService.ACTIVE_PAGE, IOrderService.COMING_PAGE)
                    )
                ) {
                    return
                }
                ringtoneUtils.stop()
            }
            else -> ringtoneUtils.stop()
        }
    }

    fun deliver(payload: NotificationPayload) {
        // Only the value 1 suppresses the notification; 0 or any other value posts it.
        if (payload.isSilent == 1) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(
            context,
            ensureChannel(payload, manager)
        )
        val notification = buildNotification(payload, notificationBuilder)
        // The fixed id 0 makes each posted notification replace the one shown before.
        manager.notify(0, notification)
    }

    /**
     * On Android O and later, each order id gets its own high-importance channel named after the
     * notification type; earlier versions have no channels, so nothing is created.
     */
    fun ensureChannel(payload: NotificationPayload, manager: NotificationManager): String {
        var channelId = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = payload.orderId.toString()
            val channel = NotificationChannel(
                channelId,
                payload.notificationType.name,
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = payload.message
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            manager.createNotificationChannel(channel)
        }
        return channelId
    }

    /**
     * A blank title, e.g. "  ", falls back to the app name; grouping by type name bundles
     * notifications of the same type.
     */
    fun buildNotification(
        payload: NotificationPayload,
        builder: NotificationCompat.Builder
    ): Notification {
        return builder
            .setContentTitle(
                if (payload.title.isBlank()) context.getString(R.string.app_name) else payload.title
            )
            .setContentText(payload.message)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(createContentIntent(payload))
            .setDeleteIntent(createDismissIntent())
            .setColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.colorPrimary,
                    context.resources.newTheme()
                )
            ).setDefaults(Notification.DEFAULT_ALL)
            .setTicker(payload.message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(payload.message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.ic_logo_sttbar)
            .setGroup(payload.notificationType.name)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent
     * whose extras and data are replaced by the latest payload. SINGLE_TOP delivers it to an
     * existing top HomeActivity instead of stacking a new one.
     */
    fun createContentIntent(payload: NotificationPayload): PendingIntent {

        val notificationIntent = Intent()
        notificationIntent.action = Intent.ACTION_VIEW
        notificationIntent.putExtra(BUNDLE_KEY_IS_ORDER_AUTO_ACCEPT, payload.isAutoAccept)
        notificationIntent.setClass(context, HomeActivity::class.java)
        val deepLink = parseDeepLink(payload)
        if (deepLink != null) {
            notificationIntent.data = deepLink
        }
        notificationIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        return PendingIntent.getActivity(
            context,
            0,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Any exception while parsing yields null, and the content intent then carries no data URI.
     */
    fun parseDeepLink(payload: NotificationPayload): Uri? {
        return try {
            Uri.parse(payload.deepLink)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Tapping away the notification sends a broadcast to NotificationDismissBroadcast.
     */
    fun createDismissIntent(): PendingIntent {//todo check flag
        val notificationIntent =
            Intent(context, NotificationDismissBroadcast::class.java)
        return PendingIntent.getBroadcast(
            context,
            0,
            notificationIntent,
            0
        )
    }

    /**
     * Cancels every pending subscription; later calls can no longer add working ones.
     */
    fun clear() {
        disposables.dispose()
        disposables.clear()
    }

    companion object {
        /**
         * Extra key under which createContentIntent stores the payload's isAutoAccept value.
         */
        const val BUNDLE_KEY_IS_ORDER_AUTO_ACCEPT = "isAutoAcceptNotification"
    }

    /**
     * The lock turns the screen on and releases itself after 15000 ms; its tag is the receiving
     * Context's class name.
     */
    fun Context.acquireWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        powerManager.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            javaClass.name
        ).acquire(15000)
    }
}
