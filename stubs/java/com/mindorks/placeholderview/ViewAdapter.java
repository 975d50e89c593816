// Stand-in for PlaceHolderView's ViewAdapter: one row per binder, the view type is the binder's layout id.
package com.mindorks.placeholderview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.ViewHolder> {
    private final List<ViewBinder<Object, View>> mViewBinderList = new ArrayList<>();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewBinder<Object, View> binder;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    void addView(ViewBinder<Object, View> binder) {
        mViewBinderList.add(binder);
        notifyItemInserted(mViewBinderList.size() - 1);
    }

    void removeAllViewBinders() {
        for (ViewBinder<Object, View> binder : mViewBinderList) binder.unbind();
        mViewBinderList.clear();
        notifyDataSetChanged();
    }

    List<Object> getAllViewResolvers() {
        List<Object> resolvers = new ArrayList<>();
        for (ViewBinder<Object, View> binder : mViewBinderList) resolvers.add(binder.getResolver());
        return resolvers;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewBinderList.get(position).getLayoutId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binder = mViewBinderList.get(position);
        holder.binder.bindView(holder.itemView, position);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder.binder != null) holder.binder.recycleView();
        holder.binder = null;
    }

    @Override
    public int getItemCount() {
        return mViewBinderList.size();
    }
}
