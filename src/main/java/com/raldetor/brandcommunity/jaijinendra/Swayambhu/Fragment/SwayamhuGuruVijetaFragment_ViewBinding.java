/*
 * Binds SwayamhuGuruVijetaFragment's WebView and RelativeLayout fields to views in its layout by
 * id and nulls them on unbind. No click handlers are attached here, because the fragment sets its
 * own listener in setupView.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayamhuGuruVijetaFragment_ViewBinding implements Unbinder {
  private SwayamhuGuruVijetaFragment target;

  @UiThread
  public SwayamhuGuruVijetaFragment_ViewBinding(SwayamhuGuruVijetaFragment target, View source) {
    this.target = target;

    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
    target.rlNext1 = Utils.findRequiredViewAsType(source, R.id.rl_next1, "field 'rlNext1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwayamhuGuruVijetaFragment target = this.target;
    // A second unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
    target.rlNext1 = null;
  }
}
