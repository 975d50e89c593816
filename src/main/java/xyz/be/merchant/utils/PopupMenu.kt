/*
 * Wraps a dropdown PopupWindow around an inflated PlaceHolderView list, so callers can add items
 * and show the list under an anchor view. Items added through addView go straight into the list.
 * show sets the width before anchoring, overriding the MATCH_PARENT width used at construction.
 */
package xyz.be.merchant.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.mindorks.placeholderview.PlaceHolderView
import xyz.be.merchant.R

class PopupMenu(context: Context?) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.popup_list_view, null, false)
    val listView: PlaceHolderView = view.findViewById(R.id.lvItems)
    /**
     * Touches outside the popup dismiss it, and the transparent background drawable is set
     * alongside that flag.
     */
    val popupWindow: PopupWindow = PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        isOutsideTouchable = true
        @Suppress("DEPRECATION")
        setBackgroundDrawable(ColorDrawable(0))
    }

    infix fun <T> addView(item: T) {
        listView.addView(item)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun show(anchorView: View, width: Int) {
        // Calls made while the popup is already showing are ignored, so a new width or anchor
        // applies only after dismiss.
        if (!popupWindow.isShowing) {
            popupWindow.width = width
            popupWindow.showAsDropDown(anchorView)
        }
    }
}
