/*
 * Shows one merchant order in full and lets the merchant act on it. The order id is read from the
 * hosting activity's intent and passed to OrderDetailViewModel. Its order LiveData fills the
 * customer, item count, address, notes, status and bill rows. Its state LiveData drives the
 * loading shimmer, the progress and error dialogs, dialing the driver and leaving the screen. The
 * status display is built from small view-toggling helpers, several of which start from
 * showPreparedStatus and then override parts of it, while button taps call the view model or
 * navigate and log an analytics event built by ParamProvider.
 */
package xyz.be.merchant.screens.order.detail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer

import butterknife.OnClick

import kotlinx.android.synthetic.main.fragment_order_detail.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.data.analytics.ParamProvider
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.entities.OrderStatus
import xyz.be.merchant.domain.repositories.IAnalyticsRepository
import xyz.be.merchant.exts.goBack
import xyz.be.merchant.exts.goNext
import xyz.be.merchant.screens.order.detail.viewresolver.OrderItemViewResolver
import xyz.be.merchant.screens.order.detail.viewresolver.TotalEarningViewResolver
import xyz.be.merchant.screens.order.detail.viewresolver.TotalFeeViewResolver
import xyz.be.merchant.screens.order.home.active.adapter.ActiveOrderViewHolder.Companion.TAIL_ORDER_ID_LENGTH
import xyz.be.merchant.screens.order.reject.CancelOrderReasonActivity

class OrderDetailFragment : BaseFragment() {

    /**
     * Injected lazily by Koin and used only to build the analytics parameters each button tap
     * logs.
     */
    private val paramProvider: ParamProvider by inject()

    private val analytics: IAnalyticsRepository by inject()

    override val layoutResId: Int = R.layout.fragment_order_detail

    /**
     * Resolved by Koin through the fragment's ViewModelStore, so the same instance and its
     * LiveData survive configuration changes.
     */
    override val viewModel: OrderDetailViewModel by viewModel()

    // order id passed through the hosting activity's intent, -1 when missing
    private val orderId: Int by lazy { activity?.intent?.getIntExtra(ORDER_ID, -1) ?: -1 }

    /**
     * Starts loading only when the intent carried an id; with -1 no request is made, and nothing
     * here replaces the skeleton shown in onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (orderId != -1) viewModel.loadOrderDetail(orderId)
    }

    @OnClick(R.id.ivBack)
    fun onClickBack() {
        goBack()
    }

    @OnClick(R.id.btnOrderDetailCallDriver)
    fun onClickCallDriver() {
        // The dialer is opened only from observeOrderState when the state reports callDriver, not
        // directly by this tap.
        viewModel.onCallDriver()
        analytics.logSelect(paramProvider.prCallDriver())
    }

    @OnClick(R.id.btnOrderDetailCancel)
    fun onClickCancel() {
        // Opens the cancel-reason screen and then logs; the order itself is not changed here.
        goNext(CancelOrderReasonActivity::class.java)
        analytics.logSelect(paramProvider.prCancelOrder())
    }

    @OnClick(R.id.btnOrderDetailNeedHelp)
    fun onClickNeedHelp() {
        // Only logs the tap; no navigation or view model call follows.
        analytics.logSelect(paramProvider.hsNeedHelp())
    }

    @OnClick(R.id.btnOrderDetailPrepared)
    fun onClickPrepared() {
        // The state observer then shows loadingDialog while isPreparing is set and leaves the
        // screen on isPreparedSuccess.
        viewModel.onPrepared()
        analytics.logSelect(paramProvider.preparedOrder())
    }

    /**
     * Stops the shimmer animation before the fragment stops so it does not keep animating off
     * screen; only showLoading starts it again.
     */
    override fun onStop() {
        shimmerLoadingOrderDetail.stopShimmer()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitleBarLabel.setText(R.string.lb_order_detail)
        // showLoading runs before observers so the skeleton is up first; a value the LiveData
        // already holds is delivered once the view lifecycle starts and replaces it.
        showLoading()
        observers()
    }

    private fun observers() {
        observeOrderDetail()
        observeOrderState()
    }

    private fun observeOrderDetail() {
        // Each emission rebinds the whole screen. onDeliveryNoteBound must run before
        // onOrderBound, because the TIME_OUT and cancelled branches hide llOrderNotes again after
        // a non-blank note showed it.
        viewModel.getOrderDetail().observe(viewLifecycleOwner, Observer {
            hideLoading()
            onDeliveryNoteBound(it)
            onOrderBound(it)
            onDeliveryAddressBound(it)
            onBillItemsBound(it)
        })
    }

