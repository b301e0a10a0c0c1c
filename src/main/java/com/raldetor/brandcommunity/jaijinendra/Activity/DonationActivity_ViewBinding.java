/*
 * Connects DonationActivity's annotated fields to the views in its layout and wires its click
 * handler. The constructor finds each view by id, casts it to the field's type and stores it on
 * the target. The mobile field and the register button also get a debounced listener that calls
 * target.onViewClicked. unbind reverses this by nulling the fields and listeners, and it can run
 * only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class DonationActivity_ViewBinding implements Unbinder {
  private DonationActivity target;

  private View view7f09043a;

  private View view7f090127;

  /**
   * Uses the window's decor view as the root for the lookups, so it must run after setContentView.
   */
  public DonationActivity_ViewBinding(DonationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DonationActivity_ViewBinding(final DonationActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception if an id is missing or its view has a different
    // type, so the layout must hold all eight views.
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_number, "field 'registerNumber' and method 'onViewClicked'");
    target.registerNumber = Utils.castView(view, R.id.register_number, "field 'registerNumber'", EditText.class);
    // The view is kept so that unbind can remove its listener later.
    view7f09043a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spDonation = Utils.findRequiredViewAsType(source, R.id.sp_donation, "field 'spDonation'", Spinner.class);
    target.etVillage = Utils.findRequiredViewAsType(source, R.id.et_village, "field 'etVillage'", EditText.class);
    target.etSunchana = Utils.findRequiredViewAsType(source, R.id.et_sunchana, "field 'etSunchana'", EditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    view7f090127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DonationActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFullName = null;
    target.etEmail = null;
    target.registerNumber = null;
    target.spDonation = null;
    target.etVillage = null;
    target.etSunchana = null;
    target.etPincode = null;
    target.buttonRegister = null;

    view7f09043a.setOnClickListener(null);
    view7f09043a = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
  }
}
