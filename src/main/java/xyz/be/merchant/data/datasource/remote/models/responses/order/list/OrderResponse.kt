package xyz.be.merchant.data.datasource.remote.models.responses.order.list

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

/**
 * Counts come from separate keys, and nothing here checks them against list sizes. The
 * "coming_orders" key fills comingOrders. Missing keys leave empty lists or zero.
 */
data class OrderResponse(
    @SerializedName("active_orders")
    val activeOrders: List<OrderModel> = listOf(),
    @SerializedName("active_orders_count")
    val activeOrdersCount: Int = 0,
    @SerializedName("coming_orders")
    val comingOrders: List<OrderModel> = listOf(),
    @SerializedName("coming_orders_count")
    val comingOrdersCount: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("past_orders")
    val pastOrders: List<OrderModel> = listOf(),
    @SerializedName("past_orders_count")
    val pastOrdersCount: Int = 0,
    @SerializedName("auto_accept")
    val autoAccept: Int = 0
) : BaseResponse()
