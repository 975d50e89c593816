/*
 * Event name strings passed to analytics logEvent calls.
 */
package xyz.be.merchant.data.analytics

object EventName {
    const val screenView = "screen_view"
    const val select = "select"
    const val componentView = "component_view"
}
