/*
 * Describes one customization group of a menu item as Gson reads it from the menu list reply,
 * including its list of options.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.menu.list

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin adds a no-argument constructor and any key missing from the
 * JSON keeps these values.
 */
data class CustomizeItem (@SerializedName("customize_id") val customizeId: Int = 0,
                          @SerializedName("customize_item_limit") val customizeItemLimit: Int = 0,
                          @SerializedName("customize_item_lower_limit") val customizeItemLowerLimit: Int = 0,
                          @SerializedName("is_active") val isActive: Int = 0,
                          @SerializedName("is_check_box") val isCheckBox: Int = 0,
                          @SerializedName("name") val name: String = "",
                          @SerializedName("options") val options: List<Option> = listOf())
