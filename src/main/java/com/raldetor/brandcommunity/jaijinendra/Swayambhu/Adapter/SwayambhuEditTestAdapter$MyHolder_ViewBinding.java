/*
 * Generated view binding for the adapter's row holder. The constructor looks up every row view by
 * id in the inflated row and stores it on the holder. unbind() later clears those fields, and it
 * can run only once per binding.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuEditTestAdapter$MyHolder_ViewBinding implements Unbinder {
  private SwayambhuEditTestAdapter.MyHolder target;

  /**
   * Each lookup through Utils.findRequiredViewAsType throws if the id is missing from the source
   * view or the view is not of the given class. The quoted field name is used only in that error
   * message.
   */
  public SwayambhuEditTestAdapter$MyHolder_ViewBinding(SwayambhuEditTestAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.cv_main = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cv_main'", CardView.class);
    target.textViewTestQuestion = Utils.findRequiredViewAsType(source, R.id.textView_test_question, "field 'textViewTestQuestion'", TextView.class);
    target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.radioButton_A, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonC = Utils.findRequiredViewAsType(source, R.id.radioButton_C, "field 'radioButtonC'", RadioButton.class);
    target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.radioButton_B, "field 'radioButtonB'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layoutAnswers = Utils.findRequiredViewAsType(source, R.id.layout_answers, "field 'layoutAnswers'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SwayambhuEditTestAdapter.MyHolder target = this.target;
    // Clearing target first makes a second unbind() call fail here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_main = null;
    target.textViewTestQuestion = null;
    target.radioButtonA = null;
    target.radioButtonC = null;
    target.radioButtonB = null;
    target.radioGroup = null;
    target.layoutAnswers = null;
  }
}
