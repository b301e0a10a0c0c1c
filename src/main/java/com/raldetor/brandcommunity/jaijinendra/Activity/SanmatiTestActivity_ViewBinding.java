/*
 * Binds SanmatiTestActivity's list, footer, error text and main layout to their layout views,
 * along with its reset and submit buttons, and routes both buttons' clicks to the activity's
 * onViewClicked. The button views are also kept in this object's own fields. That way unbind can
 * detach their listeners after it clears the activity's fields.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiTestActivity_ViewBinding implements Unbinder {
  private SanmatiTestActivity target;
  private View view_button_submit;
  private View view_button_reset;

  public SanmatiTestActivity_ViewBinding(SanmatiTestActivity target) {
    // Without an explicit root, views are searched from the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiTestActivity_ViewBinding(final SanmatiTestActivity target, View source) {
    this.target = target;

    View view;
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_reset, "field 'buttonReset' and method 'onViewClicked'");
    target.buttonReset = Utils.castView(view, R.id.button_reset, "field 'buttonReset'", Button.class);
    view_button_reset = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method; the View argument lets it tell which one was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onViewClicked'");
    target.buttonSubmit = Utils.castView(view, R.id.button_submit, "field 'buttonSubmit'", Button.class);
    view_button_submit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SanmatiTestActivity target = this.target;
    // Unbinding twice throws, because the first call set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvData = null;
    target.buttonReset = null;
    target.buttonSubmit = null;
    target.linLayFooterControls = null;
    target.tvError = null;
    target.llMain = null;

    // Detaching the listeners stops the button views from holding the activity through the
    // anonymous listeners after unbind.
    view_button_submit.setOnClickListener(null);
    view_button_submit = null;
    view_button_reset.setOnClickListener(null);
    view_button_reset = null;
  }
}
