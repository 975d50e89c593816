/*
 * Renders one incoming order row and runs a per-row CountDownTimer toward the order's deadline.
 * bind fills the texts, attaches a click listener holding that order, and then starts the timer.
 * Each tick rewrites the countdown text, and finishing reports the orderId through onTimeOut.
 * updateTime overwrites the same text without touching the timer, and cancelCountDown stops it
 * when the adapter recycles the holder.
 */
package xyz.be.merchant.screens.order.home.coming.adapter

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import xyz.be.merchant.R
import xyz.be.merchant.domain.defines.Constants
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.utils.convertToTimeString

class ComingOrderViewHolder(private val context: Context?, itemView: View, val onTimeOut: (Int) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * A holder keeps at most one live timer, because startCountDown cancels the previous one
     * before creating another.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun startCountDown(order: Order) {
        countDownTimer?.cancel()
        countDownTimer = null
        try {
            val currentTime = System.currentTimeMillis()
            val totalRemainingMillis = order.remainingCountDownInSec * Constants.MILIS_OF_SECOND
            countDownTimer =
                object : CountDownTimer(totalRemainingMillis - (currentTime - order.createdAt), 1000) {
                    override fun onFinish() {
                        onTimeOut(order.orderId)
                    }

                    override fun onTick(millisToFinish: Long) {
                        itemView.findViewById<TextView>(R.id.tvOrderComingCountDown).text =
                            millisToFinish.convertToTimeString()
                    }

                }.start()
        } catch (e: Exception) {
            // Any exception while building or starting the timer is only printed, which leaves the
            // row with no running countdown.
            e.printStackTrace()
        }
    }

    fun bind(order: Order, onItemClick: (Order) -> Unit) {
        itemView.findViewById<TextView>(R.id.tvOrderComingCustomerName).text = order.customerName
        // With a null context this text becomes null; the number shown is the sum of item
        // quantities, so 2 of one item and 1 of another show 3.
        itemView.findViewById<TextView>(R.id.tvOrderComingItems).text =
            context?.getString(
                R.string.lb_order_num_of_items,
                order.orderItems.sumOf { it.quantity }
            )
        itemView.findViewById<RelativeLayout>(R.id.rlComingOrderParent)
            .setOnClickListener(ItemClickListener(onItemClick, order))
        itemView.findViewById<TextView>(R.id.tvAddressDetail).text = order.deliveryAddress
        // Blank or empty names hide the line and others show it again, since a reused view may
        // still be hidden from an earlier order.
        if (!order.deliveryDisplayAddress.isBlank()) {
            itemView.findViewById<TextView>(R.id.tvAddressName).apply {
                text = order.deliveryDisplayAddress
                visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvAddressName).visibility = View.GONE
        }
        startCountDown(order)
    }

    fun cancelCountDown() {
        // The reference is kept after cancelling; startCountDown cancels it again before replacing
        // it.
        countDownTimer?.cancel()
    }

    fun updateTime(newRemainingTime: Int) {
        itemView.findViewById<TextView>(R.id.tvOrderComingCountDown).text =
            newRemainingTime.convertToTimeString()
    }

    class ItemClickListener(
        private val onItemClick: (Order) -> Unit,
        private val order: Order
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Passes the order captured at bind time, which payload-only updates do not replace.
            onItemClick(order)
        }

    }
}
