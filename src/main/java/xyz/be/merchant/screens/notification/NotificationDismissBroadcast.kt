/*
 * Stops ringtone playback whenever this receiver gets a broadcast, such as when a notification is
 * dismissed.
 */
package xyz.be.merchant.screens.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import xyz.be.merchant.utils.RingtoneUtils

class NotificationDismissBroadcast : BroadcastReceiver(), KoinComponent {

    private val ringtoneUtilsLazy = inject<RingtoneUtils>()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Context and intent are never read.
        ringtoneUtilsLazy.value.stop()
    }

}
