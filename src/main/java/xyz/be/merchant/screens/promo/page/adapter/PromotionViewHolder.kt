package xyz.be.merchant.screens.promo.page.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import xyz.be.merchant.R
import xyz.be.merchant.domain.entities.Promotion
import xyz.be.merchant.domain.utils.formatDDMMYYYY
import xyz.be.merchant.domain.utils.toDate
import xyz.be.merchant.screens.promo.PromotionType

/**
 * The status badge is fixed per holder in init from the adapter's type; bind only fills
 * per-promotion fields.
 */
class PromotionViewHolder(itemView: View, type: Int) :
    RecyclerView.ViewHolder(itemView) {

    init {
        // ONGOING shows the active badge and TERMINATED the past badge; any other type hides both
        // the redeemed group and the badge.
        when (type) {
            PromotionType.ONGOING -> {
                showActiveStatus()
            }
            PromotionType.TERMINATED -> {
                showPastStatus()
            }
            else -> {
                itemView.apply {
                    findViewById<Group>(R.id.groupRedeemed).apply {
                        visibility = View.GONE
                    }
                    findViewById<TextView>(R.id.tvPromoStatus).apply {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun showActiveStatus(): TextView = with(itemView) {
        findViewById<Group>(R.id.groupRedeemed).apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvPromoStatus).apply {
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(context, R.color.orderStatusColorPrepared))
            setBackgroundResource(R.drawable.bg_order_status_prepared)
            text = context.getString(R.string.lb_pm_tab_active)
        }
    }

    private fun showPastStatus(): TextView = with(itemView) {
        findViewById<Group>(R.id.groupRedeemed).apply {
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvPromoStatus).apply {
            visibility = View.VISIBLE
            setTextColor(ContextCompat.getColor(context, R.color.orderStatusColorCanceled))
            setBackgroundResource(R.drawable.bg_order_status_canceled)
            text = context.getString(R.string.lb_pm_tab_past)
        }
    }

    fun bind(promotion: Promotion) {
        itemView.apply {
            // Both dates start from the layout's "--", so an empty date shows none of the
            // promotion this recycled row showed before.
            findViewById<TextView>(R.id.tvStartDate).text = "--"
            findViewById<TextView>(R.id.tvEndDate).text = "--"
            // Each date has its own try, so a start date that fails to parse leaves only that
            // date at "--". Count, description and id are still set because they come after.
            try {
                if (promotion.startFrom.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvStartDate).text =
                        promotion.startFrom.toDate().formatDDMMYYYY()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                if (promotion.endOn.isNotEmpty()) {
                    findViewById<TextView>(R.id.tvEndDate).text = promotion.endOn.toDate().formatDDMMYYYY()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            findViewById<TextView>(R.id.tvUsedCount).text = "${promotion.numRedeemed}"
            findViewById<TextView>(R.id.tvDes).text = promotion.description
            findViewById<TextView>(R.id.tvPromoId).text = "#${promotion.couponId}"
        }
    }
}
