/*
 * Finds the back, email and phone views in the fragment's root view and wires each click to the
 * matching handler on the target fragment. findRequiredView throws if an id is missing from the
 * layout. The debouncing listener ignores further clicks until the main looper runs again, so a
 * double tap calls the handler once. After unbind the fields are null, and a second unbind throws.
 */
package xyz.be.merchant.screens.support;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

/**
 * Binds the back control, the support email and the support phone to SupportFragment.
 */
public final class SupportFragment_ViewBinding implements Unbinder {
    public SupportFragment target;

    public View viewBack;

    public View viewEmail;

    public View viewPhone;

    @UiThread
    public SupportFragment_ViewBinding(final SupportFragment target, View source) {
        this.target = target;

        View view;
        // The last argument is used only in the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.txtBack, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEmailSupport, "method 'onClickEmail'");
        viewEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEmail();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPhoneSupport, "method 'onClickPhone'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhone();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Removing the listeners stops the views from calling into a fragment that has gone.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
    }
}
