/*
 * Parsed responses carry a Gson-filled numeric flag, and open predicates classify each response by
 * matching that flag against fixed codes.
 */
package xyz.be.merchant.data.datasource.remote.models.responses

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    /**
     * Stays 0 when the key is absent, so none of the three predicates matches.
     */
    @SerializedName("flag")
    val flag : Int = 0

    open fun isDisplayMessage(): Boolean {
        return flag == 103
    }

    open fun isSuccess(): Boolean {
        return flag == 143
    }

    open fun isUnauthorized(): Boolean {
        return flag == 101
    }

    companion object
}
