/*
 * Fills the fee summary rows of an order detail screen: subtotal, promotion discount and
 * commission. The placeholder view library binds the annotated views, then calls the resolve
 * method. That method reads the Order given in the constructor, formats the amounts, and hides
 * rows whose amount is zero or whose order is canceled. Titles get a colored span over their
 * inserted value through a private String extension.
 */
package xyz.be.merchant.screens.order.detail.viewresolver

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Order
import xyz.be.merchant.domain.utils.formatCurrency

@Layout(R.layout.view_delivery_charges)
class TotalFeeViewResolver(
    private val order: Order,
    private val context: Context
) {

    @View(R.id.tvSubTotalTitle)
    lateinit var tvSubtotalTitle: TextView

    @View(R.id.tvPromotionTitle)
    lateinit var tvPromotionTitle: TextView

    @View(R.id.tvSubtotal)
    lateinit var tvSubtotal: TextView

    @View(R.id.tvPromotion)
    lateinit var tvPromotion: TextView

    @View(R.id.llSubtotal)
    lateinit var llSubtotal: LinearLayout

    @View(R.id.llPromotion)
    lateinit var llDiscount: LinearLayout

    @View(R.id.llCommission)
    lateinit var llCommission: LinearLayout

    @View(R.id.tvCommission)
    lateinit var tvCommission: TextView

    @Resolve
    fun onResolve() {
        tvSubtotal.text = order.subtotal.formatCurrency()

        // Adds up quantities across all items, so items with quantities 2 and 3 give "5". This
        // value fills the title's format placeholder and is then colored.
        val totalQuantity = order.orderItems.sumBy { it.quantity }.toString()
        val text = context.getString(R.string.lb_temperate_fee).format(totalQuantity).makeSpan(totalQuantity)
        tvSubtotalTitle.text = text

        llDiscount.visibility = if (order.discount > 0 && !order.orderStatus.isCanceled) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }

        // Texts are still set for a canceled order even though the row is hidden. With an empty
        // promo title, tvPromotionTitle is left unchanged.
        if (order.discount > 0) {
            if (order.promoTitle.isNotEmpty()) {
                tvPromotionTitle.text =
                    "${context.getString(R.string.lb_promotion)} (${order.promoTitle})".makeSpan(order.promoTitle)
            }

            // The amount is shown with a leading minus, since it is deducted.
            tvPromotion.text = "-${order.discount.formatCurrency()}"
        }

        llCommission.visibility = if (order.commission > 0 && !order.orderStatus.isCanceled) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }

        if (order.commission > 0) {
            tvCommission.text = "-${order.commission.formatCurrency()}"
        }
    }

    private fun String.makeSpan(payload: String): SpannableString {
        val spannable = SpannableString(this)
        // Only the first occurrence is colored, for payload.length characters. For example,
        // "Promotion (X)" with payload "X" colors the single character at index 11.
        val spanStartIndex = indexOf(payload)

        // If the payload is not found, the text is returned with no span.
        if (spanStartIndex > -1) {
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this@TotalFeeViewResolver.context,
                        R.color.textColor
                    )
                ),
                spanStartIndex,
                spanStartIndex + payload.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }

        return spannable
    }
}
