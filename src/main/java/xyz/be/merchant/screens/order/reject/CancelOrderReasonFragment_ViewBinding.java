/*
 * Binds the reject-order button and the back button of the cancel-reason screen to the fragment,
 * each through a debouncing click listener, and unbind undoes both. Construction needs both ids in
 * source; unbind needs a prior successful construction and may run only once.
 */
package xyz.be.merchant.screens.order.reject;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

/**
 * The btnRejectOrder button is routed to onClickRejectOrder. Renaming either side must keep this
 * pairing.
 */
public final class CancelOrderReasonFragment_ViewBinding implements Unbinder {
  public CancelOrderReasonFragment target;

  public View viewRejectOrder;

  public View viewBack;

  @UiThread
  public CancelOrderReasonFragment_ViewBinding(final CancelOrderReasonFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnRejectOrder, "method 'onClickRejectOrder'");
    viewRejectOrder = view;
    // Holds the final constructor parameter, not the field, so it keeps calling the fragment until
    // it is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRejectOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first so that any later unbind fails here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRejectOrder.setOnClickListener(null);
    viewRejectOrder = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
