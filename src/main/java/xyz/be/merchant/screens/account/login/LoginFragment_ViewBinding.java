/*
 * Wires the login screen's views to a LoginFragment. The constructor finds each required view in
 * source and attaches a debounced click, focus, text or touch listener that only forwards to a
 * fragment method. Each view and watcher is kept in a public field so that unbind can later detach
 * the same listeners and clear the references. unbind needs those fields, so it must follow the
 * constructor and run only once; a second call throws because target is already null.
 */
package xyz.be.merchant.screens.account.login;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Receives every forwarded event; unbind sets it to null, and that null is the only record
     * that bindings were cleared.
     */
    public LoginFragment target;

    public View viewLogin;

    public View viewBack;

    public View viewShowPassword;

    public View viewLoginName;

    /**
     * Holds the exact watcher instance added to edtLoginName, because removeTextChangedListener
     * matches by instance and a fresh watcher would leave the old one attached.
     */
    public TextWatcher loginNameTextWatcher;

    public View viewPassword;

    public TextWatcher passwordTextWatcher;

    public View viewForgotPassword;

    public View viewCreateAccount;

    public View viewClearLoginName;

    /**
     * The lint suppression covers the touch listeners set below without a performClick call. The
     * views are bound in a fixed order, and a missing id makes findRequiredView throw partway,
     * with listeners already attached to the views bound before it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClickBack'");
        viewBack = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances and
        // resets it with a post to the main thread, so a second tap on any bound view in the same
        // frame is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClickLogin'");
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvForgotPassword, "method 'onClickForgotPassword'");
        viewForgotPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForgotPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCreateNewAccount, "method 'onClickCreateNewAccount'");
        viewCreateAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCreateNewAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgClearLoginName, "method 'onClearLoginName'");
        viewClearLoginName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearLoginName();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgShowPassword, "method 'onClickShowPassword'");
        viewShowPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShowPassword();
            }
        });
        // edtLoginName carries three bindings: focus, text change and touch. It must be a TextView
        // subclass, or the cast below throws.
        view = Utils.findRequiredView(source, R.id.edtLoginName, "method 'onFocusLoginName', method 'onTypingLoginInfo', and method 'onTouchInputField'");
        viewLoginName = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusLoginName(hasFocus);
            }
        });
        // Each text field gets its own watcher instance, so removing one in unbind leaves the
        // other field untouched.
        LoginNameTextWatcher textWatcher0 = new LoginNameTextWatcher(target);
        loginNameTextWatcher = textWatcher0;
        ((TextView) view).addTextChangedListener(textWatcher0);
        // Whatever onTouchInputField returns decides the touch. If it returns true, the field's own
        // touch handling is skipped, including cursor placement and showing the keyboard.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchInputField();
            }
        });
        // Same three bindings as edtLoginName, except focus goes to onFocusPassword; edits from
        // both fields reach the one onTypingLoginInfo handler.
        view = Utils.findRequiredView(source, R.id.edtPassword, "method 'onFocusPassword', method 'onTypingLoginInfo', and method 'onTouchInputField'");
        viewPassword = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusPassword(hasFocus);
            }
        });
        PasswordTextWatcher textWatcher1 = new PasswordTextWatcher(target);
        passwordTextWatcher = textWatcher1;
        ((TextView) view).addTextChangedListener(textWatcher1);
        // onTouchInputField takes no argument, so the fragment cannot tell from this call which of
        // the two fields was touched.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouchInputField();
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a double unbind, which would otherwise fail later with a
        // NullPointerException on the already cleared view fields.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewForgotPassword.setOnClickListener(null);
        viewForgotPassword = null;
        viewCreateAccount.setOnClickListener(null);
        viewCreateAccount = null;
        viewClearLoginName.setOnClickListener(null);
        viewClearLoginName = null;
        viewShowPassword.setOnClickListener(null);
        viewShowPassword = null;
        // The cast and the watcher removal must happen before viewLoginName is nulled, since the
        // removal goes through that field.
        viewLoginName.setOnFocusChangeListener(null);
        ((TextView) viewLoginName).removeTextChangedListener(loginNameTextWatcher);
        loginNameTextWatcher = null;
        viewLoginName.setOnTouchListener(null);
        viewLoginName = null;
        viewPassword.setOnFocusChangeListener(null);
        ((TextView) viewPassword).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        viewPassword.setOnTouchListener(null);
        viewPassword = null;
    }

    /**
     * Only afterTextChanged forwards, once per edit. Text set in code also fires the watcher, so
     * onTypingLoginInfo runs for setText calls as well as for typing.
     */
    private class LoginNameTextWatcher implements TextWatcher {
        private final LoginFragment target;

        LoginNameTextWatcher(LoginFragment target) {
            this.target = target;
        }

        public void afterTextChanged(Editable text) {
            target.onTypingLoginInfo();
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    }

    /**
     * Same as the login name watcher, but attached to edtPassword.
     */
    private class PasswordTextWatcher implements TextWatcher {
        private final LoginFragment target;

        PasswordTextWatcher(LoginFragment target) {
            this.target = target;
        }

        public void afterTextChanged(Editable text) {
            target.onTypingLoginInfo();
        }

        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }
    }

}
