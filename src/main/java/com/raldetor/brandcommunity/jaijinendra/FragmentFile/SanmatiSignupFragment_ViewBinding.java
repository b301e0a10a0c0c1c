/*
 * Connects the signup fragment's view fields to views in an inflated layout, and sends clicks on
 * the birth-date field and the register button to the fragment's onViewClicked. The constructor
 * looks up each view by id and type, and ButterKnife's Utils throws an IllegalStateException when
 * a required view is missing or has another type. unbind reverses this once: it clears every field
 * and both listeners, and refuses a second call.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Holds the target fragment and the two clickable views, so unbind can later clear the fragment's
 * fields and detach the listeners.
 */
public class SanmatiSignupFragment_ViewBinding implements Unbinder {
  private SanmatiSignupFragment target;

  /**
   * Kept only so unbind can remove the click listener from the birth-date field.
   */
  private View viewEtBDate;

  private View viewButtonRegister;

  public SanmatiSignupFragment_ViewBinding(final SanmatiSignupFragment target, View source) {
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
    // The description names both the field and the click method, so a missing-view error points to
    // both places that depend on this id.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBDate' and method 'onViewClicked'");
    target.etBDate = Utils.castView(view, R.id.et_bdate, "field 'etBDate'", EditText.class);
    viewEtBDate = view;
    // Both clickable views call the same onViewClicked, so the fragment must tell them apart by
    // the view it is passed; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spPratiyogita = Utils.findRequiredViewAsType(source, R.id.sp_pratiyogita, "field 'spPratiyogita'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    viewButtonRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
  }

  /**
   * unbind must run at most once, and a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    SanmatiSignupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so if anything below throws, a later call still fails
    // fast instead of running half again.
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
    target.etFullName = null;

    // The listeners are removed last; the views themselves stay in the layout and are only
    // dereferenced here.
    viewEtBDate.setOnClickListener(null);
    viewEtBDate = null;
    viewButtonRegister.setOnClickListener(null);
    viewButtonRegister = null;
  }
}
