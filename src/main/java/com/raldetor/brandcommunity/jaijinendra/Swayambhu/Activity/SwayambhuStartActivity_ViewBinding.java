/*
 * Binds the title text view and the fragment container of SwayambhuStartActivity to its fields by
 * id, and clears both on unbind. The one-argument constructor searches the window's decor view.
 * unbind may run once; a second call throws.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuStartActivity_ViewBinding implements Unbinder {
  private SwayambhuStartActivity target;

  public SwayambhuStartActivity_ViewBinding(SwayambhuStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuStartActivity_ViewBinding(SwayambhuStartActivity target, View source) {
    this.target = target;

    target.textViewFragmentTitle = Utils.findRequiredViewAsType(source, R.id.textView_fragment_title, "field 'textViewFragmentTitle'", TextView.class);
    target.fragmentNew = Utils.findRequiredViewAsType(source, R.id.fragment_new, "field 'fragmentNew'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SwayambhuStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewFragmentTitle = null;
    target.fragmentNew = null;
  }
}
