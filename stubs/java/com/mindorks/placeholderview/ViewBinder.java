// Stand-in for PlaceHolderView's ViewBinder: binds one resolver to the row view it inflates.
package com.mindorks.placeholderview;

import android.view.View;
import android.view.animation.Animation;

public abstract class ViewBinder<T, V extends View> {
    private final int mLayoutId;
    private final boolean mNullable;
    private T mResolver;
    private Animation mAnimationResolver;

    public ViewBinder(T resolver, int layoutId, boolean nullable) {
        mResolver = resolver;
        mLayoutId = layoutId;
        mNullable = nullable;
    }

    @SuppressWarnings("unchecked")
    protected void bindView(View view, int position) {
        V v = (V) view;
        bindViews(mResolver, v);
        bindViewPosition(mResolver, position);
        bindClick(mResolver, v);
        bindLongClick(mResolver, v);
        bindAnimation(view.getResources().getDisplayMetrics().widthPixels, view.getResources().getDisplayMetrics().heightPixels, v);
        resolveView(mResolver);
    }

    public int getLayoutId() { return mLayoutId; }

    public T getResolver() { return mResolver; }

    public void setResolver(T resolver) { mResolver = resolver; }

    public boolean isNullable() { return mNullable; }

    public Animation getAnimationResolver() { return mAnimationResolver; }

    public void setAnimationResolver(Animation animationResolver) { mAnimationResolver = animationResolver; }

    protected void bindAnimation(int deviceWidth, int deviceHeight, V view) {
        if (mAnimationResolver != null) view.startAnimation(mAnimationResolver);
    }

    protected abstract void bindViews(T resolver, V view);

    protected abstract void bindViewPosition(T resolver, int position);

    protected abstract void bindClick(T resolver, V view);

    protected abstract void bindLongClick(T resolver, V view);

    protected abstract void resolveView(T resolver);

    protected abstract void recycleView();

    protected abstract void unbind();
}
