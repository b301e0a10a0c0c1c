/*
 * Connects the view fields of SanmatiOldListFragment to views in an inflated layout, and later
 * clears them. The constructor looks up each field's view by its id under the source view, and
 * unbind sets every field back to null and drops the fragment reference. A binding can therefore
 * be unbound only once.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiOldListFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. A null value here marks the binding as already cleared.
   */
  private SanmatiOldListFragment target;

  @UiThread
  public SanmatiOldListFragment_ViewBinding(SanmatiOldListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the quoted field when the id is
    // missing from the layout or the view has a different type.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.buttonPayment = Utils.findRequiredViewAsType(source, R.id.button_payment, "field 'buttonPayment'", Button.class);
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
    target.buttonAddNew = Utils.findRequiredViewAsType(source, R.id.button_add_new, "field 'buttonAddNew'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SanmatiOldListFragment target = this.target;
    // A second unbind call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree, so it can be
    // released after the fragment's view is destroyed.
    target.rvData = null;
    target.tvError = null;
    target.llMain = null;
    target.fab = null;
    target.buttonPayment = null;
    target.linLayFooterControls = null;
    target.tvNotice = null;
    target.tvNotice1 = null;
    target.buttonAddNew = null;
  }
}
