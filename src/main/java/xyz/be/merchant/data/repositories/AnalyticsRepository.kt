/*
 * Checks each call's platform list with isFirebase and sends screen views, events and selections
 * to the Firebase platform object. An empty list counts as a match. logEvent and logSelect put the
 * stored global ids first and the caller's params after them, so a caller key with the same name
 * replaces the global value. A screen view without a class and every component view go through
 * logEvent, so they also carry the global ids.
 */
package xyz.be.merchant.data.repositories

import com.google.firebase.analytics.FirebaseAnalytics
import xyz.be.merchant.data.analytics.AnalyticsPlatform
import xyz.be.merchant.data.analytics.EventName
import xyz.be.merchant.data.analytics.FirebasePlatform
import xyz.be.merchant.domain.repositories.IAnalyticsRepository

/**
 * No platforms means every platform; Firebase is the only one served. Global info is added to every
 * event.
 */
class AnalyticsRepository(private val firebase: FirebasePlatform) : IAnalyticsRepository {
    private var globalParams: Map<String, Any> = emptyMap()

    private fun isFirebase(platforms: Array<out String>) =
        platforms.isEmpty() || platforms.contains(AnalyticsPlatform.Firebase)

    override fun setUserId(merchantId: Int) {
        firebase.setUserId(merchantId.toString())
    }

    override fun setGlobalInfo(merchantId: Int, cityId: Int) {
        // Replaces the whole map, so a second call drops the earlier ids instead of merging them.
        globalParams = mapOf("merchant_id" to merchantId, "city_id" to cityId)
    }

    override fun logScreenView(clazz: Class<Any>?, className: String, vararg platforms: String) {
        if (!isFirebase(platforms)) return
        // A known class is passed on as it is; otherwise the class name fills both the screen name
        // and the screen class params.
        if (clazz != null) firebase.logScreenView(clazz)
        else logEvent(EventName.screenView, mapOf(FirebaseAnalytics.Param.SCREEN_NAME to className, FirebaseAnalytics.Param.SCREEN_CLASS to className), *platforms)
    }

    override fun logEvent(eventName: String, params: Map<String, Any>, vararg platforms: String) {
        if (isFirebase(platforms)) firebase.logEvent(eventName, globalParams + params)
    }

    override fun logSelect(params: Map<String, Any>, vararg platforms: String) {
        if (isFirebase(platforms)) firebase.logSelect(globalParams + params)
    }

    override fun logComponentView(params: Map<String, Any>, vararg platforms: String) {
        logEvent(EventName.componentView, params, *platforms)
    }
}
