/*
 * Describes one menu entry that Gson reads from the login response, with each JSON key named by
 * @SerializedName.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent keys leave 0 or an empty string, and the is_ flags stay
 * Int rather than Boolean.
 */
data class Menu(
    @SerializedName("header_value")
    val headerValue: Int = 0,
    @SerializedName("is_circle")
    val isCircle: Int = 0,
    @SerializedName("is_fresh")
    val isFresh: Int = 0,
    @SerializedName("is_menu")
    val isMenu: Int = 0,
    @SerializedName("is_new")
    val isNew: Int = 0,
    @SerializedName("max_appversion")
    val maxAppversion: Int = 0,
    @SerializedName("min_appversion")
    val minAppversion: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("tag")
    val tag: String = ""
)
