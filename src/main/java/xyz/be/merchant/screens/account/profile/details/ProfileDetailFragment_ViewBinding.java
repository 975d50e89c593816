/*
 * Connects the profile detail screen's cvBackButton to ProfileDetailFragment.onClickBack through a
 * debounced click listener. unbind removes that listener and drops both references, and it throws
 * IllegalStateException if called again.
 */
package xyz.be.merchant.screens.account.profile.details;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class ProfileDetailFragment_ViewBinding implements Unbinder {
    public ProfileDetailFragment target;

    public View viewBack;

    @UiThread
    public ProfileDetailFragment_ViewBinding(final ProfileDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if cvBackButton is not in source, so the fragment's layout must
        // keep that id.
        view = Utils.findRequiredView(source, R.id.cvBackButton, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
