/*
 * Binds the views of SwayambhuOldUserActivity's layout to its fields, connects two click handlers,
 * and undoes all of it on unbind. The constructor looks up each id under one root view, casts the
 * view to the field's type, and stores it on the target. The birth-date field and the register
 * button also get a debounced click listener that calls the activity's onViewClicked. unbind may
 * run once per binding: it clears every field, removes both listeners, and throws if called again.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuOldUserActivity_ViewBinding implements Unbinder {
  private SwayambhuOldUserActivity target;

  /**
   * Kept so unbind can remove the listener from the birth-date view, because the target field is
   * cleared separately.
   */
  private View bdateView;

  private View registerView;

  public SwayambhuOldUserActivity_ViewBinding(SwayambhuOldUserActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuOldUserActivity_ViewBinding(final SwayambhuOldUserActivity target, View source) {
    this.target = target;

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
    // Found as a plain View first, so one reference serves the typed field, the listener and the
    // kept bdateView.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBdate' and method 'onViewClicked'");
    target.etBdate = Utils.castView(view, R.id.et_bdate, "field 'etBdate'", EditText.class);
    bdateView = view;
    // Both listeners call the same onViewClicked, so the activity must tell the birth-date field
    // and the register button apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spPratiyogita = Utils.findRequiredViewAsType(source, R.id.sp_pratiyogita, "field 'spPratiyogita'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etJCode = Utils.findRequiredViewAsType(source, R.id.et_j_code, "field 'etJCode'", EditText.class);
  }

  @Override
  public void unbind() {
    SwayambhuOldUserActivity target = this.target;
    // The target reference is cleared first, so a second unbind stops here instead of clearing the
    // fields twice.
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
    target.etJCode = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer point back to it.
    bdateView.setOnClickListener(null);
    bdateView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
