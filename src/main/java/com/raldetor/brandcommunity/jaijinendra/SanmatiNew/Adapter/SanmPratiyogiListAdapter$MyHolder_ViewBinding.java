/*
 * Connects a participant-list row holder's seven views to their layout ids and releases them
 * again. Each holder field is filled by a required lookup whose message names the field if its id
 * is missing or its view has the wrong type. unbind clears those fields in the same order and
 * refuses a second call.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmPratiyogiListAdapter$MyHolder_ViewBinding implements Unbinder {
  private SanmPratiyogiListAdapter.MyHolder target;

  @UiThread
  public SanmPratiyogiListAdapter$MyHolder_ViewBinding(SanmPratiyogiListAdapter.MyHolder target,
      View source) {
    // The holder is kept so unbind can null the same fields later.
    this.target = target;

    target.cbList = Utils.findRequiredViewAsType(source, R.id.cb_list, "field 'cbList'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPatrika = Utils.findRequiredViewAsType(source, R.id.tv_patrika, "field 'tvPatrika'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SanmPratiyogiListAdapter.MyHolder target = this.target;
    // A null target means unbind already ran; failing here keeps the holder from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbList = null;
    target.tvName = null;
    target.tvPatrika = null;
    target.tvPayment = null;
    target.tvResult = null;
    target.ivDelete = null;
    target.llMain = null;
  }
}
