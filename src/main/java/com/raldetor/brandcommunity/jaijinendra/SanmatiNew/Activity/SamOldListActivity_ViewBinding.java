/*
 * Looks up the list activity's views by id, stores them in the activity's fields, and sends
 * payment-button clicks to the activity's onViewClicked. Every lookup is required, so a missing id
 * throws during construction. unbind reverses this, and the button view is kept separately so its
 * listener can be removed then.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SamOldListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks that the bindings were cleared.
   */
  private SamOldListActivity target;

  private View buttonPaymentView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public SamOldListActivity_ViewBinding(SamOldListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SamOldListActivity_ViewBinding(final SamOldListActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.spinExam = Utils.findRequiredViewAsType(source, R.id.spin_exam, "field 'spinExam'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.button_payment, "field 'buttonPayment' and method 'onViewClicked'");
    target.buttonPayment = Utils.castView(view, R.id.button_payment, "field 'buttonPayment'", Button.class);
    buttonPaymentView = view;
    // The debouncing listener ignores further clicks, on any view using it, until the main thread
    // has run its re-enable step, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SamOldListActivity target = this.target;
    // A second unbind fails here instead of nulling an already detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.tvError = null;
    target.llMain = null;
    target.spinExam = null;
    target.buttonPayment = null;
    target.linLayFooterControls = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    buttonPaymentView.setOnClickListener(null);
    buttonPaymentView = null;
  }
}
