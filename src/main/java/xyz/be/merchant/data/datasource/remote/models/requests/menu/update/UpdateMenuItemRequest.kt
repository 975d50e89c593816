/*
 * Request body pairing one is_active Int, default 0, with a list of restaurant item ids and an
 * access token, written by Gson under snake_case keys.
 */
package xyz.be.merchant.data.datasource.remote.models.requests.menu.update

import com.google.gson.annotations.SerializedName

data class UpdateMenuItemRequest(
    @SerializedName("access_token")
    val accessToken: String = "",
    @SerializedName("is_active")
    val isActive: Int = 0,
    @SerializedName("restaurant_item_id")
    val restaurantItemId: List<String> = emptyList()
)
