/*
 * Shows active orders in a RecyclerView, with an optional trailing load-more row.
 * dispatchDataChanged wraps each order in an OrderDataItem and diffs the new list against the
 * current dataSet. It then swaps dataSet and dispatches the minimal updates. Rows matched by
 * orderId whose order status or auto-accept flag changed receive a string payload. The
 * payload-aware onBindViewHolder then updates just that part of the row instead of rebinding it.
 * setLoadMore toggles the extra row and refreshes the whole list.
 */
package xyz.be.merchant.screens.order.home.active.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.utils.toInt

class ActiveOrderAdapter(
    private val context: Context,
    private val onItemClick: (order: Order, position: Int) -> Unit,
    private val onPrintClick: (Order) -> Unit = {}
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_DATA = 0
        private const val TYPE_LOAD_MORE = 1
        const val UPDATE_STATUS_PAYLOAD = "update_status"
        const val IS_AUTO_ACCEPT_PAYLOAD = "is_auto_accept"
    }

    // When true, one extra row sits at position dataSet.size and getItemViewType reports it as
    // TYPE_LOAD_MORE.
    private var loadMoreEnabled: Boolean = false
    private val layoutInflater = LayoutInflater.from(context)
    private val dataSet = arrayListOf<OrderDataItem>()

    override fun getItemViewType(position: Int): Int {
        // The extra trailing row is the load-more indicator
        if (loadMoreEnabled && position == dataSet.size) {
            return TYPE_LOAD_MORE
        }
        return TYPE_DATA
    }

    fun setLoadMore(enable: Boolean) {
        this.loadMoreEnabled = enable
        // A full refresh is used because the item count changes by the load-more row.
        notifyDataSetChanged()
    }

    fun dispatchDataChanged(newOrderList: List<Order>) {
        val newDataSet = newOrderList.map {
            OrderDataItem(it)
        }
        // The callback gets a copy of dataSet as the old list, because getChangePayload runs only
        // at dispatch time, after dataSet already holds the new items.
        val result = DiffUtil.calculateDiff(getDiffCallback(dataSet.toList(), newDataSet))
        this.dataSet.clear()
        this.dataSet.addAll(newDataSet)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return dataSet.size + loadMoreEnabled.toInt()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActiveOrderViewHolder) {
            // Only data rows reach here, so position indexes dataSet directly. The click lambda
            // captures this bind-time position.
            val dataItem = dataSet[position]
            holder.bind(
                orderItem = dataItem,
                onItemClick = { onItemClick(it, position) },
                onPrintClick = { onPrintClick(it) }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOAD_MORE) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_load_more,
                parent,
                false
            )
            // The load-more row has nothing to bind, so a bare holder suffices.
            return object : RecyclerView.ViewHolder(view) {}
        }
        val view = layoutInflater
            .inflate(R.layout.view_order_active_item, parent, false)
        return ActiveOrderViewHolder(context, view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, super routes to the full two-argument bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (holder is ActiveOrderViewHolder) {
            // Several payloads can arrive together when changes merge before a rebind, so each is
            // applied in turn.
            payloads.forEach {
                when (it) {
                    UPDATE_STATUS_PAYLOAD -> {
                        holder.updateStatus(dataSet[position].order)
                    }
                    IS_AUTO_ACCEPT_PAYLOAD -> {
                        holder.updateAutoAcceptMarker(dataSet[position].order.isAutoAccept)
                    }
                }
            }
        }
    }


    private fun getDiffCallback(
        oldItems: List<OrderDataItem>,
        newItems: List<OrderDataItem>
    ) = object : DiffUtil.Callback() {
        // Identity is the orderId. Content equality uses OrderDataItem's equals, so a matched but
        // unequal item gets a change payload.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition].order.orderId == newItems[newItemPosition].order.orderId
        }

        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems[oldItemPosition] == newItems[newItemPosition]
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // The index bounds are checked before lookup. Status is checked first, so when both
            // status and auto-accept differ only UPDATE_STATUS_PAYLOAD is returned. Returning null
            // asks RecyclerView for a full rebind of the row.
            return if (oldItemPosition >= 0 && oldItems.size > oldItemPosition && newItemPosition >= 0 && newItems.size > newItemPosition) {
                val oldItem = oldItems[oldItemPosition]
                val newItem = newItems[newItemPosition]
                if (oldItem.order.orderStatus != newItem.order.orderStatus) {
                    return UPDATE_STATUS_PAYLOAD
                } else if (oldItem.order.isAutoAccept != newItem.order.isAutoAccept) {
                    return IS_AUTO_ACCEPT_PAYLOAD
                } else null
            } else null
        }

    }
}
