/*
 * Declares the promotions endpoint for Retrofit: one POST whose PromotionRequest body is
 * serialized and whose parsed reply arrives through an RxJava Single.
 */
package xyz.be.merchant.data.datasource.remote.services

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST
import xyz.be.merchant.data.datasource.remote.models.requests.promotion.PromotionRequest
import xyz.be.merchant.data.datasource.remote.models.responses.promo.PromotionResponse

interface IPromotionService {
    @POST("/api/v1/be-marketplace/vendor/get_restaurant_promotions")
    fun getPromotions(
        @Body request: PromotionRequest
    ): Single<PromotionResponse>

}
