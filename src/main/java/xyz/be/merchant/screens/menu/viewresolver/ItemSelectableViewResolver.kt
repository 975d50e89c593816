/*
 * Binds one selectable row, the view_more_item layout, to a text resource and a tap action,
 * through five nested binder classes, one for each PlaceHolderView container kind. Every binder
 * follows the same path: bindViews stores the row's TextView on the resolver, resolveView calls
 * onResolve to show the text, and bindClick sends taps on llMoreItem to onClickItem. The resolver
 * and its binder share one mutable field, tvMoreItemView, which must be set by bindViews before
 * resolveView runs. Except in the expandable binder, unbind can clear that field again. The swipe,
 * expand and position callbacks are left empty, so those gestures never change the row.
 */
package xyz.be.merchant.screens.menu.viewresolver

import android.widget.TextView
import com.mindorks.placeholderview.LoadMoreCallbackBinder
import com.mindorks.placeholderview.SwipeDecor
import com.mindorks.placeholderview.SwipeDirection
import com.mindorks.placeholderview.SwipeDirectionalView
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.annotations.Keep
import com.mindorks.placeholderview.annotations.Layout
import xyz.be.merchant.R

/**
 * The annotation names the same layout id that every nested binder passes to its base constructor,
 * so all binders inflate the same row layout.
 */
@Layout(R.layout.view_more_item)
class ItemSelectableViewResolver {

    /**
     * Called only from onClickItem, so the action runs once for each click listener callback.
     */
    private val onClick: () -> Unit
    /**
     * It is never changed after construction, so each resolve of the row shows the same text.
     */
    private val textResId : Int

    /**
     * textResId must be a string resource id, because onResolve passes it to TextView.setText(Int).
     * onClick runs on each tap of the row.
     */
    constructor(textResId : Int, onClick: () -> Unit) {
        this.textResId = textResId
        this.onClick = onClick
    }

    // Set by the binders in bindViews and cleared again in unbind
    private var tvMoreItemView: TextView? = null

    /**
     * The getter throws before bindViews has run, and again after an unbind has cleared the field.
     * The setter accepts only a non-null view, so clearing the field is done directly on
     * tvMoreItemView.
     */
    var tvMoreItem: TextView
        get() = tvMoreItemView
            ?: throw UninitializedPropertyAccessException("lateinit property tvMoreItem has not been initialized")
        set(value) {
            tvMoreItemView = value
        }

    /**
     * The click listeners set in each binder's bindClick are the only callers shown.
     */
    fun onClickItem() {
        onClick.invoke()
    }

    /**
     * The resolveView of each binder calls this, so the text is written again every time the row
     * is resolved.
     */
    fun onResolve() {
        // This needs bindViews to have run first, or the getter throws. textResId goes through
        // setText(Int), so it is used as a string resource id, not as a number to display.
        tvMoreItem.setText(textResId)
    }

    /**
     * It is open so that LoadMoreViewBinder can reuse all of these bindings. It also takes a
     * nullable resolver, which the other binders do not.
     */
    @Keep
    open class ViewBinder(resolver: ItemSelectableViewResolver?) :
        com.mindorks.placeholderview.ViewBinder<ItemSelectableViewResolver, android.view.View>(resolver, R.layout.view_more_item, false) {
        override fun bindClick(resolver: ItemSelectableViewResolver, layoutView: android.view.View) {
            // findViewById searches the inflated row for llMoreItem. If that id is missing, the
            // lookup yields null and this call throws, so the layout must keep that id.
            layoutView.findViewById<android.view.View>(R.id.llMoreItem).setOnClickListener {
                resolver.onClickItem()
            }
        }

        override fun bindLongClick(resolver: ItemSelectableViewResolver, layoutView: android.view.View) {

        }

        override fun bindViewPosition(resolver: ItemSelectableViewResolver, position: Int) {

        }

        override fun bindViews(resolver: ItemSelectableViewResolver, layoutView: android.view.View) {
            // This must run before resolveView. Otherwise onResolve reaches the throwing
            // tvMoreItem getter.
            resolver.tvMoreItemView = layoutView.findViewById<TextView>(R.id.tvMoreItem)
        }

        override fun recycleView() {
            // It only reads resolver and changes no state, so recycling keeps the stored TextView
            // and the resolver link.
            resolver
        }

        override fun resolveView(resolver: ItemSelectableViewResolver) {
            resolver.onResolve()
        }

        override fun unbind() {
            // Nothing is cleared unless resolver is non-null and isNullable is true. The view
            // reference is dropped first, while resolver still points at the row, and only then is
            // the resolver detached.
            if (resolver != null && isNullable) {
                resolver.tvMoreItemView = null
                 this.setResolver(null)
                 this.setAnimationResolver(null)
            }
        }

    }

