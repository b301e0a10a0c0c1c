/*
 * Wires a SwayambhuListFragment to the views found under a source view. Each required id is looked
 * up and cast into the fragment's field. The link row, the new-registration button and the payment
 * button also get debouncing listeners that all call the fragment's single onViewClicked. unbind
 * nulls every field and detaches those three listeners, and a second call throws. The class has no
 * one-argument constructor, so the caller must pass the view to search, such as the fragment's
 * inflated root.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * Binds the views and clicks that the class's @BindView and @OnClick name (ButterKnife's generated
 * form, which the sources lacked for this class).
 */
public class SwayambhuListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; the guard in unbind relies on that.
   */
  private SwayambhuListFragment target;

  /**
   * Raw views are kept only so that unbind can detach their listeners.
   */
  private View buttonNewRegView;

  private View buttonPaymentView;

  private View llVjsLinkView;

  @UiThread
  public SwayambhuListFragment_ViewBinding(final SwayambhuListFragment target, View source) {
    this.target = target;

    View view;
    target.linLayFooterControls = Utils.findRequiredViewAsType(source, R.id.linLayFooterControls, "field 'linLayFooterControls'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvNotice1 = Utils.findRequiredViewAsType(source, R.id.tv_notice1, "field 'tvNotice1'", TextView.class);
    // The description names both the field and the method, so the error for a missing view
    // mentions both.
    view = Utils.findRequiredView(source, R.id.ll_vjs_link, "field 'llVjsLink' and method 'onViewClicked'");
    target.llVjsLink = Utils.castView(view, R.id.ll_vjs_link, "field 'llVjsLink'", LinearLayout.class);
    llVjsLinkView = view;
    // All three listeners call the same onViewClicked, so the fragment has to branch on
    // clicked.getId(). Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvJidNotice = Utils.findRequiredViewAsType(source, R.id.tv_jid_notice, "field 'tvJidNotice'", TextView.class);
    target.tvJidName = Utils.findRequiredViewAsType(source, R.id.tv_jid_name, "field 'tvJidName'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_new_reg, "field 'buttonNewReg' and method 'onViewClicked'");
    target.buttonNewReg = Utils.castView(view, R.id.button_new_reg, "field 'buttonNewReg'", Button.class);
    buttonNewRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_payment, "field 'buttonPayment' and method 'onViewClicked'");
    target.buttonPayment = Utils.castView(view, R.id.button_payment, "field 'buttonPayment'", Button.class);
    buttonPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llMain is cast to RelativeLayout, so a layout that gives this id another view type fails
    // here at bind time.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwayambhuListFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linLayFooterControls = null;
    target.fab = null;
    target.tvNotice = null;
    target.tvNotice1 = null;
    target.llVjsLink = null;
    target.tvJidNotice = null;
    target.tvJidName = null;
    target.tvError = null;
    target.rvData = null;
    target.buttonNewReg = null;
    target.buttonPayment = null;
    target.llMain = null;

    // Detaching the listeners stops these views from calling into the fragment after the binding
    // is cleared.
    buttonNewRegView.setOnClickListener(null);
    buttonNewRegView = null;
    buttonPaymentView.setOnClickListener(null);
    buttonPaymentView = null;
    llVjsLinkView.setOnClickListener(null);
    llVjsLinkView = null;
  }
}
