/*
 * Connects a SanmatiListAdapter.MyHolder to the seven views of its row layout and later releases
 * them. The constructor finds each id under the source view and assigns the cast view to the
 * matching holder field. unbind nulls the fields and the stored target. unbind may be called only
 * once after the constructor: a second call throws.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder that was bound; set to null on unbind so that a repeat call can be detected.
   */
  private SanmatiListAdapter.MyHolder target;

  public SanmatiListAdapter$MyHolder_ViewBinding(SanmatiListAdapter.MyHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error ButterKnife raises when the id is absent or the
    // view's type does not match.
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
    SanmatiListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a later unbind fails at the null check.
    this.target = null;

    // Drops the holder's references to its row views.
    target.cbList = null;
    target.tvName = null;
    target.tvPatrika = null;
    target.tvPayment = null;
    target.tvResult = null;
    target.ivDelete = null;
    target.llMain = null;
  }
}
