/*
 * Connects the nine annotated view fields of SanmatiEditOldTestActivity to views in a layout and
 * later releases them. The constructors look up each id under a root view and assign the view to
 * the matching field. unbind sets every one of those fields back to null and can run only once per
 * binding.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

@SuppressWarnings("All")
public class SanmatiEditOldTestActivity_ViewBinding implements Unbinder {
    private SanmatiEditOldTestActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public SanmatiEditOldTestActivity_ViewBinding(SanmatiEditOldTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SanmatiEditOldTestActivity_ViewBinding(SanmatiEditOldTestActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type raises an error whose message
        // names the field, e.g. "field 'rvData'".
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
        target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
        target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
        target.buttonLock = Utils.findRequiredViewAsType(source, R.id.button_lock, "field 'buttonLock'", Button.class);
        target.llAnswerHint = Utils.findRequiredViewAsType(source, R.id.ll_answer_hint, "field 'llAnswerHint'", LinearLayout.class);
        target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
        target.rgAns = Utils.findRequiredViewAsType(source, R.id.rg_ans, "field 'rgAns'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        SanmatiEditOldTestActivity target = this.target;
        // Because target is cleared first, a second unbind fails with this exception instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvData = null;
        target.tvError = null;
        target.llMain = null;
        target.linLayFooterControls = null;
        target.buttonSave = null;
        target.buttonLock = null;
        target.llAnswerHint = null;
        target.tvNotice1 = null;
        target.rgAns = null;
    }
}
