/*
 * Shows incoming orders in a RecyclerView, with each row counting down to its own timeout.
 * dispatchDataChanged diffs the held list against a new one by orderId. Rows that survive the diff
 * always get a payload-only rebind that just refreshes their time text. New rows get a full bind,
 * which also starts that row's timer, and recycling a row stops its timer.
 */
package xyz.be.merchant.screens.order.home.coming.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order

class ComingOrderAdapter(
    private val context: Context?,
    private val onItemClick: (Order, Int) -> Unit,
    val onTimeOut: (Int) -> Unit
) :
    RecyclerView.Adapter<ComingOrderViewHolder>() {

    /**
     * Only dispatchDataChanged replaces its contents; both bind methods read it by adapter
     * position.
     */
    private val dataSet: ArrayList<Order> = ArrayList()

    private fun getDiffCallback(oldItems: List<Order>, newItems: List<Order>): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size

            /**
             * Rows are matched by orderId alone, so an order whose other fields change keeps its
             * row and is never fully rebound by a diff.
             */
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].orderId == newItems[newItemPosition].orderId
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // set content is not the same to use payload
                return false
            }

            /**
             * Every matched row gets this same payload, which routes it to the three-argument
             * onBindViewHolder instead of a full bind.
             */
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return UPDATE_TIME
            }
        }
    }

    fun dispatchDataChanged(newList: List<Order>) {
        // The diff must be computed before clear, because the callback reads dataSet itself as the
        // old list; clearing first would make every old row look removed.
        val result = DiffUtil.calculateDiff(getDiffCallback(dataSet, newList))
        dataSet.clear()
        dataSet.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComingOrderViewHolder {
        val viewItem = LayoutInflater.from(context).inflate(R.layout.view_order_coming_item, null)

        return ComingOrderViewHolder(context, viewItem, onTimeOut)
    }

    override fun onBindViewHolder(holder: ComingOrderViewHolder, position: Int) {
        dataSet[position].apply {
            // The position is read at click time, since payload updates leave this listener
            // unchanged while rows above come and go.
            holder.bind(this) { onItemClick(it, holder.adapterPosition) }
        }
    }

    override fun onBindViewHolder(holder: ComingOrderViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            dataSet[position].apply {
                holder.updateTime(this.remainingCountDownInSec)
            }
        }
    }

    override fun onViewRecycled(holder: ComingOrderViewHolder) {
        // Stopping the timer here keeps a reused holder from firing onTimeOut or writing into a
        // row that now shows another order.
        holder.cancelCountDown()
    }

    companion object {
        const val UPDATE_TIME = "update_time"
    }
}
