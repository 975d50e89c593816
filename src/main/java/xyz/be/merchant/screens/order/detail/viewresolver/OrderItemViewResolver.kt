/*
 * Binds one line of an order: quantity and name share one text, the total amount goes through
 * formatCurrency, and the detail and note texts collapse when blank.
 */
package xyz.be.merchant.screens.order.detail.viewresolver

import android.widget.TextView
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.OrderItem
import xyz.be.merchant.domain.utils.formatCurrency

@Layout(R.layout.item_order_item)
class OrderItemViewResolver(private val item: OrderItem) {

    @View(R.id.tvOrderItemName)
    lateinit var tvOrderItemName: TextView

    @View(R.id.tvOrderItemAmount)
    lateinit var tvOrderItemAmount: TextView

    @View(R.id.tvOrderItemDetail)
    lateinit var tvOrderItemDetail: TextView

    @View(R.id.tvOrderItemNote)
    lateinit var tvOrderItemNote: TextView

    @Resolve
    fun onResolve() {
        // For example, quantity 2 and name "Pho" read "2 x Pho".
        tvOrderItemName.text = "${item.quantity} x ${item.itemName}"
        tvOrderItemAmount.text = item.totalAmount.formatCurrency()
        tvOrderItemDetail.text = item.itemDetail
        // GONE rather than INVISIBLE, so a blank detail or note takes no space; text made only of
        // whitespace counts as blank.
        tvOrderItemDetail.visibility = if (item.itemDetail.isBlank()) android.view.View.GONE else android.view.View.VISIBLE
        tvOrderItemNote.text = item.note
        tvOrderItemNote.visibility = if (item.note.isBlank()) android.view.View.GONE else android.view.View.VISIBLE
    }
}
