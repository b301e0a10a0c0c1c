/*
 * Connects SwayamhuForgetPasswordFragment's annotated fields to views in its inflated layout and
 * routes clicks on the submit and login buttons to the fragment's onViewClicked. The constructor
 * looks up each view by id and fails if one is missing or of the wrong type. unbind undoes the
 * work by nulling the fields and detaching the listeners, and it may run only once per binding.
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

public class SwayamhuForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private SwayamhuForgetPasswordFragment target;

  /**
   * Submit view kept so unbind can remove its click listener after the fragment's field has been
   * nulled.
   */
  private View buttonSubmitView;

  private View buttonLoginView;

  @UiThread
  public SwayamhuForgetPasswordFragment_ViewBinding(final SwayamhuForgetPasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.loginUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'loginUsername'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.loginEmailID = Utils.findRequiredViewAsType(source, R.id.login_emailID, "field 'loginEmailID'", EditText.class);
    // The same view serves both a field and a click handler, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    // DebouncingOnClickListener ignores a click that follows another almost at once, so a quick
    // double tap sends one reset request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onViewClicked'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
    buttonLoginView = view;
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
    SwayamhuForgetPasswordFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.loginUsername = null;
    target.loginPassword = null;
    target.loginEmailID = null;
    target.buttonSubmit = null;
    target.linearLayout = null;
    target.textView = null;
    target.buttonLogin = null;

    // Listeners are detached so the views stop holding a reference to the fragment.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    buttonLoginView.setOnClickListener(null);
    buttonLoginView = null;
  }
}
