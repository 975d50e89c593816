/*
 * Holds the order-detail reply that Gson builds from JSON: a message plus the nested order
 * details.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.detail

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

/**
 * All parameters have defaults, so JSON keys that are missing keep them.
 */
data class OrderDetailResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("order_details")
    val orderDetails: OrderDetails = OrderDetails()
): BaseResponse()
