/*
 * Holds the rows of a menu list and their selection state, and passes row taps and checkbox
 * toggles to the callbacks given at construction. onActivated is handed to each view holder rather
 * than called here. New lists arrive through dispatchDataChanged, which diffs by menuItemId and
 * then by whole-item equality. A single edited dish arrives through dispatchMenuItemChanged.
 * selectAll and unSelectAll switch every row into checkbox mode, and getAllItemIdsSelected reads
 * the checked ids back.
 */
package xyz.be.merchant.screens.menu.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.MenuItem

class RestaurantMenuAdapter(
    private val resources: Resources,
    private val context: Context?,
    val onActivated: (Boolean, MenuItem) -> Unit,
    val onSelected: (Int) -> Unit,
    val onClickItem: (MenuItem, Int) -> Unit
) : RecyclerView.Adapter<RestaurantMenuViewHolder>() {

    /**
     * The rows the adapter shows. The list itself is replaced only in dispatchDataChanged, but its
     * items are changed in place by selection toggles and dish updates.
     */
    private val dataSet = ArrayList<RestaurantMenuViewItem>()

    /**
     * Returns the ids of rows whose isSelected is true, in list order. The result is empty when
     * nothing is checked or the list is empty.
     */
    fun getAllItemIdsSelected(): List<Int> {
        return dataSet.filter {
            it.isSelected
        }.map { it.dish.menuItemId }
    }

    /**
     * Both flags are set because selectable alone only shows the checkbox without checking it. A
     * full redraw is used since every row may change.
     */
    fun selectAll() {
        dataSet.forEach {
            it.isSelected = true
            it.selectable = true
        }

        notifyDataSetChanged()
    }

    /**
     * Clears every check but leaves selectable true, so the checkboxes stay visible instead of
     * going back to the switch.
     */
    fun unSelectAll() {
        dataSet.forEach {
            it.isSelected = false
            it.selectable = true
        }

        notifyDataSetChanged()
    }

    /**
     * Rows count as the same item when their menuItemId matches. Their contents are compared with
     * data-class equality, which includes the selection flags.
     */
    private fun getDiffCallback(oldList: List<RestaurantMenuViewItem>, newList: List<RestaurantMenuViewItem>): DiffUtil.Callback {
        return object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                return oldList[oldPosition].dish.menuItemId == newList[newPosition].dish.menuItemId
            }

            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
    }

    fun dispatchDataChanged(newList: List<RestaurantMenuViewItem>) {
        // The diff must run before clear, because the callback reads dataSet directly. Once
        // cleared, the old list would look empty and every row would be reported as inserted.
        val res = DiffUtil.calculateDiff(getDiffCallback(dataSet, newList))
        dataSet.clear()
        dataSet.addAll(newList)

        // Updates are dispatched only after dataSet holds the new rows, so any rebind they trigger
        // reads the new contents.
        res.dispatchUpdatesTo(this)
    }

    /**
     * Scans the rows in order and updates only the first one whose id matches. An id that is not
     * in the list is ignored.
     */
    fun dispatchMenuItemChanged(menuItem: MenuItem) {
        dataSet.forEachIndexed { index, item ->
            if (item.dish.menuItemId == menuItem.menuItemId) {
                item.dish = menuItem
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantMenuViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.view_menu_item, parent, false)
        return RestaurantMenuViewHolder(resources, context, view, onActivated)
    }

    override fun onBindViewHolder(holder: RestaurantMenuViewHolder, position: Int) {
        val item = dataSet[position]
        holder.bind(item)
        // Listeners are set again on every bind because holders are reused. They use
        // adapterPosition to report the row's current position, not the position it was bound at.
        holder.itemView.findViewById<RelativeLayout>(R.id.rlMenuItemRoot).setOnClickListener {
            // Taps do nothing for dishes with zero toppings.
            if (item.dish.totalTopping > 0) {
                onClickItem.invoke(item.dish, holder.adapterPosition)
            }
        }
        holder.itemView.findViewById<CheckBox>(R.id.chkDishSelection).setOnClickListener {
            // The selection flag is flipped on the shared item in place; the caller is told the
            // row's current position but no redraw happens here.
            item.isSelected = !item.isSelected
            onSelected.invoke(holder.adapterPosition)
        }
    }
}
