/*
 * Holds one order's details as read from a JSON response, with each property bound to its
 * snake_case key through Gson's SerializedName. Because every constructor parameter has a default,
 * Kotlin also generates a no-argument constructor. Gson can use that constructor, so keys absent
 * from the JSON keep the defaults shown here: an empty string, zero, null for deliveredAt, or an
 * empty orderItems list. Money fields mix Int, Long and Float types, so any sum across them
 * follows Kotlin's numeric widening.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.detail

import com.google.gson.annotations.SerializedName

/**
 * Gson reads each value into the declared type of its property. Because schedulerTime is typed
 * Any, its value takes whatever shape the JSON gives: a string, a Double for any number, a list or
 * a map. Generated equals and hashCode cover all properties, schedulerTime included. Its default
 * Any() instance equals only itself, so two objects built without scheduler_time are unequal even
 * when every other field matches. orderItems compares element by element through OrderItem's own
 * equals.
 */
data class OrderDetails(
    @SerializedName("cancel_reason") val cancelReason: String? = "",
    @SerializedName("cancellable") val cancellable: Int = 0,
    @SerializedName("client_id") val clientId: String? = "",
    @SerializedName("cooking_time") val cookingTime: Int = 0,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("delivered_at") val deliveredAt: String? = null,
    @SerializedName("delivery_address") val deliveryAddress: String? = "",
    @SerializedName("delivery_display_address") val deliveryDisplayAddress: String? = "",
    @SerializedName("delivery_address_type") val deliveryAddressType: String? = "",
    @SerializedName("delivery_charges") val deliveryCharges: Int = 0,
    @SerializedName("delivery_id") val deliveryId: String? = "",
    @SerializedName("delivery_latitude") val deliveryLat: Double = 0.0,
    @SerializedName("delivery_longitude") val deliveryLong: Double = 0.0,
    @SerializedName("delivery_note") val deliveryNotes: String? = "",
    @SerializedName("delivery_status") val deliveryStatus: Int = 0,
    @SerializedName("delivery_type") val deliveryType: Int = 0,
    @SerializedName("discount") val discount: Float = 0f,
    @SerializedName("driver_id") val driverId: Int = 0,
    @SerializedName("driver_notes") val driverNotes: String? = "",
    @SerializedName("driver_phone_no") val driverPhoneNo: String? = "",
    @SerializedName("net_order_amount") val netOrderAmount: Float = 0f,
    @SerializedName("sub_total") val subTotal: Long = 0,
    @SerializedName("gst") val gst: Float = 0f,
    @SerializedName("jugnoo_commission") val jugnooCommission: Int = 0,
    @SerializedName("locale") val locale: String? = "",
    @SerializedName("order_created_at") val orderCreatedAt: String = "",
    @SerializedName("order_id") val orderId: Int = 0,
    @SerializedName("order_item_amount_sum") val orderItemAmountSum: Float = 0f,
    @SerializedName("order_items") val orderItems: List<OrderItem> = emptyList(),
    @SerializedName("order_refund_amount") val orderRefundAmount: Float = 0f,
    @SerializedName("order_status") val orderStatus: Int = 0,
    @SerializedName("order_status_stroke_color") val orderStatusStrokeColor: String? = "",
    @SerializedName("order_status_text") val orderStatusText: String? = "",
    @SerializedName("order_status_text_color") val orderStatusTextColor: String? = "",
    @SerializedName("packing_charges") val packingCharges: Int = 0,
    @SerializedName("payment_color") val paymentColor: String? = "",
    @SerializedName("payment_mode") val paymentMode: Int = 0,
    @SerializedName("payment_text") val paymentText: String? = "",
    @SerializedName("pending_feedback") val pendingFeedback: Int = 0,
    @SerializedName("phone_no") val phoneNo: String? = "",
    @SerializedName("product_type") val productType: Int = 0,
    @SerializedName("referred_by") val referredBy: Int = 0,
    @SerializedName("restaurant_address") val restaurantAddress: String? = "",
    @SerializedName("restaurant_delivery_time") val restaurantDeliveryTime: Int = 0,
    @SerializedName("restaurant_id") val restaurantId: Int = 0,
    @SerializedName("restaurant_name") val restaurantName: String? = "",
    @SerializedName("restaurant_phone_no") val restaurantPhoneNo: String? = "",
    @SerializedName("scheduler_time") val schedulerTime: Any = Any(),
    @SerializedName("support_category") val supportCategory: Int = 0,
    @SerializedName("support_number") val supportNumber: String? = "",
    @SerializedName("user_email") val userEmail: String? = "",
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("user_name") val userName: String? = "",
    @SerializedName("user_orders") val userOrders: Int = 0,
    @SerializedName("utc_offset") val utcOffset: Int = 0,
    @SerializedName("value_added_tax") val valueAddedTax: Int = 0,
    @SerializedName("viewed_by_merchant") val viewedByMerchant: Int = 0,
    @SerializedName("promo_title") val promoTitle: String? = "",
)
