// Stand-in for PlaceHolderView's ExpandableViewBinder: a ViewBinder with an expanded/collapsed state.
package com.mindorks.placeholderview;

import android.view.View;

public abstract class ExpandableViewBinder<T, V extends View> extends ViewBinder<T, V> {
    private boolean mExpanded;

    /**
     * Drops parent and singleTop, which the library uses to mark parent rows and to keep only one
     * parent expanded.
     */
    public ExpandableViewBinder(T resolver, int layoutId, boolean nullable, boolean parent, boolean singleTop) {
        super(resolver, layoutId, nullable);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindView(View view, int position) {
        super.bindView(view, position);
        bindToggle(getResolver(), (V) view);
    }

    public boolean isExpanded() { return mExpanded; }

    public void expand() {
        mExpanded = true;
        bindExpand(getResolver());
    }

    public void collapse() {
        mExpanded = false;
        bindCollapse(getResolver());
    }

    protected abstract void bindToggle(T resolver, V view);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindParentPosition(int position);

    protected abstract void bindChildPosition(int position);
}
