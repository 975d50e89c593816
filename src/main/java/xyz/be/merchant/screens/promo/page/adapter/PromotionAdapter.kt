/*
 * Lists promotions in a RecyclerView, with an optional load-more row after the last one.
 * dispatchDataChanged diffs a new list against dataSet by couponId and then replaces dataSet,
 * while setLoadMore toggles the extra row. The item count and view types are both derived from
 * dataSet plus that flag. Each promotion row is a PromotionViewHolder built with the adapter's
 * type, and a click on it calls onPromoDetail with its item.
 */
package xyz.be.merchant.screens.promo.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Promotion
import xyz.be.merchant.domain.utils.toInt

class PromotionAdapter(val type: Int, private val onPromoDetail: (Promotion) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataSet = arrayListOf<Promotion>()
    private fun getDiffCallback(oldItems: List<Promotion>, newItems: List<Promotion>): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldItems[oldItemPosition].couponId == newItems[newItemPosition].couponId
            }

            override fun getOldListSize(): Int {
                return oldItems.size
            }

            /**
             * This is always false, so every item matched by couponId is dispatched as changed and
             * rebound.
             */
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return false
            }

            override fun getNewListSize(): Int {
                return newItems.size
            }

        }
    }

    fun dispatchDataChanged(newList: List<Promotion>) {
        // The diff is computed while dataSet still holds the old items. Dispatching only after the
        // swap lets the rebinding read the new items.
        val result = DiffUtil.calculateDiff(getDiffCallback(dataSet, newList))
        dataSet.clear()
        dataSet.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    private var showLoadMore: Boolean = false

    override fun getItemCount(): Int {
        return dataSet.size + showLoadMore.toInt()
    }

    override fun getItemViewType(position: Int): Int {
        // The load-more row sits at position dataSet.size. For example, with three promotions and
        // the flag on, positions 0 to 2 are type 0 and position 3 is type 1.
        return if (showLoadMore && position == dataSet.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The load-more holder is skipped because its position lies past the end of dataSet.
        if (holder is PromotionViewHolder) {
            val item = dataSet[position]
            holder.itemView.setOnClickListener { onPromoDetail(item) }
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.view_promo_item, parent, false)
                return PromotionViewHolder(v, type)
            }
            else -> {
                val loadMore = LayoutInflater.from(parent.context).inflate(R.layout.view_load_more, parent, false)
                return object : RecyclerView.ViewHolder(loadMore) {

                }
            }
        }
    }

    companion object {

    }

    fun setLoadMore(enable: Boolean) {
        this.showLoadMore = enable
        // A full refresh is used because the row count changes by one.
        notifyDataSetChanged()
    }

}
