/*
 * Loads one page of promotions for the logged-in vendor. The cached login session and user profile
 * are zipped into an access token and vendor id. Together with the page, status and page size,
 * these form a PromotionRequest for the remote service. The response is checked and mapped to
 * domain Promotion objects, so an unsuccessful response reaches the caller as an error on the
 * returned Single.
 */
package xyz.be.merchant.data.repositories

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import xyz.be.merchant.data.datasource.cache.dao.LoginSessionDao
import xyz.be.merchant.data.datasource.cache.dao.UserProfileDao
import xyz.be.merchant.data.datasource.cache.entities.LoginSessionEntity
import xyz.be.merchant.data.datasource.cache.entities.UserProfileEntity
import xyz.be.merchant.data.datasource.remote.models.requests.promotion.PromotionRequest
import xyz.be.merchant.data.datasource.remote.models.responses.promo.PromotionModel
import xyz.be.merchant.data.datasource.remote.models.responses.promo.PromotionResponse
import xyz.be.merchant.data.datasource.remote.services.IPromotionService
import xyz.be.merchant.data.mapper.toBusinessEntity
import xyz.be.merchant.domain.entities.Promotion
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IPromotionRepository

class PromotionRepository(
    private val sessionDao: LoginSessionDao,
    private val profileDao: UserProfileDao,
    private val promotionService: IPromotionService
) : IPromotionRepository {

    /**
     * zipWith waits for both cache reads. If either fails, the Single fails before any network
     * request is made.
     */
    override fun getPromotions(page: Int, status: Int, itemsPerPage: Int): Single<List<Promotion>> {
        return sessionDao.getLoginSession()
            .zipWith(profileDao.getProfile(), SessionProfileZipper)
            .flatMap { (accessToken, vendorId) ->
                val request = PromotionRequest(
                    accessToken,
                    itemsPerPage,
                    page,
                    status,
                    vendorId
                )
                promotionService.getPromotions(request)
            }
            .map(PromotionResponseMapper)
    }

    /**
     * The pair is destructured in flatMap as (accessToken, vendorId).
     */
    private object SessionProfileZipper : BiFunction<LoginSessionEntity, UserProfileEntity, Pair<String, Int>> {
        override fun apply(session: LoginSessionEntity, user: UserProfileEntity): Pair<String, Int> =
            session.accessToken to user.vendorId
    }

    private object PromotionResponseMapper : Function<PromotionResponse, List<Promotion>> {
        override fun apply(response: PromotionResponse): List<Promotion> {
            // An exception thrown inside map is delivered by RxJava as onError on the Single,
            // carrying the server's message.
            if (!response.isSuccess()) throw AppException.GenericException.UnknownException(response.message)
            return response.restaurantPromotions.map(PromotionModel::toBusinessEntity)
        }
    }
}
