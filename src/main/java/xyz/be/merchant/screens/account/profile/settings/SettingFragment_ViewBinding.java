/*
 * Binds the settings screen to a SettingFragment: the profile header, four ringtone-choice views,
 * logout and back each get a debounced click listener that only calls one fragment method. Each
 * view is kept in a field, and unbind detaches the listeners in the order the constructor set
 * them, then clears the fields. A second unbind throws because target is already null.
 */
package xyz.be.merchant.screens.account.profile.settings;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.be.merchant.R;

public final class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the bindings as cleared.
     */
    public SettingFragment target;

    public View viewBack;

    public View viewRdRingtonePlay10Second;

    public View viewRdRingtonePlayContinuous;

    public View viewLogout;

    /**
     * These three fields are bound and unbound like the ones above; only the declaration grouping
     * differs.
     */
    public View viewProfileHeader;
    public View viewPlayContinuous;
    public View viewRingtonePlay10Second;

    @UiThread
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if lnProfileHeader is missing from source. Every id bound below
        // must exist in the layout as well.
        view = Utils.findRequiredView(source, R.id.lnProfileHeader, "method 'onClickProfileHeader'");
        viewProfileHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProfileHeader();
            }
        });
        // rlRingtonePlayContinuous, rlRingtonePlay10Second and both radio buttons all call
        // onChooseRingtone with the clicked view. The fragment must tell them apart by that view,
        // for example by its id, so a new row needs handling there too.
        view = Utils.findRequiredView(source, R.id.rlRingtonePlayContinuous, "method 'onChooseRingtone'");
        viewPlayContinuous = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseRingtone(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRingtonePlay10Second, "method 'onChooseRingtone'");
        viewRingtonePlay10Second = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseRingtone(v);
            }
        });
        // Two ringtone ids each reach the handler from two views (a row and an rd view), so
        // onChooseRingtone can receive the same choice from either of them.
        view = Utils.findRequiredView(source, R.id.rdRingtonePlay10Second, "method 'onChooseRingtone'");
        viewRdRingtonePlay10Second = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseRingtone(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rdRingtonePlayContinuous, "method 'onChooseRingtone'");
        viewRdRingtonePlayContinuous = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChooseRingtone(v);
            }
        });
        // Logout and back pass no view, since each has a single source.
        view = Utils.findRequiredView(source, R.id.tvLogout, "method 'onClickLogout'");
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogout();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClickBack'");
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
        // Throws on a repeated unbind, before any of the already nulled view fields is touched.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Each listener is cleared before its field is nulled, because the field is the only
        // reference this class keeps to the view.
        viewProfileHeader.setOnClickListener(null);
        viewProfileHeader = null;
        viewPlayContinuous.setOnClickListener(null);
        viewPlayContinuous = null;
        viewRingtonePlay10Second.setOnClickListener(null);
        viewRingtonePlay10Second = null;
        viewRdRingtonePlay10Second.setOnClickListener(null);
        viewRdRingtonePlay10Second = null;
        viewRdRingtonePlayContinuous.setOnClickListener(null);
        viewRdRingtonePlayContinuous = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
