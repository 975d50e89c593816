// Stand-in for ru.rambler.libs.swipe_layout.SwipeLayout: the last child slides sideways to reveal the children beneath it.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX, downY, startTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View foreground() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    // How far the foreground may move left (negative) or right: as far as the background child reaches on that side.
    private float clamp(float x) {
        View bg = getChildAt(0);
        float min = bg.getRight() >= getWidth() ? -bg.getWidth() : 0;
        float max = bg.getLeft() <= 0 ? bg.getWidth() : 0;
        return Math.max(min, Math.min(max, x));
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) reset();
    }

    public void reset() {
        View fg = foreground();
        if (fg != null) {
            fg.animate().cancel();
            fg.setTranslationX(0);
        }
    }

    public void animateReset() {
        View fg = foreground();
        if (fg != null) fg.animate().translationX(0).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || foreground() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = foreground().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View fg = foreground();
        if (!swipeEnabled || fg == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = fg.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                fg.setTranslationX(clamp(startTranslation + ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float x = fg.getTranslationX();
                float end = x < 0 ? clamp(-getWidth()) : clamp(getWidth());
                fg.animate().translationX(Math.abs(x) > Math.abs(end) / 2 ? end : 0).start();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
