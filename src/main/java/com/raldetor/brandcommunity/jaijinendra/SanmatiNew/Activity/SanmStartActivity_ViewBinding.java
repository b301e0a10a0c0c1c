/*
 * Binds SanmStartActivity's container FrameLayout from the layout into the activity's field and
 * clears the field again in unbind.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmStartActivity_ViewBinding implements Unbinder {
  private SanmStartActivity target;

  public SanmStartActivity_ViewBinding(SanmStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SanmStartActivity_ViewBinding(SanmStartActivity target, View source) {
    this.target = target;

    // The typed lookup throws when the id is missing or the view is not a FrameLayout.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SanmStartActivity target = this.target;
    // A second call to unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
