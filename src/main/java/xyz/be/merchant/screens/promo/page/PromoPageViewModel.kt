/*
 * Fetches promotions of a given type from IPromotionRepository one page of PAGE_SIZE at a time and
 * keeps the pages in one accumulated list. refresh restarts at page 1 and replaces the list when
 * that result arrives, while loadMore fetches the current pageIndex and appends. Each response
 * publishes a PageState first and then the whole list, and errors are turned into a
 * no-more-to-load state.
 */
package xyz.be.merchant.screens.promo.page

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.be.merchant.base.BaseViewModel
import xyz.be.merchant.domain.entities.Promotion
import xyz.be.merchant.domain.exceptions.AppException
import xyz.be.merchant.domain.repositories.IPromotionRepository
import xyz.be.merchant.exts.observe

class PromoPageViewModel(private val promoRepo: IPromotionRepository) : BaseViewModel() {
    private val promotionsLiveData = MutableLiveData<List<Promotion>>()
    private val stateLiveData = MutableLiveData<PageState>()
    /**
     * Pages start at 1 once refresh runs; 0 is only the value before the first refresh.
     */
    private var pageIndex = 0
    private val promotionList = ArrayList<Promotion>()
    val promotions: LiveData<List<Promotion>>
        get() = promotionsLiveData
    val state: LiveData<PageState>
        get() = stateLiveData

    companion object {
        private const val PAGE_SIZE = 8
    }

    data class PageState(
            val isEmpty: Boolean = false,
            val isNoMoreToLoad: Boolean = false,
            val isError: Boolean = false)

    override fun onError(error: AppException) {
        /**
         * Reporting an error as no-more-to-load makes the fragment stop requesting pages; isError
         * is never set to true here.
         */
        stateLiveData.value = PageState(isNoMoreToLoad = true)
    }

    fun refresh(promotionType: Int) {
        loadPromotions(promotionType, true)
    }

    private fun loadPromotions(promotionType: Int, refresh: Boolean = false) {
        if (refresh) {
            pageIndex = 1
        }

        // A refresh that returns 8 items gives isNoMoreToLoad false and moves pageIndex to 2; a
        // following loadMore that returns 3 gives isNoMoreToLoad true and moves it to 3.
        promoRepo.getPromotions(pageIndex, promotionType, PAGE_SIZE).observe(this, {
            val state = PageState(isEmpty = refresh && it.isEmpty(),
                    isNoMoreToLoad = it.size < PAGE_SIZE)
            stateLiveData.value = state
            if (refresh) {
                // Clearing happens when the result arrives, not when the request starts, so the
                // old items stay shown until it does.
                promotionList.clear()
            }

            promotionList.addAll(it)

            pageIndex++
            promotionsLiveData.value = promotionList
        })

    }

    fun loadMore(promotionType: Int) {
        loadPromotions(promotionType)
    }


}
