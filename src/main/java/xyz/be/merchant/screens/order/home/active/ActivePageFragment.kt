/*
 * Shows the active orders list from ActivePageViewModel by binding an ActiveOrderAdapter to the
 * view model's LiveData for orders, load state and the auto-accept flag. onViewCreated builds the
 * adapter before registering the observers and refresh listener, because those use it. Each state
 * update resets the loading, paging and refresh indicators, then handles an empty list, the end of
 * the list or a printer error. Card and print taps stop the ringtone; card taps also open the
 * order detail and log analytics.
 */
package xyz.be.merchant.screens.order.home.active

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_orders.*
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import xyz.be.merchant.R
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.order.detail.OrderDetailActivity
import xyz.be.merchant.screens.order.home.HomeFragment
import xyz.be.merchant.screens.order.home.active.adapter.ActiveOrderAdapter
import xyz.be.merchant.screens.order.home.base.BaseOrderFragment
import xyz.be.merchant.utils.RingtoneUtils

class ActivePageFragment : BaseOrderFragment() {
    override val viewModel: ActivePageViewModel by lazy { getViewModel<ActivePageViewModel>() }
    private val ringtoneUtils by lazy { getKoin().get<RingtoneUtils>() }
    private val paramProvider by lazy { getKoin().get<ParamProvider>() }
    private val analytics by lazy { getKoin().get<IAnalyticsRepository>() }

    /**
     * Logs a 1-based card position, so the first card (pos 0) is sent as 1.
     */
    private val onOrderClick = { order: Order, pos: Int ->
        viewModel.onClickOrder(order)
        ringtoneUtils.stop()
        context
            ?.let { goNext(OrderDetailActivity.newInstance(it, order.orderId)) }

        analytics.logSelect(paramProvider.cardOrder(order.orderId, pos + 1))
        analytics.logScreenView(null, "preparing_order_detail")
    }

    private val onPrintClick = { order: Order ->
        ringtoneUtils.stop()
        viewModel.printReceipt(order)
    }

    /**
     * Set in onViewCreated and needed before observeState runs, since observeState calls it
     * immediately.
     */
    private lateinit var orderAdapter: ActiveOrderAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            orderAdapter = ActiveOrderAdapter(it, onOrderClick, onPrintClick)
            phvOrders.adapter = orderAdapter
        }
        observeState()
        observeOrders()
        observeAutoAccept()
        initSwipeRefresh()
    }

    /**
     * Any exception from the scroll is printed and swallowed.
     */
    fun scrollToTop() {
        try {
            phvOrders.scrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeState() {
        showLoadingView()
        orderAdapter.setLoadMore(true)
        // Each emission first restores the content view, load-more and refresh indicators. The
        // when then applies only the first matching flag, so an empty state never reaches the
        // no-more-to-load branch.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            showContentView()
            loadMoreHandler.loadCompleted()
            loadMoreHandler.enableLoadMore()
            orderAdapter.setLoadMore(true)
            swipeRefreshLayout.isRefreshing = false
            when {
                it.isEmpty -> showEmptyView()
                it.isNoMoreToLoad -> {
                    // Hides the adapter's load-more footer and ends paging until the next emission
                    // turns load-more back on.
                    orderAdapter.setLoadMore(false)
                    loadMoreHandler.noMoreToLoad()
                }
                it.isPrintNotConnected ->
                    errorDialog.show(getString(R.string.msg_print_not_connected))
            }
        })
    }

    /**
     * The refresh spinner is cleared when observeState receives the next state.
     */
    private fun initSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            viewModel.refresh()
            ringtoneUtils.stop()
        }
    }

    private fun observeOrders() {
        viewModel.orders.observe(viewLifecycleOwner, Observer {
            orderAdapter.dispatchDataChanged(it)
        })
    }

    /**
     * Forwards the flag to the parent fragment, which must be a HomeFragment for the cast to
     * succeed.
     */
    private fun observeAutoAccept() {
        viewModel.hasOrderAutoAccept.observe(viewLifecycleOwner, Observer {
            (parentFragment as HomeFragment).setVisibleAutoAcceptTabIcon(it)
        })
    }
}
