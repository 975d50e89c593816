/*
 * Shows a pull-to-refresh, page-by-page list of promotions of a single type, backed by
 * PromoPageViewModel. onViewCreated shows the loading view, wires the list, the swipe gesture and
 * the observers, and then asks for the first page. Scrolling near the end calls onLoadMore, which
 * fetches the next page. Each PageState the view model emits first restores the content view and
 * re-enables loading more, then narrows that to the empty view or to stopping further loads.
 * Tapping a promotion opens its detail screen and logs the tap to analytics.
 */
package xyz.be.merchant.screens.promo.page

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_promo_page.*
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.base.RecyclerViewLoadMoreHandler
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.entities.Promotion
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.promo.detail.PromoDetailActivity
import xyz.be.merchant.screens.promo.page.adapter.PromotionAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoPageFragment : BaseFragment() {
    override val layoutResId: Int = R.layout.fragment_promo_page
    override val viewModel by viewModel<PromoPageViewModel>()
    /**
     * Read once from the arguments set by newInstance, falling back to 0 if none were given.
     */
    private val promotionType by lazy { arguments?.getInt(PROMOTION_TYPE) ?: 0 }
    private val paramProvider by inject<ParamProvider>()
    private val analytics by inject<IAnalyticsRepository>()
    private lateinit var promotionAdapter: PromotionAdapter
    private var loadingView: View? = null
    lateinit var loadMoreHandler: RecyclerViewLoadMoreHandler

    companion object {
        private const val PROMOTION_TYPE = "promotion_type"

        fun newInstance(promotionType: Int): PromoPageFragment {
            val fragment = PromoPageFragment()
            fragment.arguments = bundleOf(
                PROMOTION_TYPE to promotionType
            )
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading view stays up until the first PageState arrives, since only the state
        // observer switches to the content or empty view.
        showLoadingView()
        setupRecyclerView()
        observeData()
        viewModel.refresh(promotionType)
    }

    private fun setupRecyclerView() {
        // The listener set here reads promotionAdapter and loadMoreHandler only when a refresh
        // gesture fires, which is after both are assigned below.
        setupSwipeRefresh()

        loadMoreHandler = RecyclerViewLoadMoreHandler(phvPromotions) { onLoadMore() }
        phvPromotions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The callback gets the tapped promotion, passes it with the type to the detail screen and
        // logs its description and couponId.
        promotionAdapter = PromotionAdapter(promotionType) {
            goNext(PromoDetailActivity.getIntent(requireContext(), it, promotionType))
            analytics.logSelect(paramProvider.pmItemClick(it.description, it.couponId))
        }

        promotionAdapter.setLoadMore(true)
        phvPromotions.adapter = promotionAdapter
    }

    fun onLoadMore() {
        viewModel.loadMore(promotionType)
    }

    private fun observeData() {
        viewModel.promotions.observe(viewLifecycleOwner, Observer<List<Promotion>> {
            promotionAdapter.dispatchDataChanged(it)

        })

        // Every state, error states included, resets the view to a finished, loadable list before
        // the when block applies a narrower outcome.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            showContentView()
            loadMoreHandler.loadCompleted()
            loadMoreHandler.enableLoadMore()
            promotionAdapter.setLoadMore(true)
            swipeRefreshLayout.isRefreshing = false
            when {
                    // isEmpty is checked first, so an empty first page, which also reports
                    // isNoMoreToLoad because 0 < 8, leaves load more enabled.
                    it.isEmpty -> showEmptyView()
                    it.isNoMoreToLoad -> {
                        loadMoreHandler.noMoreToLoad()
                        promotionAdapter.setLoadMore(false)
                    }
                }

        })
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            // The footer is hidden while refreshing; the next PageState turns it back on.
            promotionAdapter.setLoadMore(false)
            loadMoreHandler.enableLoadMore()
            viewModel.refresh(promotionType)
        }
    }

    private fun showEmptyView() {
        loadingView?.visibility = View.GONE
        llEmptyPromotions.visibility = View.VISIBLE
        // A tap re-fetches the first page; the empty view stays visible until that result's state
        // calls showContentView.
        llEmptyPromotions.setOnClickListener {
            viewModel.refresh(promotionType)
        }

        swipeRefreshLayout.visibility = View.GONE
    }

    /**
     * Uses view!!, so this must run only once the fragment's view exists, as it does from
     * onViewCreated.
     */
    fun showLoadingView() {
        // The loading view is inflated from its stub only the first time
        loadingView = loadingView ?: view!!.findViewById<ViewStub>(R.id.viewStubLoadingOrder).inflate()
        loadingView?.visibility = View.VISIBLE
        llEmptyPromotions.visibility = View.GONE
        swipeRefreshLayout.visibility = View.GONE
    }

    fun showContentView() {
        loadingView?.visibility = View.GONE
        llEmptyPromotions.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
    }
}
