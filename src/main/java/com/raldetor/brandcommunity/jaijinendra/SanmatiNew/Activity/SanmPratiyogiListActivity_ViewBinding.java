/*
 * Binds two views of SanmPratiyogiListActivity, the payment button and the footer-controls layout,
 * to its single onViewClicked handler, and removes both listeners again in unbind.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmPratiyogiListActivity_ViewBinding implements Unbinder {
  private SanmPratiyogiListActivity target;

  private View buttonPayment;

  private View linLayFooterControls;

  public SanmPratiyogiListActivity_ViewBinding(SanmPratiyogiListActivity target) {
    // This constructor binds against the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SanmPratiyogiListActivity_ViewBinding(final SanmPratiyogiListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // is used in that error.
    view = Utils.findRequiredView(source, R.id.button_payment, "method 'onViewClicked'");
    buttonPayment = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onViewClicked,
    // which receives the clicked view to tell the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linLayFooterControls, "method 'onViewClicked'");
    linLayFooterControls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    buttonPayment.setOnClickListener(null);
    buttonPayment = null;
    linLayFooterControls.setOnClickListener(null);
    linLayFooterControls = null;
  }
}
