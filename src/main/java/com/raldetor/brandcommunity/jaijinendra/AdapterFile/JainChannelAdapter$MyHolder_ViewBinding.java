/*
 * Binds the image, title and card views of a JainChannelAdapter.MyHolder by id from a row view,
 * and clears those fields again in unbind. Utils.findRequiredViewAsType fails with an exception
 * naming the field when a view is absent or of another type.
 */
package com.raldetor.brandcommunity.jaijinendra.AdapterFile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class JainChannelAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which lets a second unbind be detected.
   */
  private JainChannelAdapter.MyHolder target;

  public JainChannelAdapter$MyHolder_ViewBinding(JainChannelAdapter.MyHolder target, View source) {
    this.target = target;

    target.imageMag = Utils.findRequiredViewAsType(source, R.id.imageMag, "field 'imageMag'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cvMain'", CardView.class);
  }

  @Override
  public void unbind() {
    JainChannelAdapter.MyHolder target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views.
    target.imageMag = null;
    target.title = null;
    target.cvMain = null;
  }
}
