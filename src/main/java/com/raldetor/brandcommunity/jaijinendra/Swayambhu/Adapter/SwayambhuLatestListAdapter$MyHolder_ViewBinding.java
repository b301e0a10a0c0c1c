/*
 * Wires a list row's views into SwayambhuLatestListAdapter.MyHolder: the constructor finds each of
 * the eight child views by id in the row and stores it in the matching holder field, and unbind
 * later sets those fields back to null. The holder must be bound before the adapter touches its
 * views.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuLatestListAdapter$MyHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the holder; it is null once unbound.
     */
    private SwayambhuLatestListAdapter.MyHolder target;

    public SwayambhuLatestListAdapter$MyHolder_ViewBinding(SwayambhuLatestListAdapter.MyHolder target, View source) {
        this.target = target;

        // Each lookup is required: the quoted text names the field in the error raised when the id
        // is absent or the view has another type.
        target.cbList = Utils.findRequiredViewAsType(source, R.id.cb_list, "field 'cbList'", CheckBox.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPatrika = Utils.findRequiredViewAsType(source, R.id.tv_patrika, "field 'tvPatrika'", TextView.class);
        target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvJid = Utils.findRequiredViewAsType(source, R.id.tv_jid, "field 'tvJid'", TextView.class);
        target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cvMain'", CardView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SwayambhuLatestListAdapter.MyHolder target = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbList = null;
        target.tvName = null;
        target.tvPatrika = null;
        target.tvPayment = null;
        target.tvResult = null;
        target.tvJid = null;
        target.cvMain = null;
        target.llMain = null;
    }
}
