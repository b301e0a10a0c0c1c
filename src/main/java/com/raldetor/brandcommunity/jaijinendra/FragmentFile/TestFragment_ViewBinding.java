/*
 * Attaches TestFragment's eight annotated view fields to views in its layout and clears them
 * again. The constructor looks up each view by id and type through ButterKnife's Utils, which
 * throws when one is missing or has another type. unbind sets the same fields to null, and a
 * second call throws. No click listeners are set here, so unbind has nothing else to detach.
 */
package com.raldetor.brandcommunity.jaijinendra.FragmentFile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class TestFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which also serves as the flag that bindings were already cleared.
   */
  private TestFragment target;

  public TestFragment_ViewBinding(TestFragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", ScrollView.class);
    // The same button is found again in setUpView as finishTest, and the click handler is attached
    // there rather than here.
    target.submitTest = Utils.findRequiredViewAsType(source, R.id.submit_test, "field 'submitTest'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.layoutAnswers = Utils.findRequiredViewAsType(source, R.id.layout_answers, "field 'layoutAnswers'", RelativeLayout.class);
    target.prevButton = Utils.findRequiredViewAsType(source, R.id.previous_question, "field 'prevButton'", ImageButton.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_question, "field 'nextButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TestFragment target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.answerLayout = null;
    target.submitTest = null;
    target.bottomLayout = null;
    target.radioGroup = null;
    target.layoutAnswers = null;
    target.prevButton = null;
    target.nextButton = null;
  }
}
