/*
 * Carries the update popup from the login response, decoded by Gson: current version, force flag
 * and display texts.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep 0 or an empty string.
 */
data class UpdatePopup(
    @SerializedName("cur_version")
    val curVersion: Int = 0,
    @SerializedName("deepindex")
    val deepindex: Int = 0,
    @SerializedName("is_force")
    val isForce: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("text")
    val text: String = "",
    @SerializedName("title")
    val title: String = ""
)
