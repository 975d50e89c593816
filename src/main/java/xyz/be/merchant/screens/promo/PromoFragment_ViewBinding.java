/*
 * Binds the promotions screen: the iv_selectLeft view calls onClickBack, and the promotions
 * ViewPager forwards each selected page index to onPageSelected. unbind detaches the click
 * listener, removes the stored page listener from the pager and drops all references.
 */
package xyz.be.merchant.screens.promo;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class PromoFragment_ViewBinding implements Unbinder {
  public PromoFragment target;

  public View viewBack;

  public View viewPager;

  public ViewPager.OnPageChangeListener pageChangeListener;

  @UiThread
  public PromoFragment_ViewBinding(final PromoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_selectLeft, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.vpPromotions, "method 'onPageSelected'");
    viewPager = view;
    // A full OnPageChangeListener must be supplied; its scroll callbacks are left empty so only
    // page selection reaches the fragment.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Selecting page 2, by swipe or by setCurrentItem, calls target.onPageSelected(2).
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

    // Each listener is removed before its field is nulled, since the removal reads that field.
    viewBack.setOnClickListener(null);
    viewBack = null;
    ((ViewPager) viewPager).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPager = null;
  }
}
