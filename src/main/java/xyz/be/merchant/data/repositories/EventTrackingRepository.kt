/*
 * Creates the platform object in init() and forwards each conversion event through track. track
 * swaps null values for empty strings because the platform's logEvent takes a Map<String, Any>.
 * That is why the cancelled and confirmed order events can accept nullable params.
 */
package xyz.be.merchant.data.repositories

import android.app.Application
import xyz.be.merchant.data.analytics.FirebasePlatform
import xyz.be.merchant.domain.repositories.IEventTrackingRepository

/**
 * Conversion events (af_* keys); no tracking SDK is served, so they go to the analytics platform.
 * Events before init() are dropped.
 */
class EventTrackingRepository(private val app: Application) : IEventTrackingRepository {
    private var platform: FirebasePlatform? = null

    override fun init() {
        platform = FirebasePlatform(app)
    }

    private fun track(eventName: String, params: Map<String, Any?>) {
        // Example: mapOf("note" to null, "id" to 3) is sent as note = "" and id = 3. A second
        // init() replaces the platform object.
        platform?.logEvent(eventName, params.mapValues { it.value ?: "" })
    }

    override fun trackCompleteRegistration(phoneNumber: String, merchantId: Int) =
        track("af_complete_registration", mapOf("phone_number" to phoneNumber, "merchant_id" to merchantId))

    override fun trackOrderCancelled(eventParams: Map<String, Any?>) = track("order_cancelled", eventParams)

    override fun trackOrderCompleted(eventParams: Map<String, Any>) = track("order_completed", eventParams)

    override fun trackOrderConfirmed(eventParams: Map<String, Any?>) = track("order_confirmed", eventParams)

    override fun trackOrderPrepared(eventParams: Map<String, Any>) = track("order_prepared", eventParams)
}
