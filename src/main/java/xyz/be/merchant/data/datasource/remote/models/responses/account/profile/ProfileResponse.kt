/*
 * Gson model for the profile reply, with a message and a nullable list of ProfileModel entries;
 * callers must null-check info.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.profile

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class ProfileResponse(
	@SerializedName("message")
	val message: String = "",
	@SerializedName("info")
	val info: List<ProfileModel>?
) : BaseResponse()
