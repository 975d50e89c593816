/*
 * Declares the restaurant menu endpoints for Retrofit, and each method performs one POST and
 * returns an RxJava Single with the parsed response. Item edits send an UpdateMenuItemRequest as a
 * serialized body, while menu listing and topping toggles send form fields.
 */
package xyz.be.merchant.data.datasource.remote.services

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import xyz.be.merchant.data.datasource.remote.models.requests.menu.update.UpdateMenuItemRequest
import xyz.be.merchant.data.datasource.remote.models.responses.menu.list.MenuItemResponse
import xyz.be.merchant.data.datasource.remote.models.responses.menu.update.UpdateMenuItemResponse

interface IMenuService {

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/get_restaurant_item")
    fun getMenuItems(
        @Field("access_token") accessToken: String
    ): Single<MenuItemResponse>

    @POST("/api/v1/be-marketplace/delivery/app/update_menu_item")
    fun updateMenuItems(
        @Body request: UpdateMenuItemRequest
    ): Single<UpdateMenuItemResponse>

    @POST("/api/v1/be-marketplace/delivery/app/update_menu_item_status")
    fun updateMenuItemsStatus(
        @Body request: UpdateMenuItemRequest
    ): Single<UpdateMenuItemResponse>

    /**
     * This posts to the same path as updateMenuItems but as form fields. The server therefore
     * receives customize_id and is_active instead of a serialized UpdateMenuItemRequest.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/update_menu_item")
    fun updateToppingItem(
        @Field("access_token") accessToken: String,
        @Field("customize_id") customizeId: Int,
        @Field("is_active") isActive: Int
    ): Single<UpdateMenuItemResponse>
}
