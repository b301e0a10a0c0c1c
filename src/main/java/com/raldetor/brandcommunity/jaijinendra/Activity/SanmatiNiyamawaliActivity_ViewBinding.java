/*
 * Binds the single WebView of SanmatiNiyamawaliActivity to its wbNiyamavali field from the layout
 * id wb_niyamavali, with no click handlers. unbind nulls that field once and throws if it is
 * called again.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiNiyamawaliActivity_ViewBinding implements Unbinder {
  private SanmatiNiyamawaliActivity target;

  public SanmatiNiyamawaliActivity_ViewBinding(SanmatiNiyamawaliActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiNiyamawaliActivity_ViewBinding(SanmatiNiyamawaliActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view is not a WebView.
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  public void unbind() {
    SanmatiNiyamawaliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
  }
}
