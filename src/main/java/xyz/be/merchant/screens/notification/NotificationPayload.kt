package xyz.be.merchant.screens.notification

import com.google.gson.annotations.SerializedName

/**
 * Gson fills missing keys with 0, null or empty regardless of these defaults, because playSound,
 * orderId and deepLink have no default, so there is no no-arg constructor.
 */
data class NotificationPayload(
    @SerializedName("flag") val flag: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("message") val message: String = "",
    @SerializedName("play_sound")val playSound:Int,
    @SerializedName("order_id") val orderId: Int,
    @SerializedName("image") val image :String = "",
    @SerializedName("auto_accept")val autoAccept :Int = 0,
    @SerializedName("activation_status")val activationStatus :Int = 0,
    @SerializedName("is_silent")val isSilent :Int = 0,
    @SerializedName("affected_tabs")val affectedTabs :List<Int> = emptyList(),
    @SerializedName("deep_link") val deepLink: String?,

    ) {
    /**
     * Any flag without a mapping, including the default 0, gives UNKNOWN.
     */
    val notificationType: NotificationType
        get() = NotificationType.fromType(flag)

    /**
     * Only exactly 1 counts as true; 2 or -1 read as false.
     */
    val isAutoAccept: Boolean
        get() = autoAccept == 1

}
