/*
 * Gson model for signup reference data: category and city lists, a password-reset link, a message
 * and a status. Unlike the other replies, it does not extend BaseResponse.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.register

import com.google.gson.annotations.SerializedName

data class SignupInfoResponse(
	@SerializedName("category")
	val category: List<Category> = emptyList(),
	@SerializedName("city")
	val city: List<City> = emptyList(),
	@SerializedName("forgot_password_link")
	val forgotPasswordLink: String = "",
	@SerializedName("message")
	val message: String = "",
	@SerializedName("status")
	val status: Int = 0
)
