/*
 * Holds the JSON fields of a push notification under snake_case keys and derives two typed views
 * from them: the integer flag mapped through NotificationType.fromType, and the auto-accept
 * switch.
 */
package xyz.be.merchant.screens.notification

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson uses the no-arg constructor and missing keys keep them.
 */
data class NotificationPayload(
    @SerializedName("flag") val flag: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("play_sound")val playSound:Int = 0,
    @SerializedName("order_id") val orderId: Int = 0,
    @SerializedName("image") val image :String = "",
    @SerializedName("auto_accept")val autoAccept :Int = 0,
    @SerializedName("activation_status")val activationStatus :Int = 0,
    @SerializedName("is_silent")val isSilent :Int = 0,
    @SerializedName("affected_tabs")val affectedTabs :List<Int> = emptyList(),
    @SerializedName("deep_link") val deepLink: String? = null,

    ) {
    /**
     * Recomputed on each read; e.g. flag 31 gives COMING_ORDER, while an absent flag keeps 0,
     * which gives UNKNOWN.
     */
    val notificationType: NotificationType
        get() = NotificationType.fromType(flag)

    /**
     * Only exactly 1 counts as true; 0, 2 or negative values give false.
     */
    val isAutoAccept: Boolean
        get() = autoAccept == 1

}
