/*
 * Binds the four annotated view fields of WebViewDisplayActivity in the ButterKnife binding style.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * searches a given root and assigns each field from its id. unbind clears every field and the
 * stored target, and a second unbind throws IllegalStateException.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class WebViewDisplayActivity_ViewBinding implements Unbinder{
  private WebViewDisplayActivity target;

  public WebViewDisplayActivity_ViewBinding(WebViewDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewDisplayActivity_ViewBinding(WebViewDisplayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and puts
    // the quoted field description in the message.
    target.ivTootgle = Utils.findRequiredViewAsType(source, R.id.iv_tootgle, "field 'ivTootgle'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTootgle = null;
    target.llMain = null;
    target.toolbar = null;
    target.webView = null;
  }
}
