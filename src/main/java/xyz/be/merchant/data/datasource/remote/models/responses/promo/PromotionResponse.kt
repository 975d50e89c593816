/*
 * Models the promotions list reply, whose restaurant_promotions array Gson parses into
 * PromotionModel items.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.promo

import com.google.gson.annotations.SerializedName
import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

/**
 * Each property has a default (empty message, zero total, empty list) that stands whenever the
 * constructor is called without it.
 */
data class PromotionResponse(
    @SerializedName ("message")
    val message: String = "",
    @SerializedName ("total")
    val total: Int? = 0,
    @SerializedName ("restaurant_promotions")
    val restaurantPromotions: List<PromotionModel> = emptyList()
): BaseResponse()
