/*
 * Watches a RecyclerView's scrolling and calls onLoadMore when the last fully visible row nears
 * the end of the list. The loading flag blocks repeat calls until loadCompleted runs. noMoreToLoad
 * stops calls until enableLoadMore resets both flags.
 */
package xyz.be.merchant.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewLoadMoreHandler (
    recyclerView: RecyclerView,
    val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener()  {
    private var loading = false
    private var noMoreItems = false

    init {
        recyclerView.addOnScrollListener(this)
    }

    fun enableLoadMore() {
        noMoreItems = false
        loading = false
    }

    fun loadCompleted() {
        loading = false
    }

    fun noMoreToLoad() {
        noMoreItems = true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The list must use a LinearLayoutManager, or this cast throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        if (noMoreItems) {
            return
        }

        val totalItemCount = layoutManager.itemCount
        // With 20 items, position 17 gives 20 <= 20 and starts a load, but position 16 gives 20 <=
        // 19 and does not.
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

        // prepare to load next page when we are 3 shy of the end of the list
        if (!loading && totalItemCount <= lastVisibleItemPosition + 3) {
            onLoadMore()
            loading = true
        }
    }

    companion object
}
