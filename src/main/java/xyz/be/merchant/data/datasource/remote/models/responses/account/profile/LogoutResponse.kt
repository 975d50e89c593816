/*
 * Gson model for the logout reply, adding a server message to the fields inherited from
 * BaseResponse.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.profile

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class LogoutResponse(
    @SerializedName("message")
    val message: String = ""
) : BaseResponse()
