/*
 * Gson fills reasonList from the "reason_list" array of plain strings; if the key is missing, the
 * list stays empty.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.reasons

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class GetCancellationReasonResponse(
    @SerializedName("reason_list")
    val reasonList: List<String> = listOf()
) : BaseResponse()
