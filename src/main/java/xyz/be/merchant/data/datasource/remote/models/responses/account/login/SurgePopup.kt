/*
 * Holds the texts of the surge popup, each defaulting to an empty string when the JSON leaves it
 * out.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

data class SurgePopup(
    @SerializedName("circle_text")
    val circleText: String = "",
    @SerializedName("text")
    val text: String = "",
    @SerializedName("title")
    val title: String = ""
)
