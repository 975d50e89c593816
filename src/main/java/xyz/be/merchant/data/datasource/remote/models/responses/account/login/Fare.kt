/*
 * Gson model of a fare entry: display strings, a list of FareDisplayText blocks, nested
 * SurgeParameters and integer city, vehicle-type and weight-type values.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and Gson keeps these
 * defaults for keys missing from the JSON.
 */
data class Fare(
    @SerializedName("base_gst_text")
    val baseGstText: String = "",
    @SerializedName("base_text_title")
    val baseTextTitle: String = "",
    @SerializedName("base_text_value")
    val baseTextValue: String = "",
    @SerializedName("city")
    val city: Int = 0,
    @SerializedName("fare_display_text")
    val fareDisplayText: List<FareDisplayText> = listOf(),
    @SerializedName("is_additional_services_applicable")
    val isAdditionalServicesApplicable: Int = 0,
    @SerializedName("surge_parameters")
    val surgeParameters: SurgeParameters = SurgeParameters(),
    @SerializedName("vehicle_type")
    val vehicleType: Int = 0,
    @SerializedName("weight_type")
    val weightType: Int = 0
)
