/*
 * Binds SanmatiNewRegActivity's registration form to the activity's fields by id and type: the
 * name, location, contact and birth-date fields and the competition-choice widgets. Only two views
 * get click listeners, the birth-date field and the register button. Both forward to the
 * activity's one onViewClicked method, which must branch on the view id. unbind reverses this
 * once: it nulls every field, detaches the two listeners through the saved bound views, and
 * rejects a repeat call.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiNewRegActivity_ViewBinding implements Unbinder {
  private SanmatiNewRegActivity target;

  /**
   * These two fields keep the clickable views separately because unbind nulls the activity's
   * etBdate and buttonRegister before it detaches the listeners.
   */
  private View bdateBoundView;

  private View registerBoundView;

  public SanmatiNewRegActivity_ViewBinding(SanmatiNewRegActivity target) {
    // Uses the whole window as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiNewRegActivity_ViewBinding(final SanmatiNewRegActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // the named class. Each of these ids must therefore exist in the bound layout with the
    // matching widget type.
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
    // The date field is bound both as an EditText field and as a click source, and both uses share
    // the one view found here.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBdate' and method 'onViewClicked'");
    target.etBdate = Utils.castView(view, R.id.et_bdate, "field 'etBdate'", EditText.class);
    bdateBoundView = view;
    // Debounced, so a rapid repeat tap on the date field reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spPratiyogita = Utils.findRequiredViewAsType(source, R.id.sp_pratiyogita, "field 'spPratiyogita'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    registerBoundView = view;
    // The debounced listener keeps a double tap on register from reaching onViewClicked twice
    // before the first tap is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three radio buttons and their group are bound as plain fields; any reading of the chosen
    // option happens in the activity, not here.
    target.rbBal = Utils.findRequiredViewAsType(source, R.id.rb_bal, "field 'rbBal'", RadioButton.class);
    target.rbBadi = Utils.findRequiredViewAsType(source, R.id.rb_badi, "field 'rbBadi'", RadioButton.class);
    target.rbGuru = Utils.findRequiredViewAsType(source, R.id.rb_guru, "field 'rbGuru'", RadioButton.class);
    target.rgPratiyogita = Utils.findRequiredViewAsType(source, R.id.rg_pratiyogita, "field 'rgPratiyogita'", RadioGroup.class);
    target.llSelectPratiyogita = Utils.findRequiredViewAsType(source, R.id.ll_select_pratiyogita, "field 'llSelectPratiyogita'", LinearLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
  }

  @Override
  public void unbind() {
    SanmatiNewRegActivity target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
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
    target.rbBal = null;
    target.rbBadi = null;
    target.rbGuru = null;
    target.rgPratiyogita = null;
    target.llSelectPratiyogita = null;
    target.etFullName = null;

    // Clearing the listeners drops the anonymous classes' captured reference to the activity.
    bdateBoundView.setOnClickListener(null);
    bdateBoundView = null;
    registerBoundView.setOnClickListener(null);
    registerBoundView = null;
  }
}
