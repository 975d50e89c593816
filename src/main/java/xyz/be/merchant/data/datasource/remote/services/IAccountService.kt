/*
 * Declares the merchant account endpoints as a Retrofit service interface. Retrofit builds the
 * implementation, and each call returns an RxJava Single that emits one parsed response or an
 * error after subscription. Most methods are form-encoded, so each @Field argument becomes one
 * key=value pair in the POST body. Login instead serializes a LoginRequest object with whatever
 * converter Retrofit is configured with. The interface keeps no state between calls, and each
 * authenticated call takes the access token as an explicit argument.
 */
package xyz.be.merchant.data.datasource.remote.services

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import xyz.be.merchant.data.datasource.remote.models.request.LoginRequest
import xyz.be.merchant.data.datasource.remote.models.responses.account.login.LoginResponse
import xyz.be.merchant.data.datasource.remote.models.responses.account.profile.LogoutResponse
import xyz.be.merchant.data.datasource.remote.models.responses.account.profile.ProfileResponse
import xyz.be.merchant.data.datasource.remote.models.responses.account.profile.UpdateProfileResponse
import xyz.be.merchant.data.datasource.remote.models.responses.account.register.RegisterNewMerchantResponse
import xyz.be.merchant.data.datasource.remote.models.responses.account.register.SignupInfoResponse
import xyz.be.merchant.data.datasource.remote.models.responses.account.reset.ResetPasswordResponse

interface IAccountService {

    @FormUrlEncoded
    @POST("/api/v1/be-delivery/v1/vendor/logout")
    fun logOut(
        @Field("access_token") accessToken: String
    ): Single<LogoutResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-delivery/v1/vendor/get_sign_up_info")
    fun getSignUpInfo(
        @Field("user_name") username: String = ""
    ): Single<SignupInfoResponse>

    @POST("/api/v1/be-delivery/v1/vendor/login_using_email")
    fun loginWithEmailOrPhone(
        @Body request: LoginRequest
    ): Single<LoginResponse>

    /**
     * phoneNo defaults to an empty string, so a caller that passes only email, device type and
     * operator token still sends a phone_no field with no value.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-delivery/v1/vendor/forgot_password")
    fun resetPassword(
        @Field("email") email: String,
        @Field("device_type") deviceType: String,
        @Field("operator_token") operatorToken: String,
        @Field("phone_no") phoneNo: String = ""
    ): Single<ResetPasswordResponse>

    /**
     * Each map entry is sent as its own form field, so the fields that reach the server are
     * whatever the caller put in the map.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-delivery/v1/vendor/register")
    fun registerAccount(
        @FieldMap merchant: Map<String, String>
    ): Single<RegisterNewMerchantResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/get_restaurant_profile")
    fun fetchUserProfile(
        @Field("access_token") accessToken: String,
        @Field("vendor_id") vendorId: Int,
        @Field("operator_token") operatorToken: String
        ): Single<ProfileResponse>

    /**
     * This sends the same three fields as updateActiveRestaurant but to a different path.
     * activation_status is sent as a plain Int, so callers convert any on/off flag to a number
     * themselves.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/update_restaurant_profile")
    fun enableRestaurantService(
        @Field("access_token") accessToken: String,
        @Field("activation_status") activeStatus: Int,
        @Field("vendor_id") vendorId: Int
    ): Single<UpdateProfileResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/update_active_restaurant")
    fun updateActiveRestaurant(
        @Field("access_token") accessToken: String,
        @Field("activation_status") activeStatus: Int,
        @Field("vendor_id") vendorId: Int
    ): Single<UpdateProfileResponse>

}
