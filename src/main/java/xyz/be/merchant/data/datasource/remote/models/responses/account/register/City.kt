/*
 * Gson model of one signup city, pairing its numeric id with its name.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.register

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("city_id")
    val cityId: Int = 0,
	@SerializedName("city_name")
    val cityName: String = ""
)
