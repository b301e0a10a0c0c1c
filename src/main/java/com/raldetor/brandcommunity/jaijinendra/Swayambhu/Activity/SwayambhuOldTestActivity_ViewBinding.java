/*
 * Binds nine views of SwayambhuOldTestActivity's layout to the activity's fields, and later
 * releases them. Binding happens in the two-argument constructor, which looks each view up by id
 * under a root view. The one-argument constructor uses the window's decor view as that root.
 * unbind clears every field and can run only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuOldTestActivity_ViewBinding implements Unbinder {
  private SwayambhuOldTestActivity target;

  /**
   * The decor view holds the content view only after setContentView has run, so this constructor
   * must be called after that.
   */
  public SwayambhuOldTestActivity_ViewBinding(SwayambhuOldTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuOldTestActivity_ViewBinding(SwayambhuOldTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view has another
    // type; the quoted text names the field in that error message.
    target.llAnswerHint = Utils.findRequiredViewAsType(source, R.id.ll_answer_hint, "field 'llAnswerHint'", LinearLayout.class);
    target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
    target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
    target.buttonLock = Utils.findRequiredViewAsType(source, R.id.button_lock, "field 'buttonLock'", Button.class);
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields are touched, so a second call finds null
    // and throws instead of clearing twice.
    SwayambhuOldTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once binding ends.
    target.llAnswerHint = null;
    target.tvNotice1 = null;
    target.llDownload = null;
    target.rvData = null;
    target.tvError = null;
    target.llMain = null;
    target.buttonSave = null;
    target.buttonLock = null;
    target.linLayFooterControls = null;
  }
}
