/*
 * Describes one promotion or coupon record as Gson reads it from a JSON reply, with each property
 * bound by @SerializedName to its snake_case key. Every property is nullable, so a key that is
 * missing or null in the JSON leaves that property null, and callers must handle that case for
 * each field they read.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.promo

import com.google.gson.annotations.SerializedName

/**
 * The dates created_at, start_from and end_on stay raw strings, and team_budget is a String while
 * the other money fields are Long, so any parsing is left to callers. collection_ids and
 * payment_method are untyped lists, so Gson fills them with its default shapes, such as Double for
 * JSON numbers and maps for JSON objects.
 */
data class PromotionModel(
    @SerializedName("active")
    val active: Boolean?,
    @SerializedName("auto_apply")
    val autoApply: Boolean?,
    @SerializedName("city_id")
    val cityId: Int?,
    @SerializedName("collection_ids")
    val collectionIds: List<Any?>?,
    @SerializedName("coupon_id")
    val couponId: Int?,
    @SerializedName("coupon_type")
    val couponType: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("description_en")
    val descriptionEn: String?,
    @SerializedName("end_on")
    val endOn: String?,
    @SerializedName("is_combinable")
    val isCombinable: Boolean?,
    @SerializedName("max_user_allow")
    val maxUserAllow: Int?,
    @SerializedName("maximum_applicable_amount")
    val maximumApplicableAmount: Long?,
    @SerializedName("maximum_discount")
    val maximumDiscount: Long?,
    @SerializedName("merchant_id")
    val merchantId: Int?,
    @SerializedName("minimum_amount")
    val minimumAmount: Long?,
    @SerializedName("minimum_applicable_amount")
    val minimumApplicableAmount: Long?,
    @SerializedName("note")
    val note: String?,
    @SerializedName("num_redeemed")
    val numRedeemed: Int?,
    @SerializedName("payment_method")
    val paymentMethod: List<Any?>?,
    @SerializedName("per_user_limit")
    val perUserLimit: Int?,
    @SerializedName("percentage_discount")
    val percentageDiscount: Int?,
    @SerializedName("priority")
    val priority: Int?,
    @SerializedName("special_tag")
    val specialTag: String?,
    @SerializedName("special_tag_en")
    val specialTagEn: String?,
    @SerializedName("start_from")
    val startFrom: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("subtitle_en")
    val subtitleEn: String?,
    @SerializedName("team_budget")
    val teamBudget: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("title_en")
    val titleEn: String?,
    @SerializedName("unlimited_use")
    val unlimitedUse: Boolean?
)
