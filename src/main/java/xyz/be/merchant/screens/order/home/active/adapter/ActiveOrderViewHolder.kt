/*
 * Binds one active order to a list row. bind fills the row's text views from the Order, splits the
 * order id into a prefix and a tail, wires the two click handlers and restores the base row
 * background, then calls updateStatus. updateStatus picks one of the show methods by order status,
 * and each sets the status labels. showCancelled also darkens the whole row, so bind must restore
 * the background before it calls updateStatus. Views are looked up by id on every call rather than
 * held in fields. Swiping to reveal the print action works only on one device model.
 */
package xyz.be.merchant.screens.order.home.active.adapter

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import ru.rambler.libs.swipe_layout.SwipeLayout
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.entities.OrderStatus

/**
 * The context supplies the strings, colors and theme used by every bind and show method.
 */
class ActiveOrderViewHolder(private val context: Context, view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        orderItem: OrderDataItem,
        onItemClick: (Order) -> Unit,
        onPrintClick: (Order) -> Unit
    ) {
        val order = orderItem.order
        itemView.run {
            with(findViewById<SwipeLayout>(R.id.swipeContainer)) {
                // Rows are recycled, so the swipe layout is reset first; otherwise a row could
                // keep the swipe state left by the order it showed before.
                reset()
                // Swipe is enabled only when Build.MODEL equals POS_DEVICE_MODEL_NAME exactly. On
                // any other model the background print action cannot be reached by swiping.
                setSwipeEnabled(Build.MODEL == POS_DEVICE_MODEL_NAME)
            }
            findViewById<TextView>(R.id.tvOrderActiveDeliveryTime).text = order.deliveryAt
            findViewById<TextView>(R.id.tvOrderActiveCustomerName).text = order.customerName
            // The count is the sum of item quantities, not the number of order lines. For example,
            // quantities 2 and 3 give 5, and an empty list gives 0.
            findViewById<TextView>(R.id.tvOrderActiveItems).text =
                this@ActiveOrderViewHolder.context.getString(R.string.lb_order_num_of_items, order.orderItems.sumBy { it.quantity })
            findViewById<TextView>(R.id.tvAddressDetail).text = order.deliveryAddress
            // The last digits of the order id are shown in a separate view
            order.orderId.toString().run {
                // For id 12345, length 5 gives div 3, so the views show "#123" and "45". For ids
                // of two digits or fewer, div is 0 or less: id 12 shows "#12" and an empty tail.
                val div = length - TAIL_ORDER_ID_LENGTH
                findViewById<TextView>(R.id.tvOrderId).text = "#${substring(0 until if (div > 0) div else length)}"
                findViewById<TextView>(R.id.tvOrderIdRetail).text = substring(if (div > 0) div else length)
            }
            // Both branches set visibility because a recycled row may carry the previous order's
            // state. A blank or whitespace-only display address hides the view.
            if (order.deliveryDisplayAddress.isNotBlank()) {
                with(findViewById<TextView>(R.id.tvAddressName)) {
                    text = order.deliveryDisplayAddress
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.tvAddressName).visibility = View.GONE
            }
            // This marker can later be changed without a full rebind through
            // updateAutoAcceptMarker.
            if (orderItem.order.isAutoAccept) {
                findViewById<ImageView>(R.id.imgOrderAutoAccept).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.imgOrderAutoAccept).visibility = View.GONE
            }
            findViewById<LinearLayout>(R.id.foregroundContainer).setOnClickListener {
                onItemClick(order)
            }
            // The background container is the part revealed by swiping. Tapping it prints the
            // order and then animates the row closed again.
            findViewById<LinearLayout>(R.id.backgroundContainer).setOnClickListener {
                onPrintClick(order)
                itemView.findViewById<SwipeLayout>(R.id.swipeContainer).animateReset()
            }
            // This restores the base color that showCancelled may have replaced with the dark one.
            // It must run before updateStatus, or a row recycled from a cancelled order would stay
            // dark.
            findViewById<RelativeLayout>(R.id.rlOrderActiveItem).setBackgroundColor(
                ResourcesCompat.getColor(
                    this@ActiveOrderViewHolder.context.resources,
                    R.color.baseBackgroundColor,
                    this@ActiveOrderViewHolder.context.theme
                )
            )
        }
        updateStatus(order)
    }

    /**
     * Lets the adapter toggle the auto-accept icon on its own. It does not read or change
     * order.isAutoAccept.
     */
    fun updateAutoAcceptMarker(isVisible: Boolean) {
        if (isVisible) {
            itemView.findViewById<ImageView>(R.id.imgOrderAutoAccept).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.imgOrderAutoAccept).visibility = View.GONE
        }
    }

    /**
     * Five statuses have their own look. Every other status, including any new enum value, is
     * shown as cancelled. Called alone, this changes only the status labels, plus the row
     * background in the cancelled case; only bind restores the base background.
     */
    fun updateStatus(order: Order) = with(order.orderStatus) {
        when (this) {
            OrderStatus.MCH_PREPARED_FINDING_DRIVER -> {
                showPreparedFindingDriver()
            }
            OrderStatus.MCH_AND_DRIVER_ACCEPTED -> {
                showAccepted()
            }
            OrderStatus.MCH_ACCEPTED_NOT_PREPARED_FINDING_DRIVER -> {
                showFindingDriver()
            }
            OrderStatus.DELIVERING -> {
                showDelivering()
            }
            OrderStatus.MCH_PREPARED_DRIVER_FOUND -> {
                showPrepared()
            }
            else -> showCancelled()
        }
    }

    /**
     * The single-label states hide the left label and style only the right one.
     */
    fun showPrepared() {
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setText(R.string.lb_order_status_prepared)
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorPrepared,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setBackgroundResource(R.drawable.bg_order_status_prepared)
    }

    fun showAccepted() {
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setText(R.string.lb_order_status_accepted)
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorAccepted,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setBackgroundResource(R.drawable.bg_order_status_accepted)
    }

    /**
     * This is the only state that also changes the whole row's background, here to the dark color.
     */
    fun showCancelled() {
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setText(R.string.lb_order_status_cancelled)
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorCanceled,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setBackgroundResource(R.drawable.bg_order_status_canceled)
        itemView.findViewById<RelativeLayout>(R.id.rlOrderActiveItem).setBackgroundColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.backgroundDark,
                context.theme
            )
        )
    }

    fun showFindingDriver() {
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setText(R.string.lb_order_status_finding_driver)
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorFindingDriver,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setBackgroundResource(R.drawable.bg_order_status_finding_driver)
    }

    /**
     * Delivering uses the prepared color and background with its own text.
     */
    fun showDelivering() {
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setText(R.string.lb_order_status_delivering)
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorPrepared,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setBackgroundResource(R.drawable.bg_order_status_prepared)
    }

    /**
     * This is the only state that shows both labels: prepared on the left and finding driver on
     * the right.
     */
    fun showPreparedFindingDriver() {
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).setText(R.string.lb_order_status_prepared)
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorPrepared,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatusLeft).setBackgroundResource(R.drawable.bg_order_status_prepared)
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setText(R.string.lb_order_status_finding_driver)
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorFindingDriver,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatusRight).setBackgroundResource(R.drawable.bg_order_status_finding_driver)
    }

    companion object {
        /**
         * The number of trailing order-id digits moved into tvOrderIdRetail.
         */
        const val TAIL_ORDER_ID_LENGTH = 2
        /**
         * This is compared exactly with Build.MODEL to enable swipe-to-print.
         */
        const val POS_DEVICE_MODEL_NAME = "V1s-G"
    }
}
