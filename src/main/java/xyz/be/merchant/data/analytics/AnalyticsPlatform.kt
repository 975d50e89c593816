/*
 * Names of the analytics services, as string constants.
 */
package xyz.be.merchant.data.analytics

object AnalyticsPlatform {
    const val Firebase = "Firebase"
    const val AppsFlyer = "AppsFlyer"
}
