/*
 * Binds the five contact text views of SwayambhuSamparkActivity (two phone numbers, email, web and
 * address) and makes each one clickable. Every view gets its own debounced listener, and all of
 * them call the same onViewClicked, so the activity picks the action from the clicked view's id.
 * The five views are kept in this class so unbind can remove the listeners after clearing the
 * target's fields. unbind may run once and throws if called again.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuSamparkActivity_ViewBinding implements Unbinder {
  private SwayambhuSamparkActivity target;

  /**
   * Each of the five kept views matches one listener set up in the constructor and is used only to
   * remove that listener in unbind.
   */
  private View tvMobile1View;

  private View tvMobile2View;

  private View tvEmailView;

  private View tvWebView;

  private View tvAddressView;

  public SwayambhuSamparkActivity_ViewBinding(SwayambhuSamparkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuSamparkActivity_ViewBinding(final SwayambhuSamparkActivity target, View source) {
    this.target = target;

    View view;
    // The same order repeats for each id: find the view, cast it into the field, keep it, attach a
    // listener. A missing id or a wrong view type stops the binding at that view.
    view = Utils.findRequiredView(source, R.id.tv_mobile1, "field 'tvMobile1' and method 'onViewClicked'");
    target.tvMobile1 = Utils.castView(view, R.id.tv_mobile1, "field 'tvMobile1'", TextView.class);
    tvMobile1View = view;
    // The listener captures the final target parameter rather than the field, so it calls into the
    // activity even after unbind has cleared this.target, until the listener is removed below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile2, "field 'tvMobile2' and method 'onViewClicked'");
    target.tvMobile2 = Utils.castView(view, R.id.tv_mobile2, "field 'tvMobile2'", TextView.class);
    tvMobile2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onViewClicked'");
    target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
    tvEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_web, "field 'tvWeb' and method 'onViewClicked'");
    target.tvWeb = Utils.castView(view, R.id.tv_web, "field 'tvWeb'", TextView.class);
    tvWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SwayambhuSamparkActivity target = this.target;
    // The target is cleared before any field, so a repeated unbind fails here and never touches
    // the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile1 = null;
    target.tvMobile2 = null;
    target.tvEmail = null;
    target.tvWeb = null;
    target.tvAddress = null;

    // The fields are cleared through the local target, but the listeners must be removed through
    // the kept views, because the target's fields are already null by this point.
    tvMobile1View.setOnClickListener(null);
    tvMobile1View = null;
    tvMobile2View.setOnClickListener(null);
    tvMobile2View = null;
    tvEmailView.setOnClickListener(null);
    tvEmailView = null;
    tvWebView.setOnClickListener(null);
    tvWebView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
  }
}
