/*
 * Gson model for one option of a menu item in the menu list response, mapping each snake_case JSON
 * key to a Kotlin property.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.menu.list

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and keys missing
 * from the JSON keep 0 or "".
 */
data class Option(
    @SerializedName("calories")
    val calories: Int = 0,
    @SerializedName("carbs")
    val carbs: Int = 0,
    @SerializedName("customize_option")
    val customizeOption: String = "",
    @SerializedName("fats")
    val fats: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("is_active")
    val isActive: Int = 0,
    @SerializedName("price")
    val price: Int = 0,
    @SerializedName("proteins")
    val proteins: Int = 0,
    @SerializedName("restaurant_item_id")
    val restaurantItemId: Int = 0,
)
