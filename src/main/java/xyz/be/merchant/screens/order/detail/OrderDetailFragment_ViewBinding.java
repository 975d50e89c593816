/*
 * Binds the order detail screen's five buttons (prepared, call driver, cancel, need help and
 * back), each to its own no-argument handler on the fragment. Each view is looked up with
 * findRequiredView, so if the layout lacks one of these ids, construction throws and no later
 * listener is set. unbind clears the listeners in the same order they were set and nulls each
 * stored view.
 */
package xyz.be.merchant.screens.order.detail;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class OrderDetailFragment_ViewBinding implements Unbinder {
  public OrderDetailFragment target;

  public View viewPrepared;

  public View viewCallDriver;

  public View viewCancel;

  public View viewNeedHelp;

  public View viewBack;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOrderDetailPrepared, "method 'onClickPrepared'");
    viewPrepared = view;
    // Each button gets its own debouncing listener, but this library's debounce flag is shared, so
    // a tap on one button just after a tap on another can be dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPrepared();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderDetailCallDriver, "method 'onClickCallDriver'");
    viewCallDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCallDriver();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderDetailCancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOrderDetailNeedHelp, "method 'onClickNeedHelp'");
    viewNeedHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickNeedHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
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
    // A second unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener ends the anonymous class's hold on the fragment.
    viewPrepared.setOnClickListener(null);
    viewPrepared = null;
    viewCallDriver.setOnClickListener(null);
    viewCallDriver = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewNeedHelp.setOnClickListener(null);
    viewNeedHelp = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
