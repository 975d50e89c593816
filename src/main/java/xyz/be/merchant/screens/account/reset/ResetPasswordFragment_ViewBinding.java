/*
 * Wires three views of the reset-password layout to the fragment. Two buttons call its click
 * handlers, and the email field calls onChangeEmail after every edit. The constructor looks up
 * each view in source and keeps it in a field. unbind later uses those same fields to detach the
 * listeners and drop the references, so it must run after construction and only once.
 */
package xyz.be.merchant.screens.account.reset;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class ResetPasswordFragment_ViewBinding implements Unbinder {
  public ResetPasswordFragment target;

  public View viewResetPassword;

  public View viewBack;

  public View viewEmail;

  public TextWatcher emailTextWatcher;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnResetPassword, "method 'onResetPasswordClick'");
    viewResetPassword = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has been posted back, so a fast double tap reaches onResetPasswordClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onResetPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.onClickBackReset, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.edtEmailReset, "method 'onChangeEmail'");
    viewEmail = view;
    // Kept in a field because removeTextChangedListener needs the exact instance that was added.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onChangeEmail();
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
  }

  @Override
  public void unbind() {
    // A second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    ((TextView) viewEmail).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    viewEmail = null;
  }
}
