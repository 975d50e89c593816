// Stand-in for PlaceHolderView (com.mindorks.placeholderview): a RecyclerView whose rows are resolver objects.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public class PlaceHolderView extends RecyclerView {
    private final ViewAdapter mViewAdapter = new ViewAdapter();
    private boolean mSettingLayoutManager;

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mViewAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        mSettingLayoutManager = true;
        try {
            super.setLayoutManager(layout);
        } finally {
            mSettingLayoutManager = false;
        }
    }

    // A resolver with a nested ViewBinder class (Resolver$ViewBinder, constructor taking the resolver) is bound by it;
    // any other resolver is bound from its @Layout/@View/@Click/@Resolve annotations.
    @SuppressWarnings("unchecked")
    public <T> PlaceHolderView addView(T viewResolver) {
        ViewBinder<Object, View> binder;
        try {
            Class<?> cls = Class.forName(viewResolver.getClass().getName() + "$ViewBinder", true, viewResolver.getClass().getClassLoader());
            binder = (ViewBinder<Object, View>) cls.getConstructor(viewResolver.getClass()).newInstance(viewResolver);
        } catch (ClassNotFoundException e) {
            binder = new AnnotationViewBinder(viewResolver);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        mViewAdapter.addView(binder);
        return this;
    }

    // RecyclerView calls removeAllViews itself while changing layout managers: only that call removes child views.
    @Override
    public void removeAllViews() {
        if (mSettingLayoutManager) super.removeAllViews();
        else mViewAdapter.removeAllViewBinders();
    }

    public List<Object> getAllViewResolvers() {
        return mViewAdapter.getAllViewResolvers();
    }

    public ViewAdapter getViewAdapter() {
        return mViewAdapter;
    }
}
