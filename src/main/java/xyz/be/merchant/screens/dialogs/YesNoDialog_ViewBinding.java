/*
 * Fills five view fields of the dialog from its layout and clears them on unbind. It registers no
 * listeners, so unbinding only nulls the fields. The class is not final, and @CallSuper requires
 * any subclass that overrides unbind to call this one.
 */
package xyz.be.merchant.screens.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public class YesNoDialog_ViewBinding implements Unbinder {
  public YesNoDialog target;

  @UiThread
  public YesNoDialog_ViewBinding(YesNoDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class.
    target.tvDialogHeader = Utils.findRequiredViewAsType(source, R.id.tvDialogHeader, "field 'tvDialogHeader'", TextView.class);
    target.tvDialogMessage = Utils.findRequiredViewAsType(source, R.id.tvDialogMessage, "field 'tvDialogMessage'", TextView.class);
    target.btnDialogNegative = Utils.findRequiredViewAsType(source, R.id.btnDialogNegative, "field 'btnDialogNegative'", Button.class);
    target.btnDialogPositive = Utils.findRequiredViewAsType(source, R.id.btnDialogPositive, "field 'btnDialogPositive'", Button.class);
    target.llYesNoButtons = Utils.findRequiredViewAsType(source, R.id.llYesNoButtons, "field 'llYesNoButtons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is cleared before the dialog's fields are.
    YesNoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogHeader = null;
    target.tvDialogMessage = null;
    target.btnDialogNegative = null;
    target.btnDialogPositive = null;
    target.llYesNoButtons = null;
  }
}
