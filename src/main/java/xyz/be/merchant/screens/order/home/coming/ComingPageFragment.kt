/*
 * Shows the list of incoming orders, lets the merchant accept or reject them, and keeps the parent
 * HomeFragment's badge and tab in step with the result. The view model's coming-orders list feeds
 * the adapter, and its state drives the refresh spinner, loading, error and tab switching. Tapping
 * an order opens an order dialog whose reject path hands the order to a cancel-reasons dialog,
 * built each time the view model emits reasons. Accepting, rejecting, accept-all and backing out
 * of the reason dialog stop the ringtone and log analytics events.
 */
package xyz.be.merchant.screens.order.home.coming

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import butterknife.OnClick

import kotlinx.android.synthetic.main.fragment_orders.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import xyz.be.merchant.R
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.screens.dialogs.CancelOrderReasonsDialog
import xyz.be.merchant.screens.dialogs.ComingOrderDialog
import xyz.be.merchant.screens.order.home.HomeFragment
import xyz.be.merchant.screens.order.home.base.BaseOrderFragment
import xyz.be.merchant.screens.order.home.coming.adapter.ComingOrderAdapter
import xyz.be.merchant.utils.RingtoneUtils

class ComingPageFragment : BaseOrderFragment() {
    override val viewModel: ComingPageViewModel by viewModel()

    private var comingOrderDialog: ComingOrderDialog? = null
    /**
     * Stays null until cancelReasons first emits, so a reject before then calls show on null and
     * no reason dialog appears.
     */
    private var cancelReasonsDialog: CancelOrderReasonsDialog? = null

    private lateinit var orderAdapter: ComingOrderAdapter

    /**
     * Set only when a tapped order still has countdown left. It reopens the order dialog when the
     * reason dialog is backed out of, and closes the dialogs once its countdown reads 0.
     */
    private var selectedOrder: Order? = null
    private val ringtoneUtils: RingtoneUtils by inject()

    private val paramProvider: ParamProvider by inject()
    private val analytics: IAnalyticsRepository by inject()

    /**
     * Orders with no countdown left open nothing but are still logged. The logged position is
     * 1-based, so index 0 logs 1.
     */
    private val orderSelectedHandler = { order: Order, index: Int ->
        if (order.remainingCountDownInSec > 0) {
            selectedOrder = order
            showOrderDialog(order)
        }
        analytics.logSelect(paramProvider.cardOrder(order.orderId, index + 1))
    }

    private val orderTimeoutHandler = { orderId: Int ->
        viewModel.forceTimeoutOrder(orderId)
    }

    /**
     * Load-more does nothing here; the list is only reloaded through loadOrderComing.
     */
    override fun onLoadMore() {

    }

    override fun onDestroyView() {
        // Recycles every row, which cancels its countdown.
        phvOrders.adapter = null
        super.onDestroyView()
    }


    /**
     * The two order dialogs use safe calls because either may not have been built yet.
     */
    fun dismissDialogs() {
        errorDialog.dismiss()
        loadingDialog.dismiss()
        comingOrderDialog?.dismiss()
        cancelReasonsDialog?.dismiss()
    }

    fun observeCancelReasons() {
        // Each emission builds a new dialog and replaces the field. The callbacks use
        // cancelReasonsDialog!!, which relies on the field being assigned before any callback
        // runs.
        viewModel.cancelReasons.observe(viewLifecycleOwner, Observer {
            context?.let { itContext ->
                cancelReasonsDialog = CancelOrderReasonsDialog(itContext,
                    it,
                    { show ->
                        if (show) showKeyboard()
                        else hideKeyboard(cancelReasonsDialog!!.editText)
                    },
                    { text, order ->
                        loadingDialog.show()
                        hideKeyboard(cancelReasonsDialog!!.editText)
                        // Submitting passes the order and typed text to the view model, then moves
                        // the parent to the pass tab.
                        viewModel.onSubmitRejectOrder(order, text)
                        ringtoneUtils.stop()
                        (parentFragment as HomeFragment).showTabPass()
                        cancelReasonsDialog?.dismiss()

                        analytics.logSelect(paramProvider.cmSubmitReason())
                    },
                    {
                        ringtoneUtils.stop()
                        hideKeyboard(cancelReasonsDialog!!.editText)
                        // Backing out returns to the order dialog of the last selected order, if
                        // any.
                        selectedOrder?.let {
                            comingOrderDialog?.show(it)
                        }
                        cancelReasonsDialog?.dismiss()
                    },
                    { reason, position ->
                        analytics.logSelect(paramProvider.rejectReason(position, reason))
                    }
                )
            }
        })
    }

