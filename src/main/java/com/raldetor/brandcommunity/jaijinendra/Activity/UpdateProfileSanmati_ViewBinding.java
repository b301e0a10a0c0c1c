/*
 * ButterKnife binder that finds the date field, the address field and the Update button in the
 * activity's views. It routes their clicks to UpdateProfileSanmati.onViewClicked through
 * debouncing listeners. The activity later sets its own listeners on the date field and the
 * button, which replace two of these. unbind clears the listeners and references.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class UpdateProfileSanmati_ViewBinding implements Unbinder {
  private UpdateProfileSanmati target;

  private View viewEditDate;

  private View viewRegisterAdd;

  private View viewButtonUpdate;

  /**
   * Searches from the window's decor view, so it must run after the activity's content view is
   * set.
   */
  public UpdateProfileSanmati_ViewBinding(UpdateProfileSanmati target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateProfileSanmati_ViewBinding(final UpdateProfileSanmati target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text given here names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.editDate, "method 'onViewClicked'");
    viewEditDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_add, "method 'onViewClicked'");
    viewRegisterAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_update, "method 'onViewClicked'");
    viewButtonUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewEditDate.setOnClickListener(null);
    viewEditDate = null;
    viewRegisterAdd.setOnClickListener(null);
    viewRegisterAdd = null;
    viewButtonUpdate.setOnClickListener(null);
    viewButtonUpdate = null;
  }
}
