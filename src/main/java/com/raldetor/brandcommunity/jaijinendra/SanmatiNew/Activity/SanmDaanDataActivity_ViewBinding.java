/*
 * Binds the activity's tab layout, pager and competition spinner by id into its fields, and nulls
 * them again on unbind. Every lookup is required, so a layout missing any of the three ids makes
 * construction throw.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmDaanDataActivity_ViewBinding implements Unbinder {
  private SanmDaanDataActivity target;

  public SanmDaanDataActivity_ViewBinding(SanmDaanDataActivity target) {
    // The decor view is the search root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SanmDaanDataActivity_ViewBinding(SanmDaanDataActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.spinexam = Utils.findRequiredViewAsType(source, R.id.spin_exam, "field 'spinexam'", Spinner.class);
  }

  @Override
  public void unbind() {
    SanmDaanDataActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.spinexam = null;
  }
}
