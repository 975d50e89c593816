/*
 * Gson model for one shortcut entry in the menu list response, tying a shortcut id to a restaurant
 * item and a merchant category.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.menu.list

import com.google.gson.annotations.SerializedName

data class ShortcutMapItem(
    @SerializedName("is_active")
    val isActive: Int = 0,
    @SerializedName("merchant_category_id")
    val merchantCategoryId: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("restaurant_item_id")
    val restaurantItemId: Int = 0,
    @SerializedName("shortcut_id")
    val shortcutId: Int = 0,
)
