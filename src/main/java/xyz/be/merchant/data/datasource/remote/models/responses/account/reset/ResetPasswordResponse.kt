/*
 * Gson-mapped reply to a password reset, holding message and error text plus a success test.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.reset

import com.google.gson.annotations.SerializedName

import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class ResetPasswordResponse (
    @SerializedName("message") val message: String = "",
    @SerializedName("error") val error: String = ""
) : BaseResponse() {
    /**
     * Succeeds only when the inherited flag equals 414.
     */
    override fun isSuccess(): Boolean {
        return this.flag == 414
    }

    companion object
}
