/*
 * Finds the activity's tab layout and view pager by resource id and assigns them to its fields.
 * unbind clears both fields and releases its own reference to the activity, so it works only once
 * after construction.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuVijetaListActivity_ViewBinding implements Unbinder {
  private SwayambhuVijetaListActivity target;

  public SwayambhuVijetaListActivity_ViewBinding(SwayambhuVijetaListActivity target) {
    // This uses the window's decor view as the root, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuVijetaListActivity_ViewBinding(SwayambhuVijetaListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    // The pager comes from the id pager, which does not match the field name.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SwayambhuVijetaListActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
