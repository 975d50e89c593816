/*
 * Binds the home screen: the hamburger image and the menu header layout both call onClickMenu, and
 * the orders ViewPager reports page selections to onPageSelected. The page listener is kept in a
 * field so unbind can remove the same instance. The ViewPager is stored as a plain View and cast
 * back both when the listener is added and when it is removed.
 */
package xyz.be.merchant.screens.order.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public View viewHamburger;

  public View viewMenuHeader;

  public View viewPager;

  public ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgHamburger, "method 'onClickMenu'");
    viewHamburger = view;
    // The clicked view is passed through, so onClickMenu receives whichever of the two views
    // sharing it was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMenu(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMenuHeaderLayout, "method 'onClickMenu'");
    viewMenuHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickMenu(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vpOrders, "method 'onPageSelected'");
    viewPager = view;
    // Only onPageSelected is forwarded; scroll progress and scroll-state changes are ignored.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewHamburger.setOnClickListener(null);
    viewHamburger = null;
    viewMenuHeader.setOnClickListener(null);
    viewMenuHeader = null;
    ((ViewPager) viewPager).removeOnPageChangeListener(pageChangeListener);
    // Nulled only after the removal above, since that removal needs the same instance.
    pageChangeListener = null;
    viewPager = null;
  }
}
