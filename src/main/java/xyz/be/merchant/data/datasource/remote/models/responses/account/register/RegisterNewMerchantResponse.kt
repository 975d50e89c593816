/*
 * Gson model for the new-merchant registration reply. On top of the BaseResponse fields, it
 * carries the issued access token, the user and vendor ids, the registered phone and email, and
 * settings for delivering the one-time code by call.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.register

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class RegisterNewMerchantResponse(
	@SerializedName("access_token")
	val accessToken: String = "",
	@SerializedName("auth_user_id")
	val authUserId: Int = 0,
	@SerializedName("error")
	val error: String = "",
	@SerializedName("message")
	val message: String = "",
	@SerializedName("knowlarity_missed_call_number")
	val knowlarityMissedCallNumber: String = "",
	@SerializedName("otp_via_call_display_time_in_seconds")
	val otpViaCallDisplayTimeInSeconds: Int = 0,
	@SerializedName("otp_via_call_enabled")
	val otpViaCallEnabled: Int = 0,
	@SerializedName("phone_no")
	val phoneNo: String = "",
	@SerializedName("reg_wallet_type")
	val regWalletType: Int = 0,
	@SerializedName("user_email")
	val userEmail: String = "",
	@SerializedName("vendor_id")
	val vendorId: Int = 0
) : BaseResponse() {
	companion object

	/**
	 * Returns true for every inherited flag value except 405, so only a flag of exactly 405 makes
	 * it return false.
	 */
	fun isFailed(): Boolean {
		return this.flag != 405
	}
}
