/*
 * Binds the rules screen's toolbar, WebView and two next panels to SanmatiNiyamavaliActivity, and
 * sends clicks on both panels to its onViewClicked. The panels are also kept in private fields so
 * unbind can remove their listeners after nulling the activity's fields. unbind may run only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiNiyamavaliActivity_ViewBinding implements Unbinder {
  private SanmatiNiyamavaliActivity target;

  private View rlNext1BoundView;

  private View rlNext2BoundView;

  public SanmatiNiyamavaliActivity_ViewBinding(SanmatiNiyamavaliActivity target) {
    // Searching the decor view requires the activity's layout to be set first, which its onCreate
    // does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiNiyamavaliActivity_ViewBinding(final SanmatiNiyamavaliActivity target,
      View source) {
    this.target = target;

    View view;
    target.mytoolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'mytoolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_next1, "field 'rlNext1' and method 'onViewClicked'");
    target.rlNext1 = Utils.castView(view, R.id.rl_next1, "field 'rlNext1'", RelativeLayout.class);
    rlNext1BoundView = view;
    // Both panels use debounced listeners that forward to the same handler, which branches on
    // rl_next1 versus rl_next2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wbNiyamavali = Utils.findRequiredViewAsType(source, R.id.wb_niyamavali, "field 'wbNiyamavali'", WebView.class);
    view = Utils.findRequiredView(source, R.id.rl_next2, "field 'rlNext2' and method 'onViewClicked'");
    target.rlNext2 = Utils.castView(view, R.id.rl_next2, "field 'rlNext2'", RelativeLayout.class);
    rlNext2BoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SanmatiNiyamavaliActivity target = this.target;
    // A second call throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mytoolbar = null;
    target.rlNext1 = null;
    target.wbNiyamavali = null;
    target.rlNext2 = null;

    rlNext1BoundView.setOnClickListener(null);
    rlNext1BoundView = null;
    rlNext2BoundView.setOnClickListener(null);
    rlNext2BoundView = null;
  }
}
