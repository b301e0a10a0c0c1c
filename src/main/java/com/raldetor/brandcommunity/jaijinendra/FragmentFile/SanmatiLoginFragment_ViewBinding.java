/*
 * Connects the fragment's annotated fields to views in an inflated layout and forwards clicks on
 * three of them to onViewClicked. The constructor looks up each required id in source, checks its
 * type and assigns it on target. It keeps the three clickable views in private fields so that
 * unbind can remove their listeners. unbind clears every bound field and listener and works only
 * once per instance.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiLoginFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a non-null value is what lets unbind proceed.
     */
    private SanmatiLoginFragment target;

    /**
     * Held only so unbind can remove the listener set on this view.
     */
    private View view7f090119;
    private View view7f090127;
    private View view7f090567;

    public SanmatiLoginFragment_ViewBinding(final SanmatiLoginFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is looked up untyped, then cast into its field,
        // and the same reference receives the listener.
        View view;
        // Throws during binding if the id is absent from source or the view is not of the given
        // class, naming the field in the message.
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
        target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
        target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
        target.loginEmailID = Utils.findRequiredViewAsType(source, R.id.login_emailID, "field 'loginEmailID'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onViewClicked'");
        target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
        view7f090119 = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // rapid double tap on login triggers one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
        target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
        view7f090127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_forget_password, "field 'textViewForgetPassword' and method 'onViewClicked'");
        target.textViewForgetPassword = Utils.castView(view, R.id.textView_forget_password, "field 'textViewForgetPassword'", TextView.class);
        view7f090567 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SanmatiLoginFragment target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so this object no longer holds the fragment.
        this.target = null;

        target.header = null;
        target.loginUsername = null;
        target.loginPassword = null;
        target.loginEmailID = null;
        target.buttonLogin = null;
        target.linearLayout = null;
        target.textView = null;
        target.buttonRegister = null;
        target.textViewForgetPassword = null;

        // Removing the listeners drops the views' references to the fragment held through the
        // anonymous listeners.
        view7f090119.setOnClickListener(null);
        view7f090119 = null;
        view7f090127.setOnClickListener(null);
        view7f090127 = null;
        view7f090567.setOnClickListener(null);
        view7f090567 = null;
    }
}
