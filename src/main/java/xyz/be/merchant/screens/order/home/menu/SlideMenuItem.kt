/*
 * Drawer row that shows its title and picks its icon by comparing its title with a selection held
 * in the companion object and shared by all rows.
 */
package xyz.be.merchant.screens.order.home.menu

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.mindorks.placeholderview.annotations.Click
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import xyz.be.merchant.R

// A drawer row; the last tapped row shows its selected icon once the list is refreshed.
@Layout(R.layout.item_slide_menu)
class SlideMenuItem(
    @DrawableRes private val iconNormal: Int,
    @DrawableRes private val iconSelected: Int,
    @StringRes private val title: Int,
    private val onClick: () -> Unit
) {
    @View(R.id.imgSlideMenuIcon)
    lateinit var imgSlideMenuIcon: ImageView

    @View(R.id.tvSlideMenuTitle)
    lateinit var tvSlideMenuTitle: TextView

    @Click(R.id.llSlideMenuItem)
    fun onClickItem() {
        // Set before onClick, so the callback already sees the new selection if it refreshes the
        // list.
        selectedTitle = title
        onClick()
    }

    @Resolve
    fun onResolve() {
        imgSlideMenuIcon.setImageResource(if (selectedTitle == title) iconSelected else iconNormal)
        tvSlideMenuTitle.setText(title)
    }

    companion object {
        /**
         * Shared by every row for the life of the process; 0 matches no string resource, so no row
         * starts out selected.
         */
        private var selectedTitle = 0
    }
}
