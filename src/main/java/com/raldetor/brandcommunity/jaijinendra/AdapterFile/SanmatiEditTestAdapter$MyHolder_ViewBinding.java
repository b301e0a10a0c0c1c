/*
 * Connects a SanmatiEditTestAdapter.MyHolder to its row layout. The constructor looks up six views
 * in the inflated row by id and stores them in the holder's fields, and unbind clears those fields
 * again. ButterKnife.bind in the holder's constructor creates this class, and unbind can succeed
 * only once per instance.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmatiEditTestAdapter$MyHolder_ViewBinding implements Unbinder {
  private SanmatiEditTestAdapter.MyHolder target;

  public SanmatiEditTestAdapter$MyHolder_ViewBinding(SanmatiEditTestAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type, so the row layout must contain all six views.
    target.textViewTestQuestion = Utils.findRequiredViewAsType(source, R.id.textView_test_question, "field 'textViewTestQuestion'", TextView.class);
    target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.radioButton_A, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonC = Utils.findRequiredViewAsType(source, R.id.radioButton_C, "field 'radioButtonC'", RadioButton.class);
    target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.radioButton_B, "field 'radioButtonB'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layoutAnswers = Utils.findRequiredViewAsType(source, R.id.layout_answers, "field 'layoutAnswers'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SanmatiEditTestAdapter.MyHolder target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTestQuestion = null;
    target.radioButtonA = null;
    target.radioButtonC = null;
    target.radioButtonB = null;
    target.radioGroup = null;
    target.layoutAnswers = null;
  }
}
