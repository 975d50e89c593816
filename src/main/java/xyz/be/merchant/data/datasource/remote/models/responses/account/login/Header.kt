/*
 * Gson model of a header entry: a name, an integer value, integer flags and an app-version range.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

data class Header(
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
    @SerializedName("value")
    val value: Int = 0
)
