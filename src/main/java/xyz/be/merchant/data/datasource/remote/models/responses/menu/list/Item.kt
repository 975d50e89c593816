/*
 * Maps one menu entry from the menu list reply through Gson field names, with nutrition figures,
 * pricing, category links and display text.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.menu.list

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives Kotlin's no-argument constructor, so Gson starts from
 * these values and keeps them for any key the JSON omits; flags such as isActive and isVeg stay
 * raw integers, and prices are whole Int numbers with no fractional part.
 */
data class Item (
                 @SerializedName("calories") val calories: Int = 0,
                 @SerializedName("carbs") val carbs: Int = 0,
                 @SerializedName("category_id") val categoryId: Int = 0,
                 @SerializedName("category_name") val categoryName: String = "",
                 @SerializedName("fats") val fats: Int = 0,
                 @SerializedName("is_active") val isActive: Int = 0,
                 @SerializedName("is_veg") val isVeg: Int = 0,
                 @SerializedName("item_details") val itemDetails: String = "",
                 @SerializedName("item_image") val itemImage: String = "",
                 @SerializedName("item_name") val itemName: String = "",
                 @SerializedName("offer_text") val offerText: String = "",
                 @SerializedName("old_price") val oldPrice: Int = 0,
                 @SerializedName("price") val price: Int = 0,
                 @SerializedName("proteins") val proteins: Int = 0,
                 @SerializedName("restaurant_category_id") val restaurantCategoryId: Int = 0,
                 @SerializedName("restaurant_item_id") val restaurantItemId: Int = 0,
                 @SerializedName("sub_category_name") val subCategoryName: String = "")
