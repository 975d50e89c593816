/*
 * Gson request body for a page of promotions; no field has a default, so all five values must be
 * passed when constructing it.
 */
package xyz.be.merchant.data.datasource.remote.models.requests.promotion

import com.google.gson.annotations.SerializedName

data class PromotionRequest(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("items_per_page")
    val itemsPerPage: Int,
    @SerializedName("page")
    val page: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("vendor_id")
    val vendorId: Int
)
