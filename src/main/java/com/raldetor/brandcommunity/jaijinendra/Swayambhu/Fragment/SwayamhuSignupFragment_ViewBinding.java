/*
 * Wires a signup form into SwayamhuSignupFragment's fields: nine EditTexts, three Spinners and one
 * Button, all looked up as required views. The date field and the register button also get click
 * listeners that both forward to the same target.onViewClicked. unbind nulls every field and
 * detaches both listeners, and it can run only once per binding.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayamhuSignupFragment_ViewBinding implements Unbinder {
  private SwayamhuSignupFragment target;

  /**
   * These two views are kept only so unbind can remove the listeners set on them.
   */
  private View etBdateView;

  private View buttonRegisterView;

  public SwayamhuSignupFragment_ViewBinding(final SwayamhuSignupFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.et_middle_name, "field 'etMiddleName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spDist = Utils.findRequiredViewAsType(source, R.id.sp_dist, "field 'spDist'", Spinner.class);
    target.etVillage = Utils.findRequiredViewAsType(source, R.id.et_village, "field 'etVillage'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincode'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.registerNumber = Utils.findRequiredViewAsType(source, R.id.register_number, "field 'registerNumber'", EditText.class);
    // One lookup serves both the field and the click handler, so its error text names both.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBDate' and method 'onViewClicked'");
    target.etBDate = Utils.castView(view, R.id.et_bdate, "field 'etBDate'", EditText.class);
    etBdateView = view;
    // The debouncing wrapper drops rapid repeat clicks, so a double tap gives one onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method and pass the clicked view, so onViewClicked must
        // tell the date field from the button by that view.
        target.onViewClicked(p0);
      }
    });
    target.spPratiyogita = Utils.findRequiredViewAsType(source, R.id.sp_pratiyogita, "field 'spPratiyogita'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    buttonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwayamhuSignupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than repeat the
    // clean-up.
    this.target = null;

    target.etFirstName = null;
    target.etMiddleName = null;
    target.etLastName = null;
    target.spState = null;
    target.spDist = null;
    target.etVillage = null;
    target.etAddress = null;
    target.etPincode = null;
    target.etEmail = null;
    target.registerNumber = null;
    target.etBDate = null;
    target.spPratiyogita = null;
    target.buttonRegister = null;

    // The listener is removed so the anonymous class, which holds target, no longer stays
    // reachable from the view after unbind.
    etBdateView.setOnClickListener(null);
    etBdateView = null;
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
  }
}
