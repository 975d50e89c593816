/*
 * Gson model of one signup category, pairing its numeric id with its name.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.register

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("category_id")
    val categoryId: Int = 0,
    @SerializedName("category_name")
    val categoryName: String = ""
)
