/*
 * Shows one topping's name and active flag in a header row, with the two views filled in by the
 * placeholderview annotations before the resolve method runs. Touches on the switch never toggle
 * it directly; the callback gets the topping and the opposite of the shown state.
 */
package xyz.be.merchant.screens.menu.topping.viewresolver

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.ToppingItem

@Layout(R.layout.view_topping_header)
class ToppingHeaderViewResolver(private val toppingItem:ToppingItem,private val onActive:(ToppingItem,Boolean)->Unit){
    @com.mindorks.placeholderview.annotations.View(R.id.tvToppingHeader)
    lateinit var tvToppingHeader: TextView
    @com.mindorks.placeholderview.annotations.View(R.id.switcherToppingItem)
    lateinit var switcherToppingItem: Switch

    @Resolve
    @SuppressLint("ClickableViewAccessibility")
    fun onResolve() {
        tvToppingHeader.text = toppingItem.name
        // The switch only changes when the row is bound again with an updated item.
        switcherToppingItem.isChecked = toppingItem.isActive

        // The touch is consumed, so the switch keeps its state; only the requested new state is reported.
        switcherToppingItem.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Reporting only on ACTION_UP sends one callback per tap. For example, a switch
                // showing off passes true.
                if(event.action == MotionEvent.ACTION_UP){
                    onActive.invoke(toppingItem,!switcherToppingItem.isChecked)
                }
                return true
            }
        })
    }
}
