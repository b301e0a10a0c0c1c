/*
 * Connects the ivImage, tvName and llMain fields of SanmSlideMenuAdapter.MyHolder to the views of
 * an inflated menu row, and clears them again on unbind.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SanmSlideMenuAdapter$MyHolder_ViewBinding implements Unbinder {
  private SanmSlideMenuAdapter.MyHolder target;

  public SanmSlideMenuAdapter$MyHolder_ViewBinding(SanmSlideMenuAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, and the
    // quoted field name goes into that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SanmSlideMenuAdapter.MyHolder target = this.target;
    // unbind works only once: the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.llMain = null;
  }
}
