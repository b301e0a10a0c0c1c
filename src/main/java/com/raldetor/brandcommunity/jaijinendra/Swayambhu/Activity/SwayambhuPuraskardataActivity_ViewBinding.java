/*
 * Binds the tab layout and the pager of SwayambhuPuraskardataActivity to its fields, and clears
 * them on unbind. unbind may run once; the target is cleared first, so a second call throws.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuPuraskardataActivity_ViewBinding implements Unbinder {
  private SwayambhuPuraskardataActivity target;

  public SwayambhuPuraskardataActivity_ViewBinding(SwayambhuPuraskardataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuPuraskardataActivity_ViewBinding(SwayambhuPuraskardataActivity target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The view with id pager is stored in the field named viewPager, not pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SwayambhuPuraskardataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
