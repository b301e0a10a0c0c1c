/*
 * Connects a JainChannelListActivity to its layout. The constructor finds each of the nineteen
 * annotated views by id, casts them and stores them. It also hooks BTback and BTadd to
 * onViewClicked through debouncing listeners. unbind clears all those fields and both listeners,
 * after which the activity no longer holds the views. The binding must be made before the fields
 * are read, and it can be released only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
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

public class JainChannelListActivity_ViewBinding implements Unbinder {
  private JainChannelListActivity target;

  private View bTbackView;

  private View bTaddView;

  @UiThread
  public JainChannelListActivity_ViewBinding(JainChannelListActivity target) {
    // With no source given, views are searched from the window's decor view, which holds all the
    // content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JainChannelListActivity_ViewBinding(final JainChannelListActivity target, View source) {
    this.target = target;

    View view;
    // BTback is found as a plain View first so the one object can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.BTback, "field 'BTback' and method 'onViewClicked'");
    target.BTback = Utils.castView(view, R.id.BTback, "field 'BTback'", ImageButton.class);
    bTbackView = view;
    // The debouncing listener ignores further clicks that arrive before the first is handled, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, naming the field in the message. For example, a layout without webView makes binding
    // fail at creation.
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
    // ETsearch and BTsearch are bound as plain fields only; no listener is attached to them here.
    target.ETsearch = Utils.findRequiredViewAsType(source, R.id.ETsearch, "field 'ETsearch'", EditText.class);
    target.BTsearch = Utils.findRequiredViewAsType(source, R.id.BTsearch, "field 'BTsearch'", ImageButton.class);
    target.r5 = Utils.findRequiredViewAsType(source, R.id.r5, "field 'r5'", RelativeLayout.class);
    target.li3 = Utils.findRequiredViewAsType(source, R.id.li3, "field 'li3'", RelativeLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.layoutTopNav1 = Utils.findRequiredViewAsType(source, R.id.layoutTopNav1, "field 'layoutTopNav1'", RelativeLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JainChannelListActivity target = this.target;
    // Calling unbind a second time throws. target is nulled right after, so the check catches any
    // later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BTback = null;
    target.r1 = null;
    target.title = null;
    target.BTmy = null;
    target.r4 = null;
    target.BTadd = null;
    target.r3 = null;
    target.l1 = null;
    target.ETsearch = null;
    target.BTsearch = null;
    target.r5 = null;
    target.li3 = null;
    target.rvData = null;
    target.tvError = null;
    target.llMain = null;
    target.webView = null;
    target.layoutTopNav1 = null;
    target.nodata = null;
    target.relativeLayout1 = null;

    // The listeners hold the activity, so they are removed through the views kept in bTbackView
    // and bTaddView, since the target fields are already null.
    bTbackView.setOnClickListener(null);
    bTbackView = null;
    bTaddView.setOnClickListener(null);
    bTaddView = null;
  }
}
