/*
 * Gson model for the menu item update response, adding a message string to whatever BaseResponse
 * carries.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.menu.update

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class UpdateMenuItemResponse(
    @SerializedName("message")
    val message: String = ""
) : BaseResponse()
