/*
 * Connects the topping screen's back button to the fragment's onClickBack through a debouncing
 * click listener; unbind removes that listener and releases the view.
 */
package xyz.be.merchant.screens.menu.topping;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class ToppingFragment_ViewBinding implements Unbinder {
  public ToppingFragment target;

  public View viewBack;

  @UiThread
  public ToppingFragment_ViewBinding(final ToppingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_topping_button_back, "method 'onClickBack'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captures target, so clearing it is what releases the view's hold on the
    // fragment; nulling the field alone would not.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
