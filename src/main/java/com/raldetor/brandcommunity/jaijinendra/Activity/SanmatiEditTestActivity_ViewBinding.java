/*
 * Finds the views of SanmatiEditTestActivity under a root view and stores them in the activity's
 * fields, failing at once if a required view is missing or has the wrong type. Three views, the
 * notice text, the save button and the lock button, get debounced click listeners that all forward
 * to the activity's onViewClicked, which must tell them apart by the view it receives. unbind
 * undoes both steps and may run only once per binding.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiEditTestActivity_ViewBinding implements Unbinder {
  private SanmatiEditTestActivity target;
  private View view_button_save;
  private View view_button_lock;
  private View view_tv_notice1;

  public SanmatiEditTestActivity_ViewBinding(SanmatiEditTestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiEditTestActivity_ViewBinding(final SanmatiEditTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted field name in its
    // message, when the id is absent or the view cannot be cast.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llAnswerHint = Utils.findRequiredViewAsType(source, R.id.ll_answer_hint, "field 'llAnswerHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_notice1, "field 'tvNotice1' and method 'onViewClicked'");
    target.tvNotice1 = Utils.castView(view, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
    // The raw view is kept separately so unbind can still remove its listener after the activity's
    // field has been cleared.
    view_tv_notice1 = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // finished its main-thread pass, so a quick double tap on save calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onViewClicked'");
    target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
    view_button_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_lock, "field 'buttonLock' and method 'onViewClicked'");
    target.buttonLock = Utils.castView(view, R.id.button_lock, "field 'buttonLock'", Button.class);
    view_button_lock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
    target.rgAns = Utils.findRequiredViewAsType(source, R.id.rg_ans, "field 'rgAns'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SanmatiEditTestActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.llMain = null;
    target.tvError = null;
    target.llAnswerHint = null;
    target.tvNotice1 = null;
    target.buttonSave = null;
    target.buttonLock = null;
    target.linLayFooterControls = null;
    target.rgAns = null;

    // Removing the listeners stops late clicks from reaching an activity whose view fields are now
    // null.
    view_button_save.setOnClickListener(null);
    view_button_save = null;
    view_button_lock.setOnClickListener(null);
    view_button_lock = null;
    view_tv_notice1.setOnClickListener(null);
    view_tv_notice1 = null;
  }
}
