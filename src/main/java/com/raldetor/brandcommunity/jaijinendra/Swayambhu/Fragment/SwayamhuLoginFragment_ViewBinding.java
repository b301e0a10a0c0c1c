/*
 * Connects SwayamhuLoginFragment's annotated fields to views in its layout. Clicks on the login
 * button, the register button and the forget-password text all go to one onViewClicked, which
 * tells them apart by id. Each clickable view is also kept in its own field so that unbind can
 * detach its listener. The constructor fails on a missing or mistyped view, and unbind works only
 * once.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayamhuLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; nulling it in unbind marks the binding as cleared.
   */
  private SwayamhuLoginFragment target;

  /**
   * The three views below are kept only so unbind can remove their click listeners.
   */
  private View buttonLoginView;

  private View buttonRegisterView;

  private View textViewForgetPasswordView;

  @UiThread
  public SwayamhuLoginFragment_ViewBinding(final SwayamhuLoginFragment target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.loginEmailID = Utils.findRequiredViewAsType(source, R.id.login_emailID, "field 'loginEmailID'", EditText.class);
    // Found once as a View, then cast for the field, because the same view also receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onViewClicked'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
    buttonLoginView = view;
    // The debouncing listener drops a click that follows another almost at once, so a double tap
    // sends one login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    buttonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The forget-password TextView is wired for clicks the same way as the buttons.
    view = Utils.findRequiredView(source, R.id.textView_forget_password, "field 'textViewForgetPassword' and method 'onViewClicked'");
    target.textViewForgetPassword = Utils.castView(view, R.id.textView_forget_password, "field 'textViewForgetPassword'", TextView.class);
    textViewForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwayamhuLoginFragment target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaching the listeners stops the views from keeping the fragment reachable after unbind.
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
    textViewForgetPasswordView.setOnClickListener(null);
    textViewForgetPasswordView = null;
  }
}
