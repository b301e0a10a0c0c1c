/*
 * Finds the WebView with id wb_niyamavali under a source view and stores it in the activity's
 * wbNiyamavali, throwing if it is absent or not a WebView; unbind nulls that field and rejects a
 * second call.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuNiyamawaliActivity_ViewBinding implements Unbinder {
  private SwayambhuNiyamawaliActivity target;

  public SwayambhuNiyamawaliActivity_ViewBinding(SwayambhuNiyamawaliActivity target) {
    // Searches from the decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuNiyamawaliActivity_ViewBinding(SwayambhuNiyamawaliActivity target, View source) {
    this.target = target;

    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  public void unbind() {
    SwayambhuNiyamawaliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
  }
}
