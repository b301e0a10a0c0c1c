/*
 * Finds the fragment's five required views in the layout root and stores them on its fields, and
 * routes taps on the payment button to onViewClicked. unbind undoes all of this, so it must follow
 * the constructor exactly once; a second call throws.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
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
public class SwayambhuOldListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and serves as the "still bound" flag.
   */
  private SwayambhuOldListFragment target;

  private View buttonPaymentView;

  @UiThread
  public SwayambhuOldListFragment_ViewBinding(final SwayambhuOldListFragment target, View source) {
    this.target = target;

    View view;
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The raw view is looked up first and kept in buttonPaymentView so that unbind can detach the
    // listener after the typed field is cleared.
    view = Utils.findRequiredView(source, R.id.button_payment, "field 'buttonPayment' and method 'onViewClicked'");
    target.buttonPayment = Utils.castView(view, R.id.button_payment, "field 'buttonPayment'", Button.class);
    buttonPaymentView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap does not start two
    // payment flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwayambhuOldListFragment target = this.target;
    // The flag is cleared before the fields, so any later unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.tvError = null;
    target.buttonPayment = null;
    target.llMain = null;
    target.linLayFooterControls = null;

    // The anonymous listener captures target, so leaving it on the button would keep the fragment
    // reachable.
    buttonPaymentView.setOnClickListener(null);
    buttonPaymentView = null;
  }
}
