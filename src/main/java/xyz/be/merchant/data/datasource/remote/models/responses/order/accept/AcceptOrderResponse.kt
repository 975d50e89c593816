/*
 * Gson model for the order accept response, adding a message string to whatever BaseResponse
 * carries.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.accept

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class AcceptOrderResponse(
    @SerializedName("message")
    val message: String = ""
) : BaseResponse()
