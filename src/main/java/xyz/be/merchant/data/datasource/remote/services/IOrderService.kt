/*
 * Declares the order endpoints for Retrofit, and each returns an RxJava Single that emits the
 * parsed response of one POST. Five methods hit restaurant_orders and differ in the page_flag they
 * send by default and in the response type. getActivePage and getPassPage fill in the flag
 * constants below, getAllOrders sends 0, and getOrderDetail adds order_id and parses an
 * OrderDetailResponse. The remaining methods act on a single order or on the whole vendor, each
 * authenticated by its access_token argument.
 */
package xyz.be.merchant.data.datasource.remote.services

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import xyz.be.merchant.data.datasource.remote.models.responses.order.accept.AcceptOrderResponse
import xyz.be.merchant.data.datasource.remote.models.responses.order.detail.OrderDetailResponse
import xyz.be.merchant.data.datasource.remote.models.responses.order.list.OrderResponse
import xyz.be.merchant.data.datasource.remote.models.responses.order.prepare.PreparedOrderResponse
import xyz.be.merchant.data.datasource.remote.models.responses.order.reasons.GetCancellationReasonResponse
import xyz.be.merchant.data.datasource.remote.models.responses.order.reject.RejectOrderResponse

interface IOrderService {
    /**
     * These are the page_flag values sent to restaurant_orders. For example, getActivePage(token)
     * posts page_flag=1 and start_index=0.
     */
    companion object {
        const val ACTIVE_PAGE = 1
        const val PASS_PAGE = 2
        const val COMING_PAGE = 3
    }

    /**
     * The caller must choose pageFlag here. startIndex defaults to 0, the same default every list
     * method in this interface uses.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/restaurant_orders")
    fun getOrders(
        @Field("access_token") accessToken: String,
        @Field("page_flag") pageFlag: Int,
        @Field("start_index") startIndex: Int = 0
    ): Single<OrderResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/restaurant_orders")
    fun getAllOrders(
        @Field("access_token") accessToken: String,
        @Field("page_flag") pageFlag: Int = 0,
        @Field("start_index") startIndex: Int = 0
    ): Single<OrderResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/restaurant_orders")
    fun getActivePage(
        @Field("access_token") accessToken: String,
        @Field("page_flag") pageFlag: Int = ACTIVE_PAGE,
        @Field("start_index") startIndex: Int = 0
    ): Single<OrderResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/restaurant_orders")
    fun getPassPage(
        @Field("access_token") accessToken: String,
        @Field("page_flag") pageFlag: Int = PASS_PAGE,
        @Field("start_index") startIndex: Int = 0
    ): Single<OrderResponse>

    /**
     * This sends both user_id and order_id, and the reply is parsed as PreparedOrderResponse
     * rather than the accept response type.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/process_order")
    fun preparedOrder(
        @Field("access_token") accessToken: String,
        @Field("user_id") userId: Int,
        @Field("order_id") orderId: Int
    ): Single<PreparedOrderResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/get_cancellation_reasons")
    fun getCancellationReasons(
        @Field("access_token") accessToken: String
    ): Single<GetCancellationReasonResponse>


    /**
     * cancelOrder and rejectOrder send the same three fields to different paths and both parse a
     * RejectOrderResponse. reason is passed through as free text.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/cancel")
    fun cancelOrder(
        @Field("access_token") accessToken: String,
        @Field("order_id") orderId: Int,
        @Field("reason") reason: String
    ): Single<RejectOrderResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/accept_order")
    fun acceptOrder(
        @Field("access_token") accessToken: String,
        @Field("order_id") orderId: Int
    ): Single<AcceptOrderResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/reject_order")
    fun rejectOrder(
        @Field("access_token") accessToken: String,
        @Field("order_id") orderId: Int,
        @Field("reason") reason: String
    ): Single<RejectOrderResponse>

    /**
     * This acts on every order of the vendor at once, keyed by vendor_id rather than order_id.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/accept_all_orders")
    fun acceptAllOrder(
        @Field("access_token") accessToken: String,
        @Field("vendor_id") vendorId: Int
    ): Single<AcceptOrderResponse>

    /**
     * auto_accept is sent as an Int, so callers map the on/off setting to a number themselves.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/update_auto_accept")
    fun autoAccept(
        @Field("access_token") accessToken: String,
        @Field("vendor_id") vendorId: Int,
        @Field("auto_accept") autoAccept: Int
    ): Single<AcceptOrderResponse>

    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/force_timeout")
    fun forceTimeout(
        @Field("access_token") accessToken: String,
        @Field("order_id") orderId: Int
    ): Single<AcceptOrderResponse>

    /**
     * orderId follows defaulted parameters, so Kotlin callers pass it by name. For example,
     * getOrderDetail(token, orderId = 42) sends page_flag=0, start_index=0 and order_id=42.
     */
    @FormUrlEncoded
    @POST("/api/v1/be-marketplace/delivery/app/restaurant_orders")
    fun getOrderDetail(
        @Field("access_token") accessToken: String,
        @Field("page_flag") pageFlag: Int = 0,
        @Field("start_index") startIndex: Int = 0,
        @Field("order_id") orderId: Int
    ): Single<OrderDetailResponse>
}
