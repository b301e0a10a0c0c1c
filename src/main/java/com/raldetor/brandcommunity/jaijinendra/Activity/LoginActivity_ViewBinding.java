/*
 * Binds LoginActivity's view fields by id under a given root view. Four of those views
 * (forget-password text, register text, confirm button, register button) send clicks to
 * target.onViewClicked through debounced listeners. unbind reverses everything once: it nulls the
 * fields and removes the listeners. A required view that is missing or of the wrong type makes the
 * constructor throw.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldetor.brandcommunity.jaijinendra.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private LoginActivity target;
  /**
   * The clickable views are kept here because unbind must still reach them to remove listeners
   * after the target's fields are nulled.
   */
  private View view_buttonConfirm;
  private View view_tv_register;
  private View view_buttonRegister;
  private View view_tv_forget_password;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.llLoginMain = Utils.findRequiredViewAsType(source, R.id.ll_login_main, "field 'llLoginMain'", LinearLayout.class);
    // The description string goes into the exception message if the view is absent or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view_tv_forget_password = view;
    // A debouncing listener drops a quick repeat tap, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share this handler, which has to tell them apart by the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view_tv_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonConfirm, "field 'buttonConfirm' and method 'onViewClicked'");
    target.buttonConfirm = Utils.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'", AppCompatButton.class);
    view_buttonConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonRegister, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.buttonRegister, "field 'buttonRegister'", AppCompatButton.class);
    view_buttonRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTextContact = Utils.findRequiredViewAsType(source, R.id.editTextContact, "field 'editTextContact'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoginMain = null;
    target.tvForgetPassword = null;
    target.rlLogin = null;
    target.progressBar = null;
    target.tvRegister = null;
    target.buttonConfirm = null;
    target.buttonRegister = null;
    target.editTextContact = null;
    target.editTextPassword = null;

    // Listeners are removed through the stored views, since the target's matching fields were
    // nulled just above.
    view_buttonConfirm.setOnClickListener(null);
    view_buttonConfirm = null;
    view_tv_register.setOnClickListener(null);
    view_tv_register = null;
    view_buttonRegister.setOnClickListener(null);
    view_buttonRegister = null;
    view_tv_forget_password.setOnClickListener(null);
    view_tv_forget_password = null;
  }
}
