/*
 * Shows the merchant's earning for one order in the order detail list.
 */
package xyz.be.merchant.screens.order.detail.viewresolver

import android.widget.TextView
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.utils.formatCurrency

// Subtotal less the deductions that TotalFeeViewResolver shows.
@Layout(R.layout.item_total_earning)
class TotalEarningViewResolver(private val order: Order) {

    @View(R.id.tvTotalEarning)
    lateinit var tvTotalEarning: TextView

    @Resolve
    fun onResolve() {
        // A cancelled order keeps its full subtotal. Otherwise, subtotal 100000 with discount
        // 10000 and commission 20000 shows 70000.
        val deductions = if (order.orderStatus.isCanceled) 0 else order.discount + order.commission
        tvTotalEarning.text = (order.subtotal - deductions).formatCurrency()
    }
}
