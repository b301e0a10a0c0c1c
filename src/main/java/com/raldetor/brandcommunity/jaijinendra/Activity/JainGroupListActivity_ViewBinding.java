/*
 * Wires a JainGroupListActivity to its views via ButterKnife. The constructor resolves each id
 * under the given root, stores the view in the matching activity field, and sets listeners so
 * clicks on the back and add buttons reach onViewClicked. unbind then clears every field and both
 * listeners, and it throws on a second call because target is set to null first.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class JainGroupListActivity_ViewBinding implements Unbinder {
  private JainGroupListActivity target;

  /**
   * Keeps the back view so unbind can detach its listener later; viewAdd does the same for the add
   * view.
   */
  private View viewBack;

  private View viewAdd;

  public JainGroupListActivity_ViewBinding(JainGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JainGroupListActivity_ViewBinding(final JainGroupListActivity target, View source) {
    this.target = target;

    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    View view;
    // Looked up without a type check because one view feeds both the BTback field and the click
    // listener; castView then checks that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.BTback, "field 'BTback' and method 'onViewClicked'");
    target.BTback = Utils.castView(view, R.id.BTback, "field 'BTback'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.BTmy = Utils.findRequiredViewAsType(source, R.id.BTmy, "field 'BTmy'", TextView.class);
    target.r4 = Utils.findRequiredViewAsType(source, R.id.r4, "field 'r4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.BTadd, "field 'BTadd' and method 'onViewClicked'");
    target.BTadd = Utils.castView(view, R.id.BTadd, "field 'BTadd'", ImageButton.class);
    viewAdd = view;
    // The debouncing listener drops a second click posted before the first has been handled, so
    // one quick double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.r3 = Utils.findRequiredViewAsType(source, R.id.r3, "field 'r3'", RelativeLayout.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JainGroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind stops at the null check above.
    this.target = null;

    target.rvData = null;
    target.tvError = null;
    target.llMain = null;
    target.BTback = null;
    target.r1 = null;
    target.title = null;
    target.BTmy = null;
    target.r4 = null;
    target.BTadd = null;
    target.r3 = null;
    target.l1 = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
