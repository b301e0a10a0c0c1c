/*
 * Assigns the six annotated view fields of SanmDashboardActivity from a root view, failing if a
 * required view is missing or has the wrong type. unbind clears them again.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmDashboardActivity_ViewBinding implements Unbinder {
  private SanmDashboardActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity layout.
   */
  public SanmDashboardActivity_ViewBinding(SanmDashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SanmDashboardActivity_ViewBinding(SanmDashboardActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the id is absent or the view
    // has a different type.
    target.ivTootgle = Utils.findRequiredViewAsType(source, R.id.iv_tootgle, "field 'ivTootgle'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    SanmDashboardActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTootgle = null;
    target.llMain = null;
    target.toolbar = null;
    target.container = null;
    target.navView = null;
    target.drawerLayout = null;
  }
}
