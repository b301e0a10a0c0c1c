/*
 * Connects the activity's annotated view fields to views in the inflated layout and detaches them
 * again. A constructor looks up each id under a root view, checks it against the field's declared
 * type and assigns it to the target activity's field. unbind clears every field it set and drops
 * its reference to the activity, so a second unbind call fails.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiEditOldUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which marks the binding as
   * released.
   */
  private SanmatiEditOldUserActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found
   * after setContentView has run.
   */
  public SanmatiEditOldUserActivity_ViewBinding(SanmatiEditOldUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is not under source or the view is not of the requested type; the
   * quoted field name is only used in that error message.
   */
  public SanmatiEditOldUserActivity_ViewBinding(SanmatiEditOldUserActivity target, View source) {
    this.target = target;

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
    target.etBdate = Utils.findRequiredViewAsType(source, R.id.et_bdate, "field 'etBdate'", EditText.class);
    target.spPratiyogita = Utils.findRequiredViewAsType(source, R.id.sp_pratiyogita, "field 'spPratiyogita'", Spinner.class);
    target.buttonRegister = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'buttonRegister'", Button.class);
    target.etPratiyogita = Utils.findRequiredViewAsType(source, R.id.et_pratiyogita, "field 'etPratiyogita'", EditText.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.rbBal = Utils.findRequiredViewAsType(source, R.id.rb_bal, "field 'rbBal'", RadioButton.class);
    target.rbBadi = Utils.findRequiredViewAsType(source, R.id.rb_badi, "field 'rbBadi'", RadioButton.class);
    target.rbGuru = Utils.findRequiredViewAsType(source, R.id.rb_guru, "field 'rbGuru'", RadioButton.class);
    target.rgPratiyogita = Utils.findRequiredViewAsType(source, R.id.rg_pratiyogita, "field 'rgPratiyogita'", RadioGroup.class);
    target.llSelectPratiyogita = Utils.findRequiredViewAsType(source, R.id.ll_select_pratiyogita, "field 'llSelectPratiyogita'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor assigned.
   */
  @Override
  public void unbind() {
    SanmatiEditOldUserActivity target = this.target;
    // Guards against a second unbind, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.etBdate = null;
    target.spPratiyogita = null;
    target.buttonRegister = null;
    target.etPratiyogita = null;
    target.etFullName = null;
    target.rbBal = null;
    target.rbBadi = null;
    target.rbGuru = null;
    target.rgPratiyogita = null;
    target.llSelectPratiyogita = null;
  }
}
