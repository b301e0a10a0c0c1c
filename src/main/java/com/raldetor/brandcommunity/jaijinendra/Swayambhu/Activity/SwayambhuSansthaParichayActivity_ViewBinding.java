/*
 * Binds the web view with id wb_niyamavali to the wbNiyamavali field of
 * SwayambhuSansthaParichayActivity and clears it on unbind. The one-argument constructor searches
 * the window's decor view. A second unbind throws because the target is already cleared.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuSansthaParichayActivity_ViewBinding implements Unbinder {
  private SwayambhuSansthaParichayActivity target;

  public SwayambhuSansthaParichayActivity_ViewBinding(SwayambhuSansthaParichayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuSansthaParichayActivity_ViewBinding(SwayambhuSansthaParichayActivity target,
      View source) {
    this.target = target;

    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  public void unbind() {
    SwayambhuSansthaParichayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
  }
}
