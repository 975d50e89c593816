/*
 * Declares analytics logging of a user id, merchant and city info, screen views, events,
 * selections and component views, each optionally narrowed by a vararg list of platform names.
 */
package xyz.be.merchant.domain.repositories

interface IAnalyticsRepository {
    fun setUserId(merchantId: Int)
    fun setGlobalInfo(merchantId: Int, cityId: Int)
    fun logScreenView(
        clazz: Class<Any>? = null,
        className: String = "",
        vararg platforms: String
    )

    fun logEvent(eventName: String, params: Map<String, Any>, vararg platforms: String)
    fun logSelect(params: Map<String, Any>, vararg platforms: String)
    fun logComponentView(params: Map<String, Any>, vararg platforms: String)
}
