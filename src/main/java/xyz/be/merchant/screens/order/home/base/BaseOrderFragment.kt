package xyz.be.merchant.screens.order.home.base

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_orders.*
import xyz.be.merchant.R
import xyz.be.merchant.base.BaseFragment
import xyz.be.merchant.base.RecyclerViewLoadMoreHandler
import xyz.be.merchant.domain.exceptions.AppException

/**
 * Hosts one of three views for an order list: the loading placeholder, the empty view or the
 * content inside swipeRefreshLayout.
 */
abstract class BaseOrderFragment : BaseFragment() {
  lateinit var loadMoreHandler: RecyclerViewLoadMoreHandler

  private var loadingView: View? = null

  abstract fun onLoadMore()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // loadMoreHandler is only assigned here, so reading it before the view is created throws.
    loadMoreHandler = RecyclerViewLoadMoreHandler(phvOrders, ::onLoadMore)
    phvOrders.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    showLoadingView()
  }

  override fun onGenericErrorHandling(throwable: AppException.GenericException) {
    super.onGenericErrorHandling(throwable)
    showEmptyView()
    loadingDialog.dismiss()
  }

  override fun onStop() {
    llLoadingOrder?.stopShimmer()
    loadingDialog.dismiss()
    super.onStop()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    loadingView = null
  }

  fun showLoadingView() {
    // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
    // calls until the view is destroyed; a recreated view inflates its own stub.
    if (loadingView == null) {
      // The loading placeholder is inflated lazily from its stub the first time it is needed
      loadingView = view!!.findViewById<ViewStub>(R.id.viewStubLoadingOrder).inflate()
    }
    loadingView?.isVisible = true
    llLoadingOrder?.startShimmer()
    llEmptyOrder.isGone = true
    swipeRefreshLayout.isGone = true
  }

  /**
   * Each call replaces the click listener, and the default reload does nothing.
   */
  fun showEmptyView(onClickReload: () -> Unit = {}) {
    loadingView?.isGone = true
    llEmptyOrder.isVisible = true
    llLoadingOrder?.stopShimmer()
    llEmptyOrder.setOnClickListener { onClickReload() }
    swipeRefreshLayout.isGone = true
  }

  fun showContentView() {
    loadingView?.isGone = true
    llEmptyOrder.isGone = true
    llLoadingOrder?.stopShimmer()
    swipeRefreshLayout.isVisible = true
  }

  override val layoutResId = R.layout.fragment_orders
}
