/*
 * Connects ForgetPasswordActivity's annotated fields and click handler to its layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * target. Clicks on the confirm button and the forget-password text view go to onViewClicked
 * through debouncing listeners. unbind undoes all of this and can be called only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept so unbind can remove the click listeners from exactly the views they were set on.
   */
  private View buttonConfirmView;
  private View tvForgetPasswordView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Without an explicit source view, the whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw, with the quoted field
    // description in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.editTextContact = Utils.findRequiredViewAsType(source, R.id.editTextContact, "field 'editTextContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.buttonConfirm, "field 'buttonConfirm' and method 'onViewClicked'");
    target.buttonConfirm = Utils.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'", AppCompatButton.class);
    buttonConfirmView = view;
    // The debouncing listener ignores a second click arriving right after the first, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLoginMain = Utils.findRequiredViewAsType(source, R.id.ll_login_main, "field 'llLoginMain'", LinearLayout.class);
    target.tvRegEmail = Utils.findRequiredViewAsType(source, R.id.tv_reg_email, "field 'tvRegEmail'", TextView.class);
    target.llSucessMsg = Utils.findRequiredViewAsType(source, R.id.ll_sucess_msg, "field 'llSucessMsg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Nulling target first makes a second unbind fail with this exception instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.editTextContact = null;
    target.buttonConfirm = null;
    target.tvForgetPassword = null;
    target.llLoginMain = null;
    target.tvRegEmail = null;
    target.llSucessMsg = null;

    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
  }
}
