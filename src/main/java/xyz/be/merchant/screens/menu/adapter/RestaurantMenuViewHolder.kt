/*
 * Fills one menu row: avatar, name, category, price, active switch, selection checkbox and a
 * topping label. The adapter calls bind, which runs bindDishDetails (this ends in
 * bindToppingInfo), then sets the switch listener, then chooses which control to show. In
 * selectable mode the checkbox shows and the switch becomes INVISIBLE, so it keeps its space.
 * Otherwise the switch shows and the checkbox is hidden.
 */
package xyz.be.merchant.screens.menu.adapter

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.MenuItem

class RestaurantMenuViewHolder(
    private val resources: Resources,
    private val context: Context?,
    private val view: View,
    val onActivated: (Boolean, MenuItem) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * The new value comes from the stored dish, not from the switch's checked state. For example,
     * isActive true gives a copy with false, and onActivated then receives false and that copy.
     * Replacing dish keeps the adapter's row in step.
     */
    fun bindToppingSwitch(menuItem: RestaurantMenuViewItem) {
        view.findViewById<Switch>(R.id.switcherTopping).setOnClickListener {
            menuItem.dish = menuItem.dish.copy(isActive = !menuItem.dish.isActive)
            onActivated.invoke(menuItem.dish.isActive, menuItem.dish)
        }
    }

    fun bindDishDetails(menuItem: RestaurantMenuViewItem) {
        // Hidden first so a reused view does not keep another row's topping label. bindToppingInfo
        // shows it again only when there are toppings.
        view.findViewById<TextView>(R.id.tvDishMenuTopping).visibility = View.GONE
        // With a null context no image is loaded, and the view keeps whatever avatar it had
        // before.
        context?.let {
            Glide.with(it)
                .load(menuItem.dish.avatar)
                .into(view.findViewById<RoundedImageView>(R.id.imgDishAvatar))
        }
        view.findViewById<TextView>(R.id.tvDishMenuTitle).text = menuItem.dish.dishName
        view.findViewById<TextView>(R.id.tvDishMenuDesc).text = menuItem.dish.dishCategory
        view.findViewById<TextView>(R.id.tvDishMenuPrice).text = menuItem.dish.price
        view.findViewById<Switch>(R.id.switcherTopping).isChecked = menuItem.dish.isActive
        view.findViewById<CheckBox>(R.id.chkDishSelection).isChecked = menuItem.isSelected

        bindToppingInfo(menuItem)
    }

    fun bind(menuItem: RestaurantMenuViewItem) {
        bindDishDetails(menuItem)
        bindToppingSwitch(menuItem)

        val chkDishSelection = view.findViewById<CheckBox>(R.id.chkDishSelection)
        // Must run before the visibility changes below so that the swap between checkbox and
        // switch is animated.
        TransitionManager.beginDelayedTransition((chkDishSelection.parent as ViewGroup))
        if (menuItem.selectable) {
            view.findViewById<CheckBox>(R.id.chkDishSelection).visibility = View.VISIBLE
            view.findViewById<Switch>(R.id.switcherTopping).visibility = View.INVISIBLE
        } else {
            view.findViewById<CheckBox>(R.id.chkDishSelection).visibility = View.INVISIBLE
            view.findViewById<Switch>(R.id.switcherTopping).visibility = View.VISIBLE
        }
    }

    /**
     * There are three outcomes. If totalTopping is 0, the label stays hidden. If toppingEnables is
     * 0, a red off label is shown. Otherwise a green label is formatted with both counts, for
     * example 2 and 5.
     */
    private fun bindToppingInfo(menuItem: RestaurantMenuViewItem) {
        if (menuItem.dish.totalTopping > 0) {
            view.findViewById<TextView>(R.id.tvDishMenuTopping).visibility = View.VISIBLE
            when {
                menuItem.dish.toppingEnables == 0 -> {
                    view.findViewById<TextView>(R.id.tvDishMenuTopping).setText(R.string.lb_topping_off)
                    view.findViewById<TextView>(R.id.tvDishMenuTopping).setTextColor(
                            ResourcesCompat.getColor(resources,
                                    R.color.textColorRed, context?.theme))
                }
                else -> {
                    view.findViewById<TextView>(R.id.tvDishMenuTopping).setTextColor(
                            ResourcesCompat.getColor(resources,
                                    R.color.textColorGreen, context?.theme))
                    // With a null context the string is null, so the label shows no text.
                    view.findViewById<TextView>(R.id.tvDishMenuTopping).text =
                            context?.getString(R.string.lb_topping, menuItem.dish.toppingEnables,
                                    menuItem.dish.totalTopping)
                }

            }
        }
    }
}
