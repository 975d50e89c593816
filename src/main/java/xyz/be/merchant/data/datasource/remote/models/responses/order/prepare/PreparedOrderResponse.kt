/*
 * Gson reads the "message" key into message; if the key is missing, the default empty string
 * stays.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.prepare

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class PreparedOrderResponse(
    @SerializedName("message")
    val message: String = ""
) : BaseResponse()
