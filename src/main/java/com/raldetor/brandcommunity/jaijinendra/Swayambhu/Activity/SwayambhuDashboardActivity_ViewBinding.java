/*
 * Fills the annotated view fields of SwayambhuDashboardActivity from a root view and clears them
 * again in unbind. The one-argument constructor uses the window's decor view as the root, so it
 * has to run after setContentView. Each lookup is required: a missing id or a view of another type
 * throws, and the description string names the field in that error.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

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

public class SwayambhuDashboardActivity_ViewBinding implements Unbinder {
    private SwayambhuDashboardActivity target;

    public SwayambhuDashboardActivity_ViewBinding(SwayambhuDashboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SwayambhuDashboardActivity_ViewBinding(SwayambhuDashboardActivity target, View source) {
        this.target = target;

        target.ivToogle = Utils.findRequiredViewAsType(source, R.id.iv_tootgle, "field 'ivToogle'", ImageView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.navView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        SwayambhuDashboardActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivToogle = null;
        target.llMain = null;
        target.toolbar = null;
        target.container = null;
        target.navView = null;
        target.drawerLayout = null;
    }
}
