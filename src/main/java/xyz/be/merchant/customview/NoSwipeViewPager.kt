/*
 * A ViewPager whose paging gestures start out turned off and are switched through scrollDisabled
 * or disableScroll. While disabled, both touch callbacks return false without calling the
 * ViewPager handlers, so swipes do not move the page. Otherwise they defer to ViewPager.
 */
package xyz.be.merchant.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    var scrollDisabled = true

    fun disableScroll(disable: Boolean = true) {
        this.scrollDisabled = disable
    }

    // Swallow touch events while scrolling is disabled
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.scrollDisabled) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    // Swallow touch events while scrolling is disabled
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (this.scrollDisabled) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }
}
