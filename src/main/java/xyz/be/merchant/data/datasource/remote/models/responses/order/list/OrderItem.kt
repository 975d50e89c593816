/*
 * Mirrors the detail package's OrderItem field for field, with the same JSON keys. It sits in the
 * list package, so list replies get their own item type.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.order.list

import com.google.gson.annotations.SerializedName

/**
 * serviceTax, valueAddedTax and itemQuantity are Int while the amounts are Float, so those keys
 * must carry whole numbers for Gson to parse them.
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
