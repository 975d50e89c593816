/*
 * Gson reads the "message" key into message; if the key is absent, the default empty string
 * remains.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.reject

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class RejectOrderResponse(
    @SerializedName("message")
    val message: String = ""
) : BaseResponse()
