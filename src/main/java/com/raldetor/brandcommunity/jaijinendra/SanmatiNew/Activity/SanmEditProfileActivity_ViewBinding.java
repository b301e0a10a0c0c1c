/*
 * Connects SanmEditProfileActivity's layout views to its fields and sends taps on etBDate,
 * buttonRegister and cvimage to the activity's single onViewClicked. The constructor finds each
 * view by id under a root view and fails at once if one is missing or of the wrong type; unbind
 * nulls those fields and detaches all three click listeners. Binding must follow the activity's
 * content view, and unbind can run only once.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldetor.brandcommunity.jaijinendra.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class SanmEditProfileActivity_ViewBinding implements Unbinder {
  private SanmEditProfileActivity target;
  private View view_button_register;
  private View view_cv_image;
  private View view_et_bdate;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public SanmEditProfileActivity_ViewBinding(SanmEditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SanmEditProfileActivity_ViewBinding(final SanmEditProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another class, so a layout change fails here at bind time.
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.et_middle_name, "field 'etMiddleName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_full_name, "field 'etFullName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etVillage = Utils.findRequiredViewAsType(source, R.id.et_village, "field 'etVillage'", EditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincode'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // The clickable views are found as plain Views first, so one reference fills the field, takes
    // the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBDate' and method 'onViewClicked'");
    target.etBDate = Utils.castView(view, R.id.et_bdate, "field 'etBDate'", EditText.class);
    view_et_bdate = view;
    // Debounced, so a quick double tap reaches onViewClicked once; the activity tells the three
    // views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.registerNumber = Utils.findRequiredViewAsType(source, R.id.register_number, "field 'registerNumber'", EditText.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spDist = Utils.findRequiredViewAsType(source, R.id.sp_dist, "field 'spDist'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    view_button_register = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cvimage must be a CircleImageView in the layout, or the cast below fails at bind time.
    view = Utils.findRequiredView(source, R.id.cv_image, "field 'cvimage' and method 'onViewClicked'");
    target.cvimage = Utils.castView(view, R.id.cv_image, "field 'cvimage'", CircleImageView.class);
    view_cv_image = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SanmEditProfileActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etMiddleName = null;
    target.etLastName = null;
    target.etFullName = null;
    target.etAddress = null;
    target.etVillage = null;
    target.etPincode = null;
    target.etEmail = null;
    target.etBDate = null;
    target.registerNumber = null;
    target.spState = null;
    target.spDist = null;
    target.buttonRegister = null;
    target.cvimage = null;

    // Detaching the listeners drops the views' hold on the anonymous classes, which capture
    // target.
    view_button_register.setOnClickListener(null);
    view_button_register = null;
    view_cv_image.setOnClickListener(null);
    view_cv_image = null;
    view_et_bdate.setOnClickListener(null);
    view_et_bdate = null;
  }
}
