/*
 * Connects SanmYojanaActivity's spinner and WebView fields to the views in its layout, and clears
 * them again on unbind.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmYojanaActivity_ViewBinding implements Unbinder {
  private SanmYojanaActivity target;

  @UiThread
  public SanmYojanaActivity_ViewBinding(SanmYojanaActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SanmYojanaActivity_ViewBinding(SanmYojanaActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name appears in
    // that error.
    target.spinexam = Utils.findRequiredViewAsType(source, R.id.spin_exam, "field 'spinexam'", Spinner.class);
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SanmYojanaActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinexam = null;
    target.wbNiyamavali = null;
  }
}
