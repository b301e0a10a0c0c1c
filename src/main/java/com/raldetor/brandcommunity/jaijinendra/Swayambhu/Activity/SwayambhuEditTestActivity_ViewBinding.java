/*
 * Connects SwayambhuEditTestActivity's layout to its annotated fields and wires clicks on five
 * views through debouncing listeners. It keeps those five views so unbind can detach their
 * listeners. Each id is looked up under a root view, and a missing view or one of another type
 * fails with the field's description. unbind nulls the fields, removes the listeners, and may run
 * only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Binds the views of SwayambhuEditTestActivity and sends clicks on save, lock, notice1, notice2 and
 * notice3 to target.onViewClicked. That method has to tell these views apart by id.
 */
public class SwayambhuEditTestActivity_ViewBinding implements Unbinder {
    private SwayambhuEditTestActivity target;

    /**
     * These are kept only so unbind can remove the click listeners. Each anonymous listener holds
     * target, so a listener left attached would keep the activity reachable from its view.
     */
    private View viewSaveButton;
    private View viewLockButton;
    private View viewNotice1;
    private View viewNotice2;
    private View viewNotice3;

    public SwayambhuEditTestActivity_ViewBinding(SwayambhuEditTestActivity target) {
        // Uses the decor view as the root, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SwayambhuEditTestActivity_ViewBinding(final SwayambhuEditTestActivity target, View source) {
        this.target = target;

        target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
        target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
        View view;
        // findRequiredView and castView split the lookup from the type check: the untyped view
        // receives the listener, and the field gets the Button type.
        view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'onViewClicked'");
        target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
        viewSaveButton = view;
        // DebouncingOnClickListener ignores a click that arrives before its posted reset runs, so
        // a fast double tap produces a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_lock, "field 'buttonLock' and method 'onViewClicked'");
        target.buttonLock = Utils.castView(view, R.id.button_lock, "field 'buttonLock'", Button.class);
        viewLockButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llAnswerHint = Utils.findRequiredViewAsType(source, R.id.ll_answer_hint, "field 'llAnswerHint'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_notice1, "field 'tvNotice1' and method 'onViewClicked'");
        target.tvNotice1 = Utils.castView(view, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
        viewNotice1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notice2, "field 'tvNotice2' and method 'onViewClicked'");
        target.tvNotice2 = Utils.castView(view, R.id.tv_notice2, "field 'tvNotice2'", TextView.class);
        viewNotice2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notice3, "field 'tv_notice3' and method 'onViewClicked'");
        target.tv_notice3 = Utils.castView(view, R.id.tv_notice3, "field 'tv_notice3'", TextView.class);
        viewNotice3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llDownload is bound without a click listener.
        target.llDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SwayambhuEditTestActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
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
        target.tvNotice2 = null;
        target.tv_notice3 = null;
        target.llDownload = null;

        // The listeners are detached after the fields are cleared, and the view references are
        // nulled, so this binding holds no views after unbind.
        viewSaveButton.setOnClickListener(null);
        viewSaveButton = null;
        viewLockButton.setOnClickListener(null);
        viewLockButton = null;
        viewNotice1.setOnClickListener(null);
        viewNotice1 = null;
        viewNotice2.setOnClickListener(null);
        viewNotice2 = null;
        viewNotice3.setOnClickListener(null);
        viewNotice3 = null;
    }
}
