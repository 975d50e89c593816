/*
 * Binds the category filter title layout for the PlaceHolderView library. It provides a plain
 * binder, an expandable binder, a swipe binder, a directional swipe binder and a load-more binder.
 * Every binder's resolveView forwards to the resolver's onResolve, which is empty, so binding adds
 * no data to the layout. The only listener any binder attaches is the expand/collapse click in
 * ExpandableViewBinder. The swipe, directional swipe and plain binders clear their resolver and
 * animation resolver on unbind, and only under the same guard.
 */
package xyz.be.merchant.screens.menu.viewresolver

import android.view.View
import com.mindorks.placeholderview.LoadMoreCallbackBinder
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalView
import com.mindorks.placeholderview.SwipeDirectionalViewBinder
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.annotations.Keep
import com.mindorks.placeholderview.annotations.Layout
import xyz.be.merchant.R

/**
 * Each binder passes this same layout id to its super constructor, so changing the layout means
 * changing the annotation and all four constructor calls together.
 */
@Layout(R.layout.view_category_filter_title)
class FilterCategoryTitleViewResolver {

    /**
     * This is the only resolver hook that any binder calls, and each binder calls it from
     * resolveView; since it is empty, resolving a view runs no app code.
     */
    fun onResolve() {
    }

    /**
     * Binder for a swipe card holding the title layout; every swipe and click hook here is empty,
     * so swiping or tapping the card runs no app code.
     */
    @Keep
    open class SwipeViewBinder(resolver: FilterCategoryTitleViewResolver) :
            com.mindorks.placeholderview.SwipeViewBinder<FilterCategoryTitleViewResolver,
                    SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor>(resolver,
                    R.layout.view_category_filter_title, false) {
        override fun bindViewPosition(resolver: FilterCategoryTitleViewResolver, position: Int) {

        }

        override fun bindViews(resolver: FilterCategoryTitleViewResolver, view: SwipePlaceHolderView.FrameView) {

        }

        override fun bindLongClick(resolver: FilterCategoryTitleViewResolver, view: SwipePlaceHolderView.FrameView) {
        }

        override fun bindClick(resolver: FilterCategoryTitleViewResolver, view: SwipePlaceHolderView.FrameView) {

        }

        override fun resolveView(resolver: FilterCategoryTitleViewResolver) {
            resolver.onResolve()
        }

        override fun recycleView() {
        }

        override fun bindSwipeView(view: SwipePlaceHolderView.FrameView?) {
        }

        override fun bindSwipeIn(resolver: FilterCategoryTitleViewResolver?) {
        }

        override fun bindSwipeOut(resolver: FilterCategoryTitleViewResolver?) {
        }

        override fun bindSwipeInState() {
        }

        override fun bindSwipeHead(resolver: FilterCategoryTitleViewResolver?) {
        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipeOutState() {
        }

        /**
         * The resolver and animation resolver are dropped only when a resolver is still set and
         * isNullable is true; otherwise both references stay after unbind.
         */
        override fun unbind() {
            if (resolver != null && isNullable) {
                resolver = null
                animationResolver = null
            }
        }
    }

    /**
     * Directional counterpart of SwipeViewBinder; it also receives swipe directions and raw touch
     * movement, but every such hook is empty.
     */
    @Keep
    open class DirectionalViewBinder(resolver: FilterCategoryTitleViewResolver) :
            SwipeDirectionalViewBinder<FilterCategoryTitleViewResolver,
                    SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor>(resolver, R
                    .layout.view_category_filter_title, false) {
        override fun bindSwipeOutState() {

        }

        override fun bindSwipeCancelState() {
        }

        override fun bindSwipeInState() {

        }

        override fun bindSwipeHead(resolver: FilterCategoryTitleViewResolver?) {

        }

        override fun bindSwipeOut(resolver: FilterCategoryTitleViewResolver?) {
        }

        override fun bindSwipingDirection(swipedDirection: SwipeDirection?) {
        }

        override fun bindSwipeOutDirectional(swipedDirection: SwipeDirection?) {
        }

        override fun bindSwipeInDirectional(swipedDirection: SwipeDirection?) {
        }

        /**
         * eventX and eventY are touch coordinates and dx and dy are offsets; all four are ignored
         * here.
         */
        override fun bindSwipeTouch(eventX: Float, eventY: Float, dx: Float, dy: Float) {

        }

        override fun bindSwipeIn(resolver: FilterCategoryTitleViewResolver?) {

        }

        override fun bindSwipeView(view: SwipePlaceHolderView.FrameView) {
        }


        override fun bindLongClick(resolver: FilterCategoryTitleViewResolver, view: SwipePlaceHolderView.FrameView) {
        }

        override fun bindClick(resolver: FilterCategoryTitleViewResolver, view: SwipePlaceHolderView.FrameView) {

        }

        override fun resolveView(resolver: FilterCategoryTitleViewResolver) {
            resolver.onResolve()
        }

        override fun recycleView() {
        }

        override fun bindViewPosition(resolver: FilterCategoryTitleViewResolver, position: Int) {

        }

        override fun bindViews(resolver: FilterCategoryTitleViewResolver, view: SwipePlaceHolderView.FrameView) {

        }

        /**
         * Same guard as the other swipe binder: the references are cleared only when a resolver is
         * set and isNullable is true.
         */
        override fun unbind() {
            if (resolver != null && isNullable) {
                resolver = null
                animationResolver = null
            }
        }
    }

    /**
     * Plain binder for a non-swipe list; LoadMoreViewBinder extends it and reuses its bind and
     * unbind behaviour.
     */
    @Keep
    open class ViewBinder(resolver: FilterCategoryTitleViewResolver) : com.mindorks.placeholderview.ViewBinder
    <FilterCategoryTitleViewResolver, View>(resolver,
            R.layout.view_category_filter_title, false) {

        override fun bindViewPosition(resolver: FilterCategoryTitleViewResolver, position: Int) {

        }

        override fun bindViews(resolver: FilterCategoryTitleViewResolver, view: View) {

        }

        override fun bindClick(resolver: FilterCategoryTitleViewResolver, view: View) {
        }

        override fun bindLongClick(resolver: FilterCategoryTitleViewResolver, view: View) {

        }

        override fun resolveView(resolver: FilterCategoryTitleViewResolver) {
            resolver.onResolve()
        }

        override fun recycleView() {

        }

        // Same guarded clearing as the swipe binders; a binder whose isNullable is false keeps its
        // resolver.
        override fun unbind() {
            if (resolver != null && isNullable) {
                resolver = null
                animationResolver = null
            }
        }
    }

    /**
     * The three false arguments are passed straight to the library constructor, and nothing else
     * in this class reads them.
     */
    @Keep
    open class ExpandableViewBinder(resolver: FilterCategoryTitleViewResolver) :
            com.mindorks.placeholderview.ExpandableViewBinder<FilterCategoryTitleViewResolver, View>(resolver,
                    R.layout.view_category_filter_title,
                    false, false, false) {
        override fun bindCollapse(resolver: FilterCategoryTitleViewResolver) {

        }

        override fun bindExpand(resolver: FilterCategoryTitleViewResolver) {
        }

        /**
         * The listener reads isExpanded at click time, not at bind time, so each tap flips the
         * current state: an expanded title collapses and a collapsed one expands. Setting it
         * replaces any click listener already on that view.
         */
        override fun bindToggle(resolver: FilterCategoryTitleViewResolver, view: View) {
            view.setOnClickListener {
                if (isExpanded)
                    collapse()
                else
                    expand()
            }
        }

        override fun bindAnimation(index: Int, count: Int, view: View) {

        }

        override fun bindParentPosition(parentPosition: Int) {

        }

        override fun bindChildPosition(childPosition: Int) {

        }

        override fun bindViewPosition(resolver: FilterCategoryTitleViewResolver, position: Int) {

        }

        override fun bindViews(resolver: FilterCategoryTitleViewResolver, view: View) {

        }

        override fun bindClick(resolver: FilterCategoryTitleViewResolver, view: View) {

        }

        override fun bindLongClick(resolver: FilterCategoryTitleViewResolver, view: View) {

        }

        override fun resolveView(resolver: FilterCategoryTitleViewResolver) {
            resolver.onResolve()
        }

        override fun recycleView() {
        }

        /**
         * Unlike the other binders, this unbind is empty, so the expandable binder never clears
         * its resolver here.
         */
        override fun unbind() {
        }
    }

    /**
     * Inherits ViewBinder's empty bind hooks and its guarded unbind, and adds only the load-more
     * callback.
     */
    @Keep
    open class LoadMoreViewBinder(resolver: FilterCategoryTitleViewResolver) :
            ViewBinder(resolver),
            LoadMoreCallbackBinder<FilterCategoryTitleViewResolver> {

        /**
         * Empty, so reaching the load-more point requests no further items.
         */
        override fun bindLoadMore(resolver: FilterCategoryTitleViewResolver) {

        }
    }
}
