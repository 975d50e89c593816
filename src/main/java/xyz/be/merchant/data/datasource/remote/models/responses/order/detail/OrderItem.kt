/*
 * Describes one line item in an order-detail reply as Gson reads it. Each snake_case JSON key maps
 * to a camelCase field, and all amounts are floats.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.detail

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and absent keys keep
 * their defaults. customiseObject is the only nullable field. The key item_note maps to itemNotes.
 */
data class OrderItem(
    @SerializedName("customise_object")
    val customiseObject: String? = "",
    @SerializedName("item_amount")
    val itemAmount: Float = 0.0F,
    @SerializedName("item_details")
    val itemDetails: String = "",
    @SerializedName("item_id")
    val itemId: Int = 0,
    @SerializedName("item_name")
    val itemName: String = "",
    @SerializedName("item_note")
    val itemNotes: String = "",
    @SerializedName("item_original_amount")
    val itemOriginalAmount: Float = 0.0F,
    @SerializedName("item_quantity")
    val itemQuantity: Int = 0,
    @SerializedName("item_status")
    val itemStatus: Int = 0,
    @SerializedName("order_item_id")
    val orderItemId: Int = 0,
    @SerializedName("service_tax")
    val serviceTax: Int = 0,
    @SerializedName("unit_amount")
    val unitAmount: Float = 0.0F,
    @SerializedName("value_added_tax")
    val valueAddedTax: Int = 0
)