    /**
     * It repeats the plain binder's bindings for the frames of a SwipePlaceHolderView. Its own
     * swipe hooks do nothing.
     */
    @Keep
    class SwipeViewBinder(resolver: ItemSelectableViewResolver) :
        com.mindorks.placeholderview.SwipeViewBinder<ItemSelectableViewResolver, SwipePlaceHolderView.FrameView, SwipePlaceHolderView.SwipeOption, SwipeDecor>(
            resolver, R.layout.view_more_item, false
        ) {
        override fun bindClick(resolver: ItemSelectableViewResolver, layoutView: SwipePlaceHolderView.FrameView) {
            layoutView.findViewById<android.view.View>(R.id.llMoreItem).setOnClickListener {
                resolver.onClickItem()
            }
        }

        override fun bindLongClick(resolver: ItemSelectableViewResolver, layoutView: SwipePlaceHolderView.FrameView) {

        }

        override fun bindViewPosition(resolver: ItemSelectableViewResolver, position: Int) {

        }

        override fun bindViews(resolver: ItemSelectableViewResolver, layoutView: SwipePlaceHolderView.FrameView) {
            resolver.tvMoreItemView = layoutView.findViewById<TextView>(R.id.tvMoreItem)
        }

        override fun recycleView() {
            resolver
        }

        override fun resolveView(resolver: ItemSelectableViewResolver) {
            resolver.onResolve()
        }

        override fun unbind() {
            if (resolver != null && isNullable) {
                resolver.tvMoreItemView = null
                 this.setResolver(null)
                 this.setAnimationResolver(null)
            }
        }

        /**
         * These swipe callbacks are empty, so swiping a card never changes the row or calls
         * onClick.
         */
        override fun bindSwipeIn(resolver: ItemSelectableViewResolver) {}

        override fun bindSwipeOut(resolver: ItemSelectableViewResolver) {}

        override fun bindSwipeHead(resolver: ItemSelectableViewResolver?) {}
        override fun bindSwipeInState() {}
        override fun bindSwipeOutState() {}
        override fun bindSwipeView(layoutView: SwipePlaceHolderView.FrameView) {}
        override fun bindSwipeCancelState() {}

    }


