/*
 * Shows the merchant's past orders as a list with pull-to-refresh, load-more paging and receipt
 * printing, all driven by PassPageViewModel. onViewCreated builds the adapter first, then shows
 * the loading view, starts both LiveData observers and wires the refresh listener. Order lists go
 * straight to the adapter. Each state emission resets the loading, load-more and refresh
 * indicators before reacting to its flags. Tapping an item opens the order detail screen and logs
 * analytics; the print callback is passed to the view model.
 */
package xyz.be.merchant.screens.order.home.pass

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import kotlinx.android.synthetic.main.fragment_orders.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import xyz.be.merchant.R
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.order.detail.OrderDetailActivity
import xyz.be.merchant.screens.order.home.base.BaseOrderFragment
import xyz.be.merchant.screens.order.home.pass.adapter.PassOrderAdapter

class PassPageFragment : BaseOrderFragment() {
    override val viewModel by viewModel<PassPageViewModel>()
    val paramProvider by inject<ParamProvider>()
    private val analytics by inject<IAnalyticsRepository>()

    /**
     * Set in onViewCreated only when context is non-null; the observers and the refresh listener
     * call it directly, so it must be assigned before they run.
     */
    private lateinit var orderAdapter: PassOrderAdapter


    fun initSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            swipeRefreshLayout.isRefreshing = true
            // Load-more is switched back on here because an earlier end-of-list state may have
            // turned off both the adapter footer and the handler.
            orderAdapter.setLoadMore(true)
            loadMoreHandler.enableLoadMore()
            viewModel.refresh()
        }
    }

    fun observeOrders() {
        viewModel.getOrders().observe(
            viewLifecycleOwner, Observer {
                orderAdapter.dispatchDataChanged(it)
            }
        )
    }

    fun observeState() {
        showLoadingView()
        orderAdapter.setLoadMore(true)
        viewModel.state.observe(
            viewLifecycleOwner, Observer {
                showContentView()

                loadMoreHandler.loadCompleted()
                loadMoreHandler.enableLoadMore()
                orderAdapter.setLoadMore(true)

                swipeRefreshLayout.isRefreshing = false

                // Only the first true flag is handled. An empty first page also has isNoMoreToLoad
                // set (0 < 10), but only the empty view is shown, and load-more stays enabled from
                // the lines above.
                when {
                    it.isEmpty -> showEmptyView()
                    it.isNoMoreToLoad -> {
                        loadMoreHandler.noMoreToLoad()
                        orderAdapter.setLoadMore(false)
                    }
                    it.isPrintNotConnected -> {
                        errorDialog.show(getString(R.string.msg_print_not_connected))
                    }
                }
            }
        )
    }

    fun openOrderDetail(order: Order) {
        context?.let {
            goNext(OrderDetailActivity.newInstance(it, order.orderId))
        }
        analytics.logScreenView(null, "past_order_detail")
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { ctx ->
            orderAdapter = PassOrderAdapter(
                ctx,
                { order, index ->
                    openOrderDetail(order)
                    // index is the clicked position supplied by the adapter; it is logged together
                    // with orderId.
                    analytics.logSelect(paramProvider.hsOrderDetailClicked(order.orderId, index))
                },
                {
                    viewModel.printReceipt(it)
                }
            )
            phvOrders.adapter = orderAdapter
        }

        showLoadingView()
        observeState()
        observeOrders()
        initSwipeRefresh()
    }

    fun scrollToTop() {
        try {
            // Any exception from scrolling is printed and not rethrown.
            phvOrders.scrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
