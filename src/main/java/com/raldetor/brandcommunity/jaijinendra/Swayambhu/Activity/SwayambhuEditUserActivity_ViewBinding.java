/*
 * Connects a SwayambhuEditUserActivity to the views of its layout. The constructor looks up each
 * id under a source view and writes the typed view into the activity's field. It also wires the
 * birth-date field and the register button to the activity's onViewClicked through debouncing
 * listeners. unbind reverses this by nulling every field and detaching both listeners, and it can
 * run only once per binding. Binding has to happen after the activity's layout is set, since every
 * lookup is required and fails when its id is absent.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Binds the views and clicks that the class's @BindView and @OnClick name (ButterKnife's generated
 * form, which the sources lacked for this class).
 */
public class SwayambhuEditUserActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks the binding as cleared.
   */
  private SwayambhuEditUserActivity target;

  /**
   * Kept only so that unbind can remove the click listener from this same view.
   */
  private View buttonRegisterView;

  /**
   * Kept only so that unbind can remove the click listener from the birth-date view.
   */
  private View etBdateView;

  @UiThread
  public SwayambhuEditUserActivity_ViewBinding(SwayambhuEditUserActivity target) {
    // The one-argument form searches the window's decor view, so ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwayambhuEditUserActivity_ViewBinding(final SwayambhuEditUserActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given class.
    // The quoted text names the field in that error.
    target.spState = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.spDist = Utils.findRequiredViewAsType(source, R.id.sp_dist, "field 'spDist'", Spinner.class);
    target.etMiddleName = Utils.findRequiredViewAsType(source, R.id.et_middle_name, "field 'etMiddleName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'etPincode'", EditText.class);
    // This view is both a field and a click source. It is therefore found untyped, then cast, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.et_bdate, "field 'etBdate' and method 'onViewClicked'");
    target.etBdate = Utils.castView(view, R.id.et_bdate, "field 'etBdate'", EditText.class);
    etBdateView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onViewClicked
    // once. Both listeners pass the clicked view, so the activity tells them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spPratiyogita = Utils.findRequiredViewAsType(source, R.id.sp_pratiyogita, "field 'spPratiyogita'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.button_register, "field 'buttonRegister' and method 'onViewClicked'");
    target.buttonRegister = Utils.castView(view, R.id.button_register, "field 'buttonRegister'", Button.class);
    buttonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
    target.etJCode = Utils.findRequiredViewAsType(source, R.id.et_j_code, "field 'etJCode'", EditText.class);
    target.registerNumber = Utils.findRequiredViewAsType(source, R.id.register_number, "field 'registerNumber'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etVillage = Utils.findRequiredViewAsType(source, R.id.et_village, "field 'etVillage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwayambhuEditUserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call trips the guard above.
    this.target = null;

    target.spState = null;
    target.spDist = null;
    target.etMiddleName = null;
    target.etLastName = null;
    target.etAddress = null;
    target.etPincode = null;
    target.etBdate = null;
    target.spPratiyogita = null;
    target.buttonRegister = null;
    target.etFirstName = null;
    target.etJCode = null;
    target.registerNumber = null;
    target.etEmail = null;
    target.etVillage = null;

    // Removing the listeners stops these views from calling into the activity after the binding is
    // cleared.
    buttonRegisterView.setOnClickListener(null);
    buttonRegisterView = null;
    etBdateView.setOnClickListener(null);
    etBdateView = null;
  }
}
