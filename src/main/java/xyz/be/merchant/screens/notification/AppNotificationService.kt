/*
 * Receives Firebase Cloud Messaging pushes, reads the JSON string under the "message" data key,
 * turns it into a NotificationPayload with Gson and passes it to a NotificationHandler. The
 * handler is built in onCreate from Koin-provided repositories and RingtoneUtils, and the service
 * lifecycle runs onCreate before any message is delivered.
 */
package xyz.be.merchant.screens.notification

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import xyz.be.merchant.data.utils.log
import xyz.be.merchant.domain.repositories.IAccountRepository
import xyz.be.merchant.domain.repositories.ILocalSettingsRepository
import xyz.be.merchant.domain.repositories.IOrderRepository
import xyz.be.merchant.domain.repositories.IPrinterRepository
import xyz.be.merchant.utils.RingtoneUtils

class AppNotificationService: FirebaseMessagingService() {

    lateinit var notificationHandler: NotificationHandler
    /**
     * Each inject call is lazy, so these dependencies are resolved only when onCreate reads their
     * value.
     */
    private val ringtoneUtilsLazy = inject<RingtoneUtils>()
    private val localRepoLazy = inject<ILocalSettingsRepository>()
    private val orderRepositoryLazy = inject<IOrderRepository>()
    private val accountRepoLazy = inject<IAccountRepository>()
    private val printerRepoLazy = inject<IPrinterRepository>()

    override fun onCreate() {
        super.onCreate()
        notificationHandler = NotificationHandler(
            context = this,
            printerRepo = printerRepoLazy.value,
            profileRepo = accountRepoLazy.value,
            localRepo = localRepoLazy.value,
            orderRepository = orderRepositoryLazy.value,
            ringtoneUtils = ringtoneUtilsLazy.value
        )
    }
    override fun onMessageReceived(message: RemoteMessage) {
        // A push with no "message" key is silently ignored and reaches no handler.
        val json = message.data["message"]
        if (json != null) {
            log("GCM: $json")
            val payload = Gson().fromJson(json, NotificationPayload::class.java)
            notificationHandler.handle(payload)
        }
    }
}
