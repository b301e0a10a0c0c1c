/*
 * Wires clicks on txt_three and skip_button to Sanmati_Rules.onViewClicked through debouncing
 * listeners, keeping each view in a field so unbind can detach it. The one-argument constructor
 * searches from the window's decor view, so the layout must already be set, and findRequiredView
 * throws when an id is absent. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class Sanmati_Rules_ViewBinding implements Unbinder {
  private Sanmati_Rules target;

  private View txtThreeView;
  private View skipButtonView;

  public Sanmati_Rules_ViewBinding(Sanmati_Rules target) {
    this(target, target.getWindow().getDecorView());
  }

  public Sanmati_Rules_ViewBinding(final Sanmati_Rules target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_three, "method 'onViewClicked'");
    txtThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onViewClicked'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the activity.
    txtThreeView.setOnClickListener(null);
    txtThreeView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
