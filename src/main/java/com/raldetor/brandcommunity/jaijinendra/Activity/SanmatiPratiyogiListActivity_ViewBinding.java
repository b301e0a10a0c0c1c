/*
 * Connects SanmatiPratiyogiListActivity's tab strip and pager fields to views in its layout, and
 * sets them back to null on unbind. A lookup throws an exception naming the field when the id is
 * missing or the view has the wrong type.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiPratiyogiListActivity_ViewBinding implements Unbinder {
  private SanmatiPratiyogiListActivity target;

  public SanmatiPratiyogiListActivity_ViewBinding(SanmatiPratiyogiListActivity target) {
    // With no root given, views are searched from the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiPratiyogiListActivity_ViewBinding(final SanmatiPratiyogiListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SanmatiPratiyogiListActivity target = this.target;
    // A second unbind throws, because the first one dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
  }
}
