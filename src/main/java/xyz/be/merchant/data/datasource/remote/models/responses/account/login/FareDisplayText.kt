/*
 * Gson model of one fare display block with top, middle and bottom strings.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

data class FareDisplayText(
    @SerializedName("bottom")
    val bottom: String = "",
    @SerializedName("display_text")
    val displayText: List<Any> = listOf(),
    @SerializedName("middle")
    val middle: String = "",
    @SerializedName("top")
    val top: String = ""
)
