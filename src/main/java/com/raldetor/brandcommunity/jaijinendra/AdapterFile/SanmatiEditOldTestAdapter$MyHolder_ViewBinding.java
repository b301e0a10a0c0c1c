/*
 * Attaches each view of a quiz row to the matching field of a SanmatiEditOldTestAdapter.MyHolder,
 * and later detaches them. The constructor looks up every view in the row by id and casts it to
 * the field's type. unbind clears those same fields and drops the holder reference, so it can
 * succeed only once per binding.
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

public class SanmatiEditOldTestAdapter$MyHolder_ViewBinding implements Unbinder {
  private SanmatiEditOldTestAdapter.MyHolder target;

  public SanmatiEditOldTestAdapter$MyHolder_ViewBinding(SanmatiEditOldTestAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type. A layout lacking any of these six ids therefore cannot be bound.
    target.textViewTestQuestion = Utils.findRequiredViewAsType(source, R.id.textView_test_question, "field 'textViewTestQuestion'", TextView.class);
    target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.radioButton_A, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonC = Utils.findRequiredViewAsType(source, R.id.radioButton_C, "field 'radioButtonC'", RadioButton.class);
    target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.radioButton_B, "field 'radioButtonB'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layoutAnswers = Utils.findRequiredViewAsType(source, R.id.layout_answers, "field 'layoutAnswers'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SanmatiEditOldTestAdapter.MyHolder target = this.target;
    // A second unbind finds target already null, so it throws instead of silently doing nothing.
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
