/*
 * Routes taps on the accept-all layout to the fragment's onClickAcceptAll through a debouncing
 * listener. unbind throws if called twice; otherwise it detaches the listener and drops the view.
 */
package xyz.be.merchant.screens.order.home.coming;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class ComingPageFragment_ViewBinding implements Unbinder {
  public ComingPageFragment target;

  public View viewAcceptAll;

  @UiThread
  public ComingPageFragment_ViewBinding(final ComingPageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if llAcceptAll is absent from source.
    view = Utils.findRequiredView(source, R.id.llAcceptAll, "method 'onClickAcceptAll'");
    viewAcceptAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAcceptAll();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The anonymous listener holds the fragment, so clearing it ends the view's reference to the
    // fragment, which nulling target alone does not.
    viewAcceptAll.setOnClickListener(null);
    viewAcceptAll = null;
  }
}
