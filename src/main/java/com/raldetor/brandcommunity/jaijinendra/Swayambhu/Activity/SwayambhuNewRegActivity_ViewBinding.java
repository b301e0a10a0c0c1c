/*
 * Binds the registration screen's views to fields of SwayambhuNewRegActivity and sends clicks on
 * etBdate and the register button to its onViewClicked. The constructor looks up each view by id
 * under a source view and fails fast when a required one is missing. It keeps the two clickable
 * views so that unbind can later detach their listeners. unbind nulls the activity's view fields
 * and listeners and must run only once; a second call throws.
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

public class SwayambhuNewRegActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SwayambhuNewRegActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View etBdateView;

  private View buttonRegisterView;

  public SwayambhuNewRegActivity_ViewBinding(SwayambhuNewRegActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // otherwise every lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuNewRegActivity_ViewBinding(final SwayambhuNewRegActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field name in its message if the id
    // is absent or the view has another type, so layout ids and activity fields must stay in step.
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
    // findRequiredView and castView are split here because the same view also gets a listener; the
    // description names both the field and the handler for the error message.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBdate' and method 'onViewClicked'");
    target.etBdate = Utils.castView(view, R.id.et_bdate, "field 'etBdate'", EditText.class);
    etBdateView = view;
    // DebouncingOnClickListener ignores a click that follows another before the main thread
    // re-enables clicks; both views hand the clicked view to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.etJCode = Utils.findRequiredViewAsType(source, R.id.et_j_code, "field 'etJCode'", EditText.class);
  }

  @Override
  public void unbind() {
    SwayambhuNewRegActivity target = this.target;
    // The local copy lets the activity's fields be cleared after this.target is nulled, and the
    // check rejects a second unbind.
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

    // Removing the listeners drops the anonymous classes' hold on the activity.
    etBdateView.setOnClickListener(null);
    etBdateView = null;
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
  }
}
