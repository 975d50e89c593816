/*
 * Login reply model that extends BaseResponse, adding the session payload under data and an error
 * string.
 */
package xyz.be.merchant.data.datasource.remote.models.responses.account.login

import com.google.gson.annotations.SerializedName

import xyz.be.merchant.data.datasource.remote.models.responses.BaseResponse

data class LoginResponse(@SerializedName("data") val sessionInfo: Data = Data(),
                         @SerializedName("error") val error: String = ""): BaseResponse() {
    /**
     * True whenever flag differs from 407: flag 143 gives true, flag 407 gives false.
     */
    fun isAuthorizeFailed(): Boolean {
        return flag != 407
    }

    companion object
}
