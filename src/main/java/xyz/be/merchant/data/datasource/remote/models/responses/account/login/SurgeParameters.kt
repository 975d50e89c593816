/*
 * Groups surge settings from the login response, and Gson fills the nested SurgePopup from the
 * surge_popup object.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

/**
 * The display factor is kept as a String, while both fare factors are Int.
 */
data class SurgeParameters(

    @SerializedName("post_surge_display_factor")
    val postSurgeDisplayFactor: String = "",
    @SerializedName("surge_popup")
    val surgePopup: SurgePopup = SurgePopup(),
    @SerializedName("vendor_fare_factor")
    val vendorFareFactor: Int = 0,
    @SerializedName("vendor_min_threshold_fare_factor")
    val vendorMinThresholdFareFactor: Int = 0
)
