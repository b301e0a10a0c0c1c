/*
 * Connects a JainChannelActivity to its layout. The constructor looks up each view by id, casts it
 * and stores it in the matching field. It also gives BTback and BTadd click listeners that call
 * onViewClicked. unbind reverses this, clearing every field and both listeners so the views stop
 * referring to the activity. The binding must be created before anything reads those fields, and
 * unbind may run only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class JainChannelActivity_ViewBinding implements Unbinder {
  private JainChannelActivity target;

  private View bTbackView;

  private View bTaddView;

  @UiThread
  public JainChannelActivity_ViewBinding(JainChannelActivity target) {
    // With no source given, views are searched from the window's decor view, which holds the whole
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JainChannelActivity_ViewBinding(final JainChannelActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout or the view is not of the stated type; the text names
    // the field in that error.
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    // BTback is first found as a plain View so the same object can be cast into the field, kept
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.BTback, "field 'BTback' and method 'onViewClicked'");
    target.BTback = Utils.castView(view, R.id.BTback, "field 'BTback'", ImageButton.class);
    bTbackView = view;
    // The debouncing listener drops extra clicks that arrive before the first one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.r1 = Utils.findRequiredViewAsType(source, R.id.r1, "field 'r1'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.BTmy = Utils.findRequiredViewAsType(source, R.id.BTmy, "field 'BTmy'", TextView.class);
    target.r4 = Utils.findRequiredViewAsType(source, R.id.r4, "field 'r4'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.BTadd, "field 'BTadd' and method 'onViewClicked'");
    target.BTadd = Utils.castView(view, R.id.BTadd, "field 'BTadd'", ImageButton.class);
    bTaddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.r3 = Utils.findRequiredViewAsType(source, R.id.r3, "field 'r3'", RelativeLayout.class);
    target.l1 = Utils.findRequiredViewAsType(source, R.id.l1, "field 'l1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JainChannelActivity target = this.target;
    // A second unbind throws instead of clearing twice. target is nulled right after, so this
    // check catches any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The click listeners reference the activity, so they are removed here. The views kept in
    // bTbackView and bTaddView make this possible after the fields are cleared.
    bTbackView.setOnClickListener(null);
    bTbackView = null;
    bTaddView.setOnClickListener(null);
    bTaddView = null;
  }
}
