/*
 * Binds ChangePasswordActivity's annotated fields to views found under a root view. It also routes
 * clicks on buttonConfirm to onViewClicked through a debouncing listener. The one-argument
 * constructor uses the activity window's decor view as the root. unbind nulls every bound field
 * and detaches the click listener, and it can run only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Keeps the confirm button so unbind can remove its click listener.
   */
  private View view7f090109;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    // Throws if the id is absent under source or has another view type; the message names the
    // field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.editTextConfPassword = Utils.findRequiredViewAsType(source, R.id.editTextConfPassword, "field 'editTextConfPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonConfirm, "field 'buttonConfirm' and method 'onViewClicked'");
    target.buttonConfirm = Utils.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'", AppCompatButton.class);
    view7f090109 = view;
    // Debouncing lets taps that arrive together call onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llLoginMain = Utils.findRequiredViewAsType(source, R.id.ll_login_main, "field 'llLoginMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.editTextPassword = null;
    target.editTextConfPassword = null;
    target.buttonConfirm = null;
    target.llLoginMain = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // activity.
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
  }
}
