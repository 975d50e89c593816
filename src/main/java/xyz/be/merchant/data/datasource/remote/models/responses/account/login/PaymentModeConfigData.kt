/*
 * Gson-decoded payment mode entry holding its name and an Int enabled flag, which stays 0 when the
 * key is absent.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

data class PaymentModeConfigData(
    @SerializedName("enabled")
    val enabled: Int = 0,
    @SerializedName("name")
    val name: String = ""
)
