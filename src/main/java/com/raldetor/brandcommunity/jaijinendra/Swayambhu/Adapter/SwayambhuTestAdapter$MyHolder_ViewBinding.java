/*
 * Binds and later releases the views of a live-test row holder. The constructor looks up each id
 * under the given row view and assigns the typed view to the holder. unbind forgets the holder
 * before nulling its fields, so calling it twice throws.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuTestAdapter$MyHolder_ViewBinding implements Unbinder {
  private SwayambhuTestAdapter.MyHolder target;

  @UiThread
  public SwayambhuTestAdapter$MyHolder_ViewBinding(SwayambhuTestAdapter.MyHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw, so the holder
    // never starts with a null field.
    target.cv_main = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cv_main'", CardView.class);
    target.textViewTestQuestion = Utils.findRequiredViewAsType(source, R.id.textView_test_question, "field 'textViewTestQuestion'", TextView.class);
    target.radioButtonA = Utils.findRequiredViewAsType(source, R.id.radioButton_A, "field 'radioButtonA'", RadioButton.class);
    target.radioButtonC = Utils.findRequiredViewAsType(source, R.id.radioButton_C, "field 'radioButtonC'", RadioButton.class);
    target.radioButtonB = Utils.findRequiredViewAsType(source, R.id.radioButton_B, "field 'radioButtonB'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layoutAnswers = Utils.findRequiredViewAsType(source, R.id.layout_answers, "field 'layoutAnswers'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwayambhuTestAdapter.MyHolder target = this.target;
    // The target field doubles as a flag: it is set to null next, so any later unbind lands on
    // this throw.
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
