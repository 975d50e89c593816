/*
 * Fills a date header row in the past-orders list. The date is formatted as day, month and year. A
 * localized "today" or "yesterday" label goes in front when the date matches, and other dates show
 * the formatted date alone.
 */
package xyz.be.merchant.screens.order.home.pass.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import xyz.be.merchant.R
import xyz.be.merchant.domain.utils.formatDDMMYYYY
import xyz.be.merchant.domain.utils.isToday
import xyz.be.merchant.domain.utils.isYesterday
import java.util.Date

class PassOrderViewSectionHolder(val context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    fun bind(date: Date) {
        var dateString = date.formatDDMMYYYY()
        with(itemView.findViewById<TextView>(R.id.tvPassDateSection)) {
            // The prefix is joined with a comma, so a date that is today shows the today label, a
            // comma, then the formatted date.
            dateString = when {
                date.isToday() -> {
                    "${this@PassOrderViewSectionHolder.context.getString(R.string.lb_today)}, $dateString"
                }
                date.isYesterday() -> {
                    "${this@PassOrderViewSectionHolder.context.getString(R.string.lb_yesterday)}, $dateString"
                }
                else -> {
                    dateString
                }
            }
            setText(dateString)
        }
    }
}
