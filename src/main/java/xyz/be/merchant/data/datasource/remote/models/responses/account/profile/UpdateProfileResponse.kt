/*
 * Gson model for the profile-update reply, adding only a message to the inherited BaseResponse
 * fields.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.profile

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class UpdateProfileResponse(
	@SerializedName("message")
	val message: String = ""
) : BaseResponse()
