// Stand-in for PlaceHolderView's LoadMoreCallbackBinder.
package com.mindorks.placeholderview;

public interface LoadMoreCallbackBinder<T> {
    void bindLoadMore(T resolver);
}
