/*
 * Looks up the eight row views of a SwayambhuListAdapter.MyHolder under the given source view,
 * stores each in the matching holder field, and clears them again in unbind.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuListAdapter$MyHolder_ViewBinding implements Unbinder {
  private SwayambhuListAdapter.MyHolder target;

  public SwayambhuListAdapter$MyHolder_ViewBinding(SwayambhuListAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is of another class, so the
    // row layout must contain all eight ids with these view types.
    target.cbList = Utils.findRequiredViewAsType(source, R.id.cb_list, "field 'cbList'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPatrika = Utils.findRequiredViewAsType(source, R.id.tv_patrika, "field 'tvPatrika'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvJid = Utils.findRequiredViewAsType(source, R.id.tv_jid, "field 'tvJid'", TextView.class);
    target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cvMain'", CardView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before its fields are nulled, so a second unbind call fails fast with
    // IllegalStateException instead of repeating the work.
    SwayambhuListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbList = null;
    target.tvName = null;
    target.tvPatrika = null;
    target.tvPayment = null;
    target.tvResult = null;
    target.tvJid = null;
    target.cvMain = null;
    target.llMain = null;
  }
}
