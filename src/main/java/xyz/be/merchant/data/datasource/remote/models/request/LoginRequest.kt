/*
 * Login request body that Gson writes under snake_case keys; every field defaults to an empty
 * string, and only email and phoneNo are var, settable after construction.
 */
package xyz.be.merchant.data.datasource.remote.models.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("password")
    val password: String = "",
    @SerializedName("operator_token")
    val operatorToken: String = "",
    @SerializedName("device_type")
    val deviceType: String = "",
    @SerializedName("device_token")
    val deviceToken: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("phone_no")
    var phoneNo: String = ""
)
