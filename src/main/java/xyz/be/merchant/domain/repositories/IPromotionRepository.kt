/*
 * Declares a paged promotion query filtered by an integer status that returns one page as a Single
 * list.
 */
package xyz.be.merchant.domain.repositories

import io.reactivex.Single
import xyz.be.merchant.domain.entities.Promotion

interface IPromotionRepository {
    fun getPromotions(
        pageIndex: Int,
        status: Int,
        pageCount: Int
    ): Single<List<Promotion>>
}
