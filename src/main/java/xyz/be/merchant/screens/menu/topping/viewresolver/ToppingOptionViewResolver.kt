/*
 * Fills one topping option row in a placeholder list. The library injects the two TextViews from
 * the annotated ids and then calls onResolve, which copies the option's name and its price text
 * unformatted.
 */
package xyz.be.merchant.screens.menu.topping.viewresolver

import android.widget.TextView
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.ToppingOption

@Layout(R.layout.item_topping_option)
class ToppingOptionViewResolver(private val option: ToppingOption) {

    @View(R.id.tvToppingOptionName)
    lateinit var tvToppingOptionName: TextView

    @View(R.id.tvToppingOptionPrice)
    lateinit var tvToppingOptionPrice: TextView

    @Resolve
    fun onResolve() {
        tvToppingOptionName.text = option.name
        tvToppingOptionPrice.text = option.price
    }
}
