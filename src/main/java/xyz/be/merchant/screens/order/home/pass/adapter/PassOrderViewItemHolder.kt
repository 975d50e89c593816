/*
 * Fills one row of a RecyclerView list of past orders, where the order is already in a final or
 * delivering state. It shows the customer name, the total item count, the address, the split order
 * id, the delivery time and a status badge. The entry point is bind, which picks one of the
 * bind*Status helpers by order status; each helper restyles the same tvOrderStatus view. Swiping
 * the row open is allowed only on one device model. A tap on the front calls onItemClick, and a
 * tap on the revealed back calls onPrintClick.
 */
package xyz.be.merchant.screens.order.home.pass.adapter

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import ru.rambler.libs.swipe_layout.SwipeLayout
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.entities.OrderStatus
import xyz.be.merchant.screens.order.home.active.adapter.ActiveOrderViewHolder
import xyz.be.merchant.screens.order.home.active.adapter.OrderDataItem

class PassOrderViewItemHolder(val context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(
        orderItem: OrderDataItem,
        onItemClick: (Order) -> Unit,
        onPrintClick: (Order) -> Unit
    ) {

        val item = orderItem.order
        itemView.apply {
            // Swipe is enabled only when Build.MODEL equals the POS model constant. reset() closes
            // any swipe left open by the order this recycled view showed before.
            findViewById<SwipeLayout>(R.id.swipeContainerPass).setSwipeEnabled(ActiveOrderViewHolder.POS_DEVICE_MODEL_NAME == Build.MODEL)
            findViewById<SwipeLayout>(R.id.swipeContainerPass).reset()
            findViewById<TextView>(R.id.tvOrderPassCustomerName).text = item.customerName
            // This counts units, not lines: quantities are summed across order lines, so lines
            // with quantities 2 and 3 show 5. An empty order shows 0.
            findViewById<TextView>(R.id.tvOrderPassItems).text =
                this@PassOrderViewItemHolder.context.getString(
                    R.string.lb_order_num_of_items,
                    item.orderItems.sumBy { it.quantity })

            findViewById<TextView>(R.id.tvAddressDetail).text = item.deliveryAddress
            // Short ids are shown whole, longer ones have their last two digits split off
            var len = item.orderId.toString().length - ActiveOrderViewHolder.TAIL_ORDER_ID_LENGTH
            // An id no longer than the tail length gives len <= 0, so len becomes the full length:
            // the whole id goes to tvOrderId and substring(len) leaves tvOrderIdRetail empty. With
            // a tail length of 2, id 12345 gives len 3 and shows "#123" and "45".
            if (len <= 0) {
                len = item.orderId.toString().length
            }
            findViewById<TextView>(R.id.tvOrderId).text = "#${item.orderId.toString().substring(0, len)}"
            findViewById<TextView>(R.id.tvOrderIdRetail).text = item.orderId.toString().substring(len)
            // A blank or whitespace-only display address hides the view. VISIBLE is set explicitly
            // because a recycled row may have been hidden by an earlier order.
            if (item.deliveryDisplayAddress.isNotBlank()) {
                findViewById<TextView>(R.id.tvAddressName).text = item.deliveryDisplayAddress
                findViewById<TextView>(R.id.tvAddressName).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvAddressName).visibility = View.GONE
            }
            // Display order status or cancellation info
            when (item.orderStatus) {
                OrderStatus.RETURNED -> {
                    bindReturnedStatus()
                }
                OrderStatus.TIME_OUT ,
                OrderStatus.REJECT_BY_MERCHANT-> {
                    bindRejectedStatus()
                }
                OrderStatus.FAILED_DELIVERY_BY_ADMIN,
                OrderStatus.FAILED_DELIVERY -> {
                    bindDeliveryFailedStatus()
                }
                // MCH_PREPARED_DRIVER_FOUND is grouped with the delivered states and gets the
                // delivered label.
                OrderStatus.DELIVERED_BY_ADMIN ,
                OrderStatus.DELIVERED ,
                OrderStatus.MCH_PREPARED_DRIVER_FOUND-> {
                    bindDeliveredStatus()
                }
                OrderStatus.DELIVERING -> {
                    bindDeliveringStatus()
                }
                else -> {
                    bindCancelledStatus()
                }
            }
            findViewById<RelativeLayout>(R.id.rlOrderPassItem).setBackgroundColor(
                ResourcesCompat.getColor(
                    this@PassOrderViewItemHolder.context.resources,
                    R.color.baseBackgroundColor,
                    this@PassOrderViewItemHolder.context.theme
                )
            )

            // Set on every bind, also to null (empty), so a recycled row never keeps the previous
            // order's delivery time.
            findViewById<TextView>(R.id.tvOrderPassDeliveryTime).text = orderItem.order.deliveryAt

            // A new listener is made on each bind and replaces the old one, so taps report the
            // order that is bound now and not one captured earlier.
            findViewById<LinearLayout>(R.id.foregroundContainer).setOnClickListener(OrderClickListener(onItemClick, item))
            // A tap on the area revealed by the swipe sends the order to onPrintClick, then
            // animates the row closed.
            findViewById<LinearLayout>(R.id.backgroundContainer).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    onPrintClick(item)
                    itemView.findViewById<SwipeLayout>(R.id.swipeContainerPass).animateReset()
                }
            })
        }
    }

    /**
     * Rejected, returned and delivery-failed statuses share this failure color and background;
     * only the string differs.
     */
    fun bindRejectedStatus() {
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(R.string.lb_order_status_reject)
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorFailed,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setBackgroundResource(R.drawable.bg_order_status_failed)
    }

    /**
     * Delivering and delivered use the same prepared color and background; only the label tells
     * them apart.
     */
    fun bindDeliveringStatus() {
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(R.string.lb_order_status_delivering)
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorPrepared,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setBackgroundResource(R.drawable.bg_order_status_prepared)
    }

    fun bindDeliveredStatus() {
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(R.string.lb_order_status_delivered)
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorPrepared,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setBackgroundResource(R.drawable.bg_order_status_prepared)
    }

    fun bindReturnedStatus() {
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(R.string.lb_order_status_returned)
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorFailed,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setBackgroundResource(R.drawable.bg_order_status_failed)
    }

    fun bindDeliveryFailedStatus() {
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(R.string.lb_order_status_delivery_failed)
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorFailed,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setBackgroundResource(R.drawable.bg_order_status_failed)
    }

    /**
     * This is the fallback for every status that bind does not match, using the canceled color and
     * background.
     */
    fun bindCancelledStatus() {
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setText(R.string.lb_order_status_cancelled)
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.orderStatusColorCanceled,
                context.theme
            )
        )
        itemView.findViewById<TextView>(R.id.tvOrderStatus).setBackgroundResource(R.drawable.bg_order_status_canceled)
    }

    /**
     * Holds the order given at construction and passes that same instance to onItemClick on each
     * click; the clicked view is ignored.
     */
    class OrderClickListener(private val onItemClick: (Order) -> Unit, private val order: Order) :
        View.OnClickListener {
        override fun onClick(p0: View?) {
            onItemClick.invoke(order)
        }
    }
}
