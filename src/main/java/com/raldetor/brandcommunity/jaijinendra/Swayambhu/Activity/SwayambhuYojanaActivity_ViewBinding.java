/*
 * Binds the activity's one web view to its field by resource id, and unbind nulls that field.
 * Calling unbind twice throws IllegalStateException.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuYojanaActivity_ViewBinding implements Unbinder {
  private SwayambhuYojanaActivity target;

  public SwayambhuYojanaActivity_ViewBinding(SwayambhuYojanaActivity target) {
    // Searches the whole window from its decor view, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuYojanaActivity_ViewBinding(SwayambhuYojanaActivity target, View source) {
    this.target = target;

    // This fails with the quoted field name if no view has this id or the view is not a WebView.
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  public void unbind() {
    SwayambhuYojanaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
  }
}
