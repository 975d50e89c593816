/*
 * Wraps LocalBroadcastManager to publish and subscribe to two in-process events: losing
 * authentication and a profile update. A receiver registered through a register function gets the
 * intent from the matching send call until it is passed to unRegisterBroadCast. The
 * unauthenticated event's action string differs from INTENT_UNAUTHENTICATED, which serves only as
 * the extra key.
 */
package xyz.be.merchant.screens.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

object NotificationReceiver {
    const val INTENT_UNAUTHENTICATED = "intent_unauthenticated"
    const val INTENT_UPDATED_PROFILE = "intent_updated_profile"

    fun getLocalBroadcastManager(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)

    fun registerUnAuthenticatedBroadCast(context: Context, broadcastReceiver: BroadcastReceiver) {
        getLocalBroadcastManager(context).registerReceiver(
            broadcastReceiver, IntentFilter("xyz.be.merchant.unauthenticated")
        )
    }
    fun registerUpdatedProfileBroadCast(context: Context, broadcastReceiver: BroadcastReceiver) {
        getLocalBroadcastManager(context).registerReceiver(
            broadcastReceiver, IntentFilter(INTENT_UPDATED_PROFILE)
        )
    }

    /**
     * Returns the result of sendBroadcast, which is true only when at least one registered
     * receiver matched the action; the boolean travels as an extra.
     */
    fun senUnAuthenticated(context: Context, isUnAuthenticated: Boolean): Boolean {
        val intent = Intent("xyz.be.merchant.unauthenticated")
        intent.putExtra(INTENT_UNAUTHENTICATED, isUnAuthenticated)
        return getLocalBroadcastManager(context).sendBroadcast(intent)
    }

    /**
     * Sends no extras, so receivers react to the action alone.
     */
    fun senUpdatedProfile(context: Context): Boolean {
        val intent = Intent(INTENT_UPDATED_PROFILE)
        return getLocalBroadcastManager(context).sendBroadcast(intent)
    }

    fun unRegisterBroadCast(context: Context, broadcastReceiver: BroadcastReceiver) {
        getLocalBroadcastManager(context).unregisterReceiver(broadcastReceiver)
    }
}
