/*
 * Shows an incoming order (customer, item count, subtotal and item list) with a live countdown,
 * and passes reject and accept taps to the caller. Each show rebinds every view and restarts the
 * timer, even when the dialog is already open. dismiss cancels the timer. updateCountDown reads
 * the lateinit order, so it needs show to have run first.
 */
package xyz.be.merchant.screens.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.mindorks.placeholderview.PlaceHolderView

import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.utils.convertToTimeString
import xyz.be.merchant.domain.utils.formatCurrency
import xyz.be.merchant.screens.order.detail.viewresolver.OrderItemViewResolver

class ComingOrderDialog(
        private val context: Context,
        private val onClickReject: () -> Unit,
        private val onClickAccept: () -> Unit
) {
    companion object {
        /**
         * Milliseconds per second; used both as the tick interval and to convert seconds to
         * milliseconds.
         */
        private const val ONE_SEC_MILLI = 1000L
    }

    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.dialog_coming_order, null, false)

    private val alertDialog: AlertDialog = AlertDialog.Builder(context)
            .setView(contentView)
            .create()

    init {
        alertDialog.apply {
            window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private lateinit var order: Order
    /**
     * At most one timer is held; it is replaced on each bind and cleared on dismiss.
     */
    private var countDownTimer: CountDownTimer? = null

    fun bindOrder(order: Order) {

        contentView.findViewById<TextView>(R.id.tvCustomerName).text = order.customerName
        // The count adds up quantities rather than lines; items with quantity 2 and 3 give 5.
        contentView.findViewById<TextView>(R.id.tvOrderItemCount2).text = context.getString(R.string.lb_order_num_of_items, order.orderItems.sumBy { it.quantity })

        // The listeners are set again on every bind, replacing the earlier ones.
        contentView.findViewById<Button>(R.id.btnRejectComingOrder)
                .setOnClickListener { onClickReject() }

        contentView.findViewById<Button>(R.id.btnAcceptComingOrder)
                .setOnClickListener { onClickAccept() }

        contentView.findViewById<ImageView>(R.id.imgCloseComingOrder)
                .setOnClickListener { dismiss() }

        contentView.findViewById<TextView>(R.id.tvTotalAmount)
                .text = order.subtotal.formatCurrency()

        // The list is cleared first so that rebinding does not add the items a second time.
        contentView.findViewById<PlaceHolderView>(R.id.phvOrderItems).removeAllViews()

        order.orderItems.forEach {
            contentView.findViewById<PlaceHolderView>(R.id.phvOrderItems)
                    .addView(OrderItemViewResolver(it))
        }

        startCountDown(order)
    }

    fun startCountDown(order: Order) {
        // The old timer is cancelled before a new one starts, so two timers never write the label
        // at once.
        countDownTimer?.cancel()
        countDownTimer = null

        try {
            // createdAt is subtracted from currentTimeMillis, so it must be in milliseconds on
            // that same clock.
            val diff = System.currentTimeMillis() - order.createdAt
            // For example, 300 s remaining and an order created 60,000 ms ago give 300 × 1000 −
            // 60,000 = 240,000 ms left, ticking once a second.
            val endMillis = order.remainingCountDownInSec * ONE_SEC_MILLI - diff
            countDownTimer = object : CountDownTimer(endMillis, ONE_SEC_MILLI) {
                // Nothing happens at the end, so the label keeps its last tick value.
                override fun onFinish() {}

                override fun onTick(millisUntilFinished: Long) {
                    contentView.findViewById<TextView>(R.id.tvOrderComingCountDown).text = millisUntilFinished.convertToTimeString()
                }

            }.also { it.start() }
        } catch (e: Exception) {
            // If the timer cannot be built, the failure is only logged and countDownTimer stays
            // null.
            e.printStackTrace()
        }
    }

    /**
     * The timer is cancelled only when the dialog was showing.
     */
    fun dismiss() {
        if (alertDialog.isShowing) {
            alertDialog.dismiss()
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    fun show(order: Order) {
        this.order = order
        bindOrder(order)
        if (alertDialog.isShowing) return
        alertDialog.show()
    }

    fun updateCountDown() {
        // This writes the stored remainingCountDownInSec directly, without subtracting the time
        // elapsed as startCountDown does.
        contentView.findViewById<TextView>(R.id.tvOrderComingCountDown).text = order.remainingCountDownInSec.convertToTimeString()
    }
}