    private fun observeOrderState() {
        // The progress dialog is dismissed on every state emission, and only isPreparing shows it
        // again. The when takes the first true flag, so the flag order is a priority: a state with
        // both callDriver and isError only dials.
        viewModel.getOrderState().observe(viewLifecycleOwner, Observer {
            loadingDialog.dismiss()
            when {
                it.callDriver -> onCallDriver(it.driverPhoneNumber)
                it.isError -> errorDialog.show(it.errorMessage)
                it.isLoadingOrderDetail -> showLoading()
                it.isLoadOrderDetailSuccess -> hideLoading()
                it.isPreparing -> loadingDialog.show()
                it.isPreparedSuccess -> goBack()
            }
        })
    }

    private fun onCallDriver(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call. An empty number yields just "tel:".
        val callDriverIntent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:${phone}")
        }
        startActivity(callDriverIntent)
    }

    /**
     * Also hides the action bar and bottom shadow; hideLoading does not restore them, so the
     * status helpers decide whether they reappear.
     */
    private fun showLoading() {
        llOrderActions.visibility = View.GONE
        vShadowBottom.visibility = View.GONE
        svOrderDetailContentView.visibility = View.GONE
        shimmerLoadingOrderDetail.visibility = View.VISIBLE
        shimmerLoadingOrderDetail.startShimmer()
    }

    private fun hideLoading() {
        svOrderDetailContentView.visibility = View.VISIBLE
        shimmerLoadingOrderDetail.visibility = View.GONE
        shimmerLoadingOrderDetail.stopShimmer()
    }

    /**
     * Each status helper sets only the views it lists. Any other view keeps the visibility an
     * earlier binding left, so what is shown can depend on the previous status.
     */
    private fun showFindingDriverStatus() {
        tvOrderStatusLeft.visibility = View.GONE
        llDeliveryTime.visibility = View.VISIBLE
        tvOrderStatusRight.setText(R.string.lb_order_status_finding_driver)
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorFindingDriver, context?.theme))
        llOrderActions.visibility = View.VISIBLE
        btnOrderDetailCallDriver.visibility = View.GONE
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_finding_driver)
    }

    private fun showAcceptedStatus() {
        tvOrderStatusLeft.visibility = View.GONE
        llDeliveryTime.visibility = View.VISIBLE
        tvOrderStatusRight.setText(R.string.lb_order_status_accepted)
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorAccepted, context?.theme))
        llOrderActions.visibility = View.VISIBLE
        vShadowBottom.visibility = View.VISIBLE
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_accepted)
    }

    private fun showPreparedStatus() {
        tvOrderStatusLeft.visibility = View.GONE
        llDeliveryTime.visibility = View.VISIBLE
        llOrderActions.visibility = View.VISIBLE
        btnOrderDetailCancel.visibility = View.GONE
        btnOrderDetailPrepared.visibility = View.GONE
        vShadowBottom.visibility = View.VISIBLE
        tvOrderStatusRight.visibility = View.VISIBLE
        tvOrderStatusRight.setText(R.string.lb_order_status_prepared)
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorPrepared, context?.theme))
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_prepared)
    }

    /**
     * The only state that shows both badges: the left one says prepared, the right one says
     * finding driver, and the action buttons are hidden.
     */
    private fun showPreparedFindingDriverStatus() {
        tvOrderStatusLeft.visibility = View.VISIBLE
        tvOrderStatusLeft.setText(R.string.lb_order_status_prepared)
        tvOrderStatusLeft.setBackgroundResource(R.drawable.bg_order_status_prepared)
        llDeliveryTime.visibility = View.VISIBLE
        tvOrderStatusLeft.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorPrepared, context?.theme))
        llOrderActions.visibility = View.GONE
        tvOrderStatusRight.visibility = View.VISIBLE
        tvOrderStatusRight.setText(R.string.lb_order_status_finding_driver)
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorFindingDriver, context?.theme))
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_finding_driver)
    }

    /**
     * Starts from the prepared layout and swaps only the label, so the badge keeps the prepared
     * color and background.
     */
    private fun showDeliveringStatus() {
        showPreparedStatus()
        btnOrderDetailCallDriver.visibility = View.GONE
        tvOrderStatusRight.setText(R.string.lb_order_status_delivering)
        vShadowBottom.visibility = View.GONE
    }

    private fun showDeliveredStatus() {
        showPreparedStatus()
        btnOrderDetailCallDriver.visibility = View.GONE
        tvOrderStatusRight.setText(R.string.lb_order_status_delivered)
        vShadowBottom.visibility = View.GONE
        btnOrderDetailNeedHelp.visibility = View.VISIBLE
    }

    /**
     * Unlike the failed and rejected helpers, it does not start from showPreparedStatus and leaves
     * tvOrderStatusRight's visibility as it was.
     */
    private fun showReturnedStatus() {
        llDeliveryTime.visibility = View.GONE
        tvCancelledBy.visibility = View.GONE
        llOrderActions.visibility = View.GONE
        vShadowBottom.visibility = View.GONE
        tvOrderStatusLeft.visibility = View.GONE
        tvOrderStatusRight.setText(R.string.lb_order_status_returned)
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorFailed, context?.theme))
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_failed)
    }

    private fun showFailedStatus() {
        showPreparedStatus()
        btnOrderDetailCallDriver.visibility = View.GONE
        tvOrderStatusRight.setText(R.string.lb_order_status_delivery_failed)
        vShadowBottom.visibility = View.GONE
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorFailed, context?.theme))
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_failed)
    }

    private fun showRejectedStatus() {
        showPreparedStatus()
        btnOrderDetailCallDriver.visibility = View.GONE
        tvOrderStatusRight.setText(R.string.lb_order_status_reject)
        vShadowBottom.visibility = View.GONE
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorFailed, context?.theme))
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_failed)
    }

    private fun onOrderBound(order: Order) {
        // customer info
        tvOrderDetailCustomerName.text = order.customerName.ifBlank { getString(R.string.lb_customer) }

        // number of item
        val numOfOrderItem = order.orderItems.fold(0) { acc, orderItem ->
            acc + orderItem.quantity
        }
        tvOrderDetailsNumOfItem.text = getString(R.string.lb_order_num_of_items, numOfOrderItem)
        tvOrderItemCount2.text = getString(R.string.lb_order_num_of_items, numOfOrderItem)

        // delivery address
        tvAddressDetail.text = order.deliveryAddress
        // Splits the id text into a head and a tail of TAIL_ORDER_ID_LENGTH characters. With id
        // 123456 and a tail length of 4, the index is 2, so tvOrderId shows "#12" and
        // tvOrderIdRetail shows "3456". When the id is no longer than the tail, the index is the
        // full length: the whole id follows "#" and the tail text is empty.
        val orderIdSubIndex = if (order.orderId.toString().length - TAIL_ORDER_ID_LENGTH > 0) order.orderId.toString().length - TAIL_ORDER_ID_LENGTH
        else order.orderId.toString().length
        tvOrderId.text = "#${order.orderId.toString().substring(0 until orderIdSubIndex)}"
        tvOrderIdRetail.text = order.orderId.toString().substring(orderIdSubIndex)
        tvOrderDetailDeliveryTime.text = order.deliveryAt.toString()
        // Statuses not listed here, including every cancel status and the merchant reject, fall
        // through to showCancelledStatus.
        when (order.orderStatus) {
            OrderStatus.MCH_PREPARED_FINDING_DRIVER -> showPreparedFindingDriverStatus()
            OrderStatus.MCH_AND_DRIVER_ACCEPTED -> showAcceptedStatus()
            OrderStatus.MCH_ACCEPTED_NOT_PREPARED_FINDING_DRIVER -> showFindingDriverStatus()
            OrderStatus.RETURNED -> showReturnedStatus()
            OrderStatus.DELIVERED_BY_ADMIN -> {
                showDeliveredStatus()
                setCancelledByMessage(R.string.lb_delivered_by_admin)
            }
            OrderStatus.DELIVERED -> showDeliveredStatus()
            OrderStatus.DELIVERING -> showDeliveringStatus()
            OrderStatus.FAILED_DELIVERY_BY_ADMIN -> {
                showFailedStatus()
                setCancelledByMessage(R.string.lb_falied_delivery_by_admin)
            }
            OrderStatus.FAILED_DELIVERY -> showFailedStatus()
            // Reuses the rejected look, then forces the system-rejection label and hides delivery
            // time and notes.
            OrderStatus.TIME_OUT -> {
                showRejectedStatus()
                tvCancelledBy.visibility = View.VISIBLE
                tvCancelledBy.setText(R.string.lb_rejected_by_system)
                llDeliveryTime.visibility = View.GONE
                llOrderNotes.visibility = View.GONE
                btnOrderDetailNeedHelp.visibility = View.VISIBLE
            }
            OrderStatus.MCH_PREPARED_DRIVER_FOUND -> showPreparedStatus()
            else -> showCancelledStatus(order.orderStatus)
        }
    }

    private fun showCancelledStatus(status: OrderStatus) {
        // Set visible here, but setCancelledByMessage at the end hides it again when the status
        // maps to no label.
        tvCancelledBy.visibility = View.VISIBLE
        llDeliveryTime.visibility = View.GONE
        llOrderNotes.visibility = View.GONE
        tvOrderStatusRight.setText(R.string.lb_order_status_cancelled)
        llOrderActions.visibility = View.VISIBLE
        btnOrderDetailCallDriver.visibility = View.GONE
        btnOrderDetailPrepared.visibility = View.GONE
        btnOrderDetailCancel.visibility = View.GONE
        btnOrderDetailNeedHelp.visibility = View.VISIBLE
        vShadowBottom.visibility = View.VISIBLE
        tvOrderStatusLeft.visibility = View.GONE
        tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorCanceled, context?.theme))
        tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_canceled)
        val cancelledResId = when (status) {
            OrderStatus.CANCELLED_BY_CUSTOMER -> R.string.lb_cancelled_by_customer
            OrderStatus.CANCELLED_BY_DRIVER -> R.string.lb_cancelled_by_driver
            OrderStatus.CANCELLED_BY_MERCHANT -> R.string.lb_cancelled_by_merchant
            OrderStatus.CANCELLED_BY_ADMIN -> R.string.lb_cancelled_by_admin
            // Merchant rejection reuses the cancelled layout but restyles the right badge with the
            // reject text and failed color before yielding its label.
            OrderStatus.REJECT_BY_MERCHANT -> {
                tvOrderStatusRight.setText(R.string.lb_order_status_reject)
                tvOrderStatusRight.setTextColor(ResourcesCompat.getColor(resources, R.color.orderStatusColorFailed, context?.theme))
                tvOrderStatusRight.setBackgroundResource(R.drawable.bg_order_status_failed)
                R.string.lb_rejected_by_merchant
            }
            OrderStatus.CANCELLED_BY_SYSTEM -> R.string.lb_cancelled_by_system
            else -> null
        }
        setCancelledByMessage(cancelledResId)
    }

    /**
     * A null id hides the label and leaves its old text in place; a non-null id sets the text and
     * shows it.
     */
    private fun setCancelledByMessage(resId: Int?) {
        resId?.let {
            tvCancelledBy.setText(it)
        }
        tvCancelledBy.visibility = if (resId != null) View.VISIBLE else View.GONE
    }

    private fun onBillItemsBound(order: Order) {
        // Cleared first so each order emission rebuilds the list instead of appending duplicates.
        // Rows are added as the items first, then the fee total, then the earning total.
        phvBillItems.removeAllViews()
        order.orderItems.forEach {
            phvBillItems.addView(OrderItemViewResolver(it))
        }
        phvBillItems.addView(TotalFeeViewResolver(order, requireContext()))
        phvBillItems.addView(TotalEarningViewResolver(order))
    }

    private fun onDeliveryNoteBound(order: Order) {
        // isBlank treats empty and whitespace-only notes alike and hides the whole notes block.
        if (order.deliveryNote.isBlank()) {
            llOrderNotes.visibility = View.GONE
        } else {
            llOrderNotes.visibility = View.VISIBLE
            tvOrderDetailNotes.text = order.deliveryNote
        }
    }

    private fun onDeliveryAddressBound(order: Order) {
        // A blank display address hides only the name line; tvAddressDetail is filled separately
        // in onOrderBound.
        if (order.deliveryDisplayAddress.isNotBlank()) {
            tvAddressName.text = order.deliveryDisplayAddress
            tvAddressName.visibility = View.VISIBLE
        } else {
            tvAddressName.visibility = View.GONE
        }
    }

    companion object {

        const val ORDER_ID = "key_order_id"

        /**
         * Stores the id in the new fragment's arguments bundle under the ORDER_ID key.
         */
        fun getInstance(orderId: Int) = OrderDetailFragment().apply {
            arguments = bundleOf(ORDER_ID to orderId)
        }
    }
}
