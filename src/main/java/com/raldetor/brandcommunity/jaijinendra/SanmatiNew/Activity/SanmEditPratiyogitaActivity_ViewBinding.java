/*
 * Connects SanmEditPratiyogitaActivity's layout views to its fields and sends taps on etBdate and
 * buttonRegister to the activity's single onViewClicked. The constructor looks up every view by id
 * under a root view and fails at once if one is missing or of the wrong type; unbind clears those
 * fields again and detaches both click listeners. Binding must come after the activity has set its
 * content view, and unbind can run only once per binding.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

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

public class SanmEditPratiyogitaActivity_ViewBinding implements Unbinder {
  private SanmEditPratiyogitaActivity target;
  private View view_et_bdate;
  private View view_button_register;

  /**
   * Uses the window's decor view as the search root, so it finds the views of the content view the
   * activity has already set.
   */
  public SanmEditPratiyogitaActivity_ViewBinding(SanmEditPratiyogitaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SanmEditPratiyogitaActivity_ViewBinding(final SanmEditPratiyogitaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // is not the expected class, so a layout change shows up here at bind time rather than later
    // as a null field.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.et_middle_name, "field 'etMiddleName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spDist = Utils.findRequiredViewAsType(source, R.id.sp_dist, "field 'spDist'", Spinner.class);
    target.etVillage = Utils.findRequiredViewAsType(source, R.id.et_village, "field 'etVillage'", EditText.class);
    target.registerNumber = Utils.findRequiredViewAsType(source, R.id.register_number, "field 'registerNumber'", EditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincode'", EditText.class);
    target.etPratiyogita = Utils.findRequiredViewAsType(source, R.id.et_pratiyogita, "field 'etPratiyogita'", EditText.class);
    target.rbBal = Utils.findRequiredViewAsType(source, R.id.rb_bal, "field 'rbBal'", RadioButton.class);
    target.rbBadi = Utils.findRequiredViewAsType(source, R.id.rb_badi, "field 'rbBadi'", RadioButton.class);
    target.rbGuru = Utils.findRequiredViewAsType(source, R.id.rb_guru, "field 'rbGuru'", RadioButton.class);
    target.spPratiyogita = Utils.findRequiredViewAsType(source, R.id.sp_pratiyogita, "field 'spPratiyogita'", Spinner.class);
    // Looked up as a plain View first so the same reference can fill etBdate, take the click
    // listener and be kept in view_et_bdate for unbind.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBdate' and method 'onViewClicked'");
    target.etBdate = Utils.castView(view, R.id.et_bdate, "field 'etBdate'", EditText.class);
    view_et_bdate = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap calls onViewClicked once; the activity tells its clickable views apart by the
    // id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgPratiyogita = Utils.findRequiredViewAsType(source, R.id.rg_pratiyogita, "field 'rgPratiyogita'", RadioGroup.class);
    target.llSelectPratiyogita = Utils.findRequiredViewAsType(source, R.id.ll_select_pratiyogita, "field 'llSelectPratiyogita'", LinearLayout.class);
    // Reuses the local view variable; the button's reference is saved in its own field so unbind
    // can still detach its listener.
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    view_button_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    SanmEditPratiyogitaActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target makes this binding release the activity and marks it as unbound.
    this.target = null;

    target.etFirstName = null;
    target.etMiddleName = null;
    target.etLastName = null;
    target.etFullName = null;
    target.etAddress = null;
    target.spState = null;
    target.spDist = null;
    target.etVillage = null;
    target.registerNumber = null;
    target.etPincode = null;
    target.etPratiyogita = null;
    target.rbBal = null;
    target.rbBadi = null;
    target.rbGuru = null;
    target.spPratiyogita = null;
    target.etBdate = null;
    target.rgPratiyogita = null;
    target.llSelectPratiyogita = null;
    target.buttonRegister = null;
    target.etEmail = null;

    // Detaching the listeners drops the views' hold on the anonymous classes, which capture
    // target.
    view_et_bdate.setOnClickListener(null);
    view_et_bdate = null;
    view_button_register.setOnClickListener(null);
    view_button_register = null;
  }
}
