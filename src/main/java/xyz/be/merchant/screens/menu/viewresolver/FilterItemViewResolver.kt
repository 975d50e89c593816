/*
 * Checkbox row for one menu category in the filter list. isChecked holds the row's state, so a
 * rebound view shows that state and not the old state of a recycled checkbox.
 */
package xyz.be.merchant.screens.menu.viewresolver

import android.widget.CheckBox
import com.mindorks.placeholderview.annotations.Click
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.CategoryItem

@Layout(R.layout.item_filter_item)
class FilterItemViewResolver(
    private var isChecked: Boolean,
    private val categoryItem: CategoryItem,
    private val onFilterItemChecked: (Int, Boolean) -> Unit
) {
    @View(R.id.chkFilterItem)
    lateinit var chkFilterItem: CheckBox

    // Only the state changes; the caller refreshes the list.
    fun setChecked(checked: Boolean) {
        isChecked = checked
    }

    @Click(R.id.chkFilterItem)
    fun onClickItem() {
        // Reads the box after the tap has toggled it, then reports the category id and the new
        // state. Only user taps are reported; setChecked reports nothing.
        isChecked = chkFilterItem.isChecked
        onFilterItemChecked(categoryItem.categoryId, isChecked)
    }

    @Resolve
    fun onResolve() {
        chkFilterItem.text = categoryItem.categoryName
        chkFilterItem.isChecked = isChecked
    }
}
