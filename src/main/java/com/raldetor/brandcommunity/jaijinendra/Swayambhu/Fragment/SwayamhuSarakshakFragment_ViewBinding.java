/*
 * ButterKnife binding for SwayamhuSarakshakFragment. It assigns the fragment's WebView field from
 * the inflated view in the constructor and clears it in unbind.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayamhuSarakshakFragment_ViewBinding implements Unbinder {
  private SwayamhuSarakshakFragment target;

  public SwayamhuSarakshakFragment_ViewBinding(SwayamhuSarakshakFragment target, View source) {
    this.target = target;

    // The lookup fails at bind time if the layout lacks wb_niyamavali or holds a non-WebView
    // there.
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
  }

  @Override
  public void unbind() {
    SwayamhuSarakshakFragment target = this.target;
    // unbind may succeed only once; clearing target first makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
  }
}
