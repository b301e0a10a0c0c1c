/*
 * Looks up the required WebView wb_niyamavali under a root view and stores it in the activity's
 * wbNiyamavali field; unbind clears that field and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiYojanaActivity_ViewBinding implements Unbinder {
  private SanmatiYojanaActivity target;

  public SanmatiYojanaActivity_ViewBinding(SanmatiYojanaActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiYojanaActivity_ViewBinding(SanmatiYojanaActivity target, View source) {
    this.target = target;

    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  public void unbind() {
    SanmatiYojanaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
  }
}