    fun loadComingOrders() {
        // Each emission refreshes rows, the open dialog's countdown and the badge: 3 orders give
        // "3", an empty list gives "" to clear it.
        viewModel.comingOrders.observe(viewLifecycleOwner, Observer {
            orderAdapter.dispatchDataChanged(it)
            comingOrderDialog?.updateCountDown()
            (parentFragment as HomeFragment).updateComingOrderCount(if (it.isNotEmpty()) "${it.size}" else "")
            if (it.isEmpty()) {
                dismissDialogs()
                showEmptyState()
            } else {
                showContentView()
                /*
                 * If the selected order has timed out, close the dialogs
                 */
                if (selectedOrder?.remainingCountDownInSec == 0) {
                    dismissDialogs()
                }
                llAcceptAll.visibility = View.VISIBLE
                tvComingItems.text = getString(R.string.lb_num_coming_orders, it.size)
            }
        })
        // The loading view is shown before the first fetch. Swipe refreshes reload, and the state
        // observer turns the spinner off again.
        showLoadingView()
        viewModel.loadOrderComing()
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadOrderComing()
        }
    }

    fun observeState() {
        // Every state first clears the spinner and both dialogs, then shows one outcome. The
        // checks run in priority order: error, loading, accept success, timeout.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            swipeRefreshLayout.isRefreshing = false
            loadingDialog.dismiss()
            errorDialog.dismiss()
            if (it.isError) errorDialog.show(it.errorMessage)
            else if (it.isLoading) loadingDialog.show()
            else if (it.isAcceptOrderSuccess) (parentFragment as HomeFragment).showTabActive()
            else if (it.hasOrderTimeout) {
                (parentFragment as HomeFragment).showTabPass()
            }
        })
    }

    fun showEmptyState() {
        (parentFragment as HomeFragment).updateComingOrderCount("")
        llAcceptAll.visibility = View.GONE
        // Retrying from the empty view shows loading and fetches again.
        showEmptyView {
            showLoadingView()
            viewModel.loadOrderComing()
        }
    }

    /**
     * A fresh dialog is built on each call. The first callback rejects by passing the order to the
     * reason dialog; the second accepts and moves to the active tab.
     */
    fun showOrderDialog(order: Order) {
        ringtoneUtils.stop()
        context?.let { itContext ->
            comingOrderDialog = ComingOrderDialog(itContext,
                {
                    cancelReasonsDialog?.show(order)
                    comingOrderDialog?.dismiss()
                    ringtoneUtils.stop()

                    analytics.logSelect(paramProvider.rejectOrder())
                    analytics.logComponentView(paramProvider.rejectOrderScreen())
                },
                {
                    comingOrderDialog?.dismiss()
                    viewModel.onAcceptOrder(order)
                    ringtoneUtils.stop()
                    (parentFragment as HomeFragment).showTabActive()

                    analytics.logSelect(paramProvider.acceptOrder())
                }).also { dialog ->
                dialog.show(order)
                analytics.logComponentView(paramProvider.cmOrderDetail())
            }
        }
    }

    @OnClick(R.id.llAcceptAll)
    fun onClickAcceptAll() {
        viewModel.acceptAll()
        ringtoneUtils.stop()
        (parentFragment as HomeFragment).showTabActive()
        analytics.logSelect(paramProvider.acceptAll())
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be assigned before loadComingOrders, because its observer may fire at
        // once and uses the lateinit orderAdapter.
        orderAdapter = ComingOrderAdapter(context, orderSelectedHandler, orderTimeoutHandler)
        phvOrders.adapter = orderAdapter
        observeState()
        loadComingOrders()
        observeCancelReasons()
    }

    fun scrollToTop() {
        // Any exception from scrolling is printed and ignored.
        try {
            phvOrders.scrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
