/*
 * Finds the views of SanmatiListActivity under a root view and stores them in the activity's
 * fields, throwing if any required view is missing or of the wrong type. The add-new and payment
 * buttons get debounced click listeners that both call onViewClicked, which chooses the action by
 * the view it receives. The floating action button and the notice texts are bound without
 * listeners here. unbind clears the fields and the two listeners, and may run only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiListActivity_ViewBinding implements Unbinder {
  private SanmatiListActivity target;
  private View view_button_add_new;
  private View view_button_payment;

  public SanmatiListActivity_ViewBinding(SanmatiListActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiListActivity_ViewBinding(final SanmatiListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent or the cast fails.
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add_new, "field 'buttonAddNew' and method 'onViewClicked'");
    target.buttonAddNew = Utils.castView(view, R.id.button_add_new, "field 'buttonAddNew'", Button.class);
    // Saved so unbind can remove the listener once buttonAddNew has been nulled.
    view_button_add_new = view;
    // Debounced: a double tap on add new in one main-thread pass calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_payment, "field 'buttonPayment' and method 'onViewClicked'");
    target.buttonPayment = Utils.castView(view, R.id.button_payment, "field 'buttonPayment'", Button.class);
    view_button_payment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The fab is bound with no listener, so any click handling for it has to be set by the
    // activity.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    SanmatiListActivity target = this.target;
    // A repeated unbind throws rather than failing later on the cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.tvNotice1 = null;
    target.rvData = null;
    target.buttonAddNew = null;
    target.buttonPayment = null;
    target.linLayFooterControls = null;
    target.llMain = null;
    target.tvError = null;
    target.fab = null;

    // Listener removal uses the saved views because the target fields were already set to null
    // above.
    view_button_add_new.setOnClickListener(null);
    view_button_add_new = null;
    view_button_payment.setOnClickListener(null);
    view_button_payment = null;
  }
}
