package xyz.be.merchant.screens.order.home.pass.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.utils.formatDDMMYYYY
import xyz.be.merchant.domain.utils.toInt
import xyz.be.merchant.screens.order.home.active.adapter.OrderDataItem

class PassOrderAdapter(
    private val context: Context,
    private val onItemClick: (Order, position: Int) -> Unit,
    private val onPrintClick: (Order) -> Unit = {}
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var loadMore: Boolean = false
    // Each entry pairs a view type with its payload: a Date for TYPE_HEADER or an OrderDataItem
    // for TYPE_ITEM.
    private val items: MutableList<Pair<Int, Any>> = mutableListOf()

    private fun createDiffCallback(
        oldOrderItems: List<Pair<Int, Any>>,
        newOrderItems: List<Pair<Int, Any>>
    ): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            override fun getOldListSize() = oldOrderItems.size

            override fun getNewListSize() = newOrderItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldType = oldOrderItems[oldItemPosition].first
                val oldValue = oldOrderItems[oldItemPosition].second
                val newType = newOrderItems[newItemPosition].first
                val newValue = newOrderItems[newItemPosition].second

                // Headers match by calendar day, so a different time on the same day is neither a
                // new header nor a change.
                return when {
                    // If the objects are different classes, then they cannot be the same item
                    oldType != newType -> false

                    // Each section can be uniquely identified from any other section by its
                    // date. This means if the item types are the same, we can just check the
                    // dates
                    oldType == TYPE_HEADER -> (oldValue as Date).formatDDMMYYYY() == (newValue as Date).formatDDMMYYYY()

                    // We can identify an individual item in our list from each other via the
                    // unique id of that item. All other fields might be different between
                    // the two objects (and thus detectable as "content changes"), but the id
                    // should be the same
                    else -> (oldValue as OrderDataItem).order.orderId == (newValue as OrderDataItem).order.orderId
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldType = oldOrderItems[oldItemPosition].first
                val oldValue = oldOrderItems[oldItemPosition].second
                val newType = newOrderItems[newItemPosition].first
                val newValue = newOrderItems[newItemPosition].second

                return when {
                    // If the objects are different classes, then they cannot be the same item
                    oldType != newType -> false

                    // Each section can be uniquely identified from any other section by its
                    // date. This means if the item types are the same, we can just check the
                    // dates
                    oldType == TYPE_HEADER -> (oldValue as Date).formatDDMMYYYY() == (newValue as Date).formatDDMMYYYY()

                    // Check that the values are the same by comparing their structural content
                    else -> (oldValue as OrderDataItem) == (newValue as OrderDataItem)
                }
            }
        }
    }

    // Adding or removing the footer changes the item count, so everything is refreshed rather than
    // diffed.
    @SuppressLint("NotifyDataSetChanged")
    fun setLoadMore(enable: Boolean) {
        this.loadMore = enable
        notifyDataSetChanged()
    }

    // A header goes in whenever the day differs from the previous order's, so the input must be
    // grouped by day. Days 1, 1, 2 give header, item, item, header, item. Days 1, 2, 1 repeat the
    // day-1 header, and an empty list gives no rows.
    private fun buildListItems(items: List<Order>): ArrayList<Pair<Int, Any>> {
        val listItems = arrayListOf<Pair<Int, Any>>()
        var currentDate: Date? = null
        items.forEach {
            if (it.createdOrderAt.formatDDMMYYYY() != currentDate?.formatDDMMYYYY()) {
                listItems.add(Pair(TYPE_HEADER, it.createdOrderAt))
                currentDate = it.createdOrderAt
            }
            listItems.add(Pair(TYPE_ITEM, OrderDataItem(it)))
        }
        return listItems
    }

    fun dispatchDataChanged(newList: List<Order>) {
        val listPair = buildListItems(newList)

        // The diff has to run against the old rows before they are cleared, or every row would
        // look inserted.
        val result = DiffUtil.calculateDiff(createDiffCallback(items, listPair))
        items.clear()
        items.addAll(listPair)

        result.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int {
        return items.size + loadMore.toInt()
    }

    override fun getItemViewType(position: Int): Int {
        // The footer row sits after the last entry, so this position only exists while loadMore is
        // true. Type 2 is neither TYPE_HEADER nor TYPE_ITEM and falls to the plain footer holder.
        return if (loadMore && position == items.size)
            2
        else items[position].first
    }

    override fun onBindViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
        when (itemHolder) {
            is PassOrderViewItemHolder ->
                itemHolder.bind(
                    items[position].second as OrderDataItem,
                    { data -> onItemClick(data, position) },
                    onPrintClick
                )

            is PassOrderViewSectionHolder ->
                itemHolder.bind(items[position].second as Date)

            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                PassOrderViewSectionHolder(
                    context,
                    LayoutInflater.from(context)
                        .inflate(R.layout.view_pass_date_section, parent, false)
                )
            }
            TYPE_ITEM -> {
                PassOrderViewItemHolder(
                    context,
                    LayoutInflater.from(context)
                        .inflate(R.layout.view_order_pass_item, parent, false)
                )
            }
            else -> {
                // The footer holder binds no data, so onBindViewHolder skips it.
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.view_load_more, parent, false)
                object : RecyclerView.ViewHolder(v) {}
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0 // Order Date
        private const val TYPE_ITEM = 1 // Order Data Item
    }
}
