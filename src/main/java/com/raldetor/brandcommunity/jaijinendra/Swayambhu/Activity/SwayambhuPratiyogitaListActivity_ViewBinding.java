/*
 * Binds the tab layout and the pager of SwayambhuPratiyogitaListActivity to its fields by id, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. unbind may run once; a second call throws because the target
 * is already cleared.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuPratiyogitaListActivity_ViewBinding implements Unbinder {
  private SwayambhuPratiyogitaListActivity target;

  public SwayambhuPratiyogitaListActivity_ViewBinding(SwayambhuPratiyogitaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuPratiyogitaListActivity_ViewBinding(SwayambhuPratiyogitaListActivity target,
      View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SwayambhuPratiyogitaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
  }
}
