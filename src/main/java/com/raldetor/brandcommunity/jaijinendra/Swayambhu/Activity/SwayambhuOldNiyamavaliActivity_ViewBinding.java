/*
 * Binds the toolbar, the WebView and the two next areas to SwayambhuOldNiyamavaliActivity's
 * fields, and sends clicks on both areas to its onViewClicked. The constructor keeps the two
 * clickable views so that unbind can remove their listeners. unbind then nulls all four fields and
 * throws if the binding was already cleared.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuOldNiyamavaliActivity_ViewBinding implements Unbinder {
  private SwayambhuOldNiyamavaliActivity target;

  private View rlNext1View;

  private View rlNext2View;

  public SwayambhuOldNiyamavaliActivity_ViewBinding(SwayambhuOldNiyamavaliActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuOldNiyamavaliActivity_ViewBinding(final SwayambhuOldNiyamavaliActivity target,
      View source) {
    this.target = target;

    View view;
    target.mytoolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'mytoolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_next1, "field 'rlNext1' and method 'onViewClicked'");
    target.rlNext1 = Utils.castView(view, R.id.rl_next1, "field 'rlNext1'", RelativeLayout.class);
    rlNext1View = view;
    // Both listeners pass the clicked view to the same handler, which switches on its id;
    // debouncing ignores a click that follows another before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
    view = Utils.findRequiredView(source, R.id.rl_next2, "field 'rlNext2' and method 'onViewClicked'");
    target.rlNext2 = Utils.castView(view, R.id.rl_next2, "field 'rlNext2'", RelativeLayout.class);
    rlNext2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwayambhuOldNiyamavaliActivity target = this.target;
    // A second unbind throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mytoolbar = null;
    target.rlNext1 = null;
    target.wbNiyamavali = null;
    target.rlNext2 = null;

    rlNext1View.setOnClickListener(null);
    rlNext1View = null;
    rlNext2View.setOnClickListener(null);
    rlNext2View = null;
  }
}
