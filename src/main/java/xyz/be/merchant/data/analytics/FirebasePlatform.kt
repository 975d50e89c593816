/*
 * Wraps FirebaseAnalytics for one Context, turning parameter maps into Bundles and logging events
 * and screens. logSelect goes through logEvent, so it shares that lock. logEvent and the Activity
 * screen call synchronize on this instance, but the other methods do not.
 */
package xyz.be.merchant.data.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

class FirebasePlatform (context: Context) {
    private val analytics = FirebaseAnalytics.getInstance(context)

    @Synchronized
    fun logEvent(eventName: String, params: Map<String, Any>) {
        val bundle = Bundle()
        // Every value is stored as a string through toString, so numbers reach Firebase as text.
        for((key, value) in params) {
            bundle.putString(key, value.toString())
        }
        analytics.logEvent(eventName, bundle)

        Log.d(TAG, "$eventName: $params")
    }

    @Synchronized
    fun logScreenView(activity: Activity, screenName: String?) {
        analytics.setCurrentScreen(activity, screenName, null)
    }

    /**
     * Sends the class's simple name as both screen name and screen class on a screen_view event.
     */
    fun logScreenView(clazz: Class<Any>) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, clazz.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, clazz.simpleName)
        analytics.logEvent(EventName.screenView, bundle)
    }

    fun logSelect(params: Map<String, Any>) {
        logEvent(EventName.select, params)
    }

    fun setUserId(merchantId: String) {
        analytics.setUserId(merchantId)
    }

    companion object {
        private const val TAG = "FirebasePlatform"
    }
}
