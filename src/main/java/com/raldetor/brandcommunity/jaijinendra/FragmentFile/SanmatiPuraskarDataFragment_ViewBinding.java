/*
 * Connects the single WebView field of SanmatiPuraskarDataFragment to the view with id
 * wb_niyamavali, and clears it again on unbind.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiPuraskarDataFragment_ViewBinding implements Unbinder {
  private SanmatiPuraskarDataFragment target;

  @UiThread
  public SanmatiPuraskarDataFragment_ViewBinding(SanmatiPuraskarDataFragment target,
      View source) {
    this.target = target;

    // Fails with an exception when the layout has no wb_niyamavali view, or when that view is not
    // a WebView.
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SanmatiPuraskarDataFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
  }
}
