/*
 * Finds the activity's web view and spinner by resource id and stores them in its fields. unbind
 * nulls both fields again, and it throws if it is called a second time.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuVijetaActivity_ViewBinding implements Unbinder {
  private SwayambhuVijetaActivity target;

  public SwayambhuVijetaActivity_ViewBinding(SwayambhuVijetaActivity target) {
    // With no root given, the search covers the whole window, so the layout must be inflated
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuVijetaActivity_ViewBinding(SwayambhuVijetaActivity target, View source) {
    this.target = target;

    // This lookup fails with the quoted field name if the id is missing or the view is not a
    // WebView.
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
    target.spinExam = Utils.findRequiredViewAsType(source, R.id.spin_exam, "field 'spinExam'", Spinner.class);
  }

  @Override
  public void unbind() {
    SwayambhuVijetaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbNiyamavali = null;
    target.spinExam = null;
  }
}
