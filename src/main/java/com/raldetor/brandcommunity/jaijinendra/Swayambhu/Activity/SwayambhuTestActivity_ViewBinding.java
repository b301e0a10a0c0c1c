/*
 * Looks up the activity's list, error text, main container, footer and two buttons by resource id
 * and stores each in the activity's fields. Clicks on the submit and reset buttons both go to one
 * handler on the activity. The constructor must run before unbind, which can run only once: it
 * nulls the fields and detaches the click listeners.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuTestActivity_ViewBinding implements Unbinder {
  private SwayambhuTestActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's own button field has been
   * nulled.
   */
  private View buttonSubmitView;

  private View buttonResetView;

  public SwayambhuTestActivity_ViewBinding(SwayambhuTestActivity target) {
    // The search starts at the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuTestActivity_ViewBinding(final SwayambhuTestActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the listener, and the description names both so a
    // missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    buttonSubmitView = view;
    // Rapid repeat clicks are dropped by the debouncing listener before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reset, "field 'buttonReset' and method 'onViewClicked'");
    target.buttonReset = Utils.castView(view, R.id.button_reset, "field 'buttonReset'", Button.class);
    buttonResetView = view;
    // Reset shares onViewClicked with submit, so that method must tell the buttons apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SwayambhuTestActivity target = this.target;
    // Because target is nulled below, a second call lands here and throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.tvError = null;
    target.llMain = null;
    target.buttonSubmit = null;
    target.buttonReset = null;
    target.linLayFooterControls = null;

    // The listeners hold a reference to the activity, so removing them is what releases it.
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    buttonResetView.setOnClickListener(null);
    buttonResetView = null;
  }
}
