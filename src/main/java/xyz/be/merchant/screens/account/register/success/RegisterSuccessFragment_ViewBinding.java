/*
 * Binds RegisterSuccessFragment's btn_back_to_login to onClickBackToLoginPage with a debounced
 * click listener. unbind removes that listener and clears the references.
 */
package xyz.be.merchant.screens.account.register.success;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class RegisterSuccessFragment_ViewBinding implements Unbinder {
    public RegisterSuccessFragment target;

    public View viewBackToLoginPage;

    @UiThread
    public RegisterSuccessFragment_ViewBinding(final RegisterSuccessFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back_to_login, "method 'onClickBackToLoginPage'");
        viewBackToLoginPage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackToLoginPage();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws IllegalStateException instead of
        // touching the cleared view field.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewBackToLoginPage.setOnClickListener(null);
        viewBackToLoginPage = null;
    }
}
