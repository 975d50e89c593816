/*
 * Binds CreateAccountFragment: three views get debounced click listeners and two get focus
 * listeners, each forwarding to a fragment method. The views are kept in fields so that unbind can
 * detach exactly these listeners, and unbind throws if it runs twice.
 */
package xyz.be.merchant.screens.account.register;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

/**
 * Binds the registration form. The create-account button and the city field route to one handler,
 * and the email and phone fields report only focus changes, not text edits.
 */
public final class CreateAccountFragment_ViewBinding implements Unbinder {
    /**
     * unbind clears this reference and treats a null value as proof that the bindings are already
     * gone.
     */
    public CreateAccountFragment target;

    public View viewCreateAccount;

    public View viewBack;

    public View viewMerchantCity;

    public View viewEmail;

    public View viewPhone;

    @UiThread
    public CreateAccountFragment_ViewBinding(final CreateAccountFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if btnCreateAccount is missing, before any listener in this
        // constructor is set.
        view = Utils.findRequiredView(source, R.id.btnCreateAccount, "method 'onCreateAccount'");
        viewCreateAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateAccount(v);
            }
        });
        // Passes the clicked view, so onCreateAccount receives either btnCreateAccount or
        // flMerchantCity and can branch on it.
        view = Utils.findRequiredView(source, R.id.flMerchantCity, "method 'onCreateAccount'");
        viewMerchantCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCreateAccount(v);
            }
        });
        // Back forwards without the view, unlike the create-account handler.
        view = Utils.findRequiredView(source, R.id.btnTitleBarBack, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        // Focus bindings need no cast, so edtMerchantEmail and edtMerchantPhone may be any View.
        view = Utils.findRequiredView(source, R.id.edtMerchantEmail, "method 'onFocusChangeEmail'");
        viewEmail = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChangeEmail(hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.edtMerchantPhone, "method 'onFocusChangePhone'");
        viewPhone = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChangePhone(hasFocus);
            }
        });
    }

    /**
     * Reverses the constructor in the same order, clearing click listeners first and then the two
     * focus listeners.
     */
    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewCreateAccount.setOnClickListener(null);
        viewCreateAccount = null;
        viewMerchantCity.setOnClickListener(null);
        viewMerchantCity = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        // Only focus listeners were set on the email and phone views, so only those are cleared
        // here.
        viewEmail.setOnFocusChangeListener(null);
        viewEmail = null;
        viewPhone.setOnFocusChangeListener(null);
        viewPhone = null;
    }
}