    /**
     * Besides the layout id, it passes three false flags to the expandable base.
     */
    @Keep
    class ExpandableViewBinder(resolver: ItemSelectableViewResolver) :
        com.mindorks.placeholderview.ExpandableViewBinder<ItemSelectableViewResolver, android.view.View>(
            resolver, R.layout.view_more_item, false, false, false
        ) {
        override fun bindClick(resolver: ItemSelectableViewResolver, layoutView: android.view.View) {
            layoutView.findViewById<android.view.View>(R.id.llMoreItem).setOnClickListener {
                resolver.onClickItem()
            }
        }

        override fun bindLongClick(resolver: ItemSelectableViewResolver, layoutView: android.view.View) {

        }

        override fun bindViewPosition(resolver: ItemSelectableViewResolver, position: Int) {

        }

        override fun bindViews(resolver: ItemSelectableViewResolver, layoutView: android.view.View) {
            resolver.tvMoreItemView = layoutView.findViewById<TextView>(R.id.tvMoreItem)
        }

        override fun recycleView() {
            resolver
        }

        override fun resolveView(resolver: ItemSelectableViewResolver) {
            resolver.onResolve()
        }

        /**
         * Unlike the other binders, this unbind leaves tvMoreItemView and the resolver in place.
         */
        override fun unbind() {
        }


        override fun bindToggle(
            resolver: ItemSelectableViewResolver,
            layoutView: android.view.View
        ) {
            // This listener goes on the whole row root. If llMoreItem is that root itself, this
            // listener and the one from bindClick are set on the same view, and whichever is set
            // last replaces the other.
            layoutView.setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(p0: android.view.View?) {
                    if (isExpanded()) {
                        collapse();
                    } else {
                        expand();
                    }
                }
            });
        }

        /**
         * Expanding or collapsing changes nothing on the resolver, because these hooks are empty.
         */
        override fun bindExpand(resolver: ItemSelectableViewResolver) {}

        override fun bindCollapse(resolver: ItemSelectableViewResolver) {}

        override fun bindParentPosition(position: Int) {}
        override fun bindChildPosition(position: Int) {}
        override fun bindAnimation(
            start: Int,
            end: Int,
            layoutView: android.view.View
        ) {
        }

    }


    /**
     * It has the same bindings as SwipeViewBinder, but is typed for a swipe container that reports
     * direction.
     */
    @Keep
    class DirectionalViewBinder(resolver: ItemSelectableViewResolver) :
        com.mindorks.placeholderview.SwipeDirectionalViewBinder<ItemSelectableViewResolver, SwipePlaceHolderView.FrameView, SwipeDirectionalView.SwipeDirectionalOption, SwipeDecor>(
            resolver,
            R.layout.view_more_item,
            false
        ) {
        override fun bindClick(resolver: ItemSelectableViewResolver, layoutView: SwipePlaceHolderView.FrameView) {
            layoutView.findViewById<android.view.View>(R.id.llMoreItem).setOnClickListener {
                resolver.onClickItem()
            }
        }

        override fun bindLongClick(resolver: ItemSelectableViewResolver, layoutView: SwipePlaceHolderView.FrameView) {

        }

        override fun bindViewPosition(resolver: ItemSelectableViewResolver, position: Int) {

        }

        override fun bindViews(resolver: ItemSelectableViewResolver, layoutView: SwipePlaceHolderView.FrameView) {
            resolver.tvMoreItemView = layoutView.findViewById<TextView>(R.id.tvMoreItem)
        }

        override fun recycleView() {
            resolver
        }

        override fun resolveView(resolver: ItemSelectableViewResolver) {
            resolver.onResolve()
        }

        override fun unbind() {
            if (resolver != null && isNullable) {
                resolver.tvMoreItemView = null
                 this.setResolver(null)
                 this.setAnimationResolver(null)
            }
        }
        override fun bindSwipeHead(resolver: ItemSelectableViewResolver?) {}
        override fun bindSwipeInState() {}
        override fun bindSwipeOutState() {}
        override fun bindSwipeCancelState() {}
        override fun bindSwipeIn(resolver: ItemSelectableViewResolver) {}

        override fun bindSwipeOut(resolver: ItemSelectableViewResolver) {}

        /**
         * Touch coordinates and swipe directions are ignored, so directional swipes have no effect
         * on this row.
         */
        override fun bindSwipeTouch(
            xStart: Float,
            yStart: Float,
            xCurrent: Float,
            yCurrent: Float
        ) {
        }

        override fun bindSwipeInDirectional(direction: SwipeDirection) {
        }

        override fun bindSwipeOutDirectional(direction: SwipeDirection) {
        }

        override fun bindSwipingDirection(direction: SwipeDirection) {
        }

        override fun bindSwipeView(layoutView: SwipePlaceHolderView.FrameView) {
        }


    }

    /**
     * All of its view, click and unbind handling is inherited from ViewBinder. Its bindLoadMore is
     * empty, so a load-more request does nothing here.
     */
    @Keep
    class LoadMoreViewBinder(resolver: ItemSelectableViewResolver?) :
        ViewBinder(resolver),
        LoadMoreCallbackBinder<ItemSelectableViewResolver> {
        override fun bindLoadMore(resolver: ItemSelectableViewResolver?) {

        }
    }
}
