/*
 * Wraps the menu list reply: its items, their customizations in a two-level map keyed by strings,
 * its shortcuts and a message.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.menu.list

import com.google.gson.annotations.SerializedName

import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

/**
 * Keys missing from the JSON leave these fields as empty collections rather than null.
 */
data class MenuItemResponse(
        @SerializedName("customization") val customization: HashMap<String, HashMap<String, CustomizeItem>> = hashMapOf (),
        @SerializedName("item_list") val itemList: List<Item> = emptyList (),
        @SerializedName("message") val message: String = "",
        @SerializedName("shortcuts_map") val shortcutsMap: HashMap<String, List<ShortcutMapItem>> = hashMapOf ()
): BaseResponse ()
