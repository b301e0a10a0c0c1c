/*
 * Wires SanmatiMenuActivity's menu layout to its fields and routes clicks on its nine menu buttons
 * to the activity's single onViewClicked handler. The constructor looks up every view in the
 * source tree, casts the buttons and layouts to their declared widget types, and keeps each
 * clickable view in a private field so unbind can detach its listener later. The one-argument
 * constructor searches the window's decor view, so it must run after the content view is set.
 * unbind nulls the activity's view fields, detaches all nine listeners and clears the target, and
 * may be called only once.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

/**
 * A non-null target means the bindings are live; unbind sets it to null, and that null is how a
 * second unbind is detected.
 */
public class SanmatiMenuActivity_ViewBinding implements Unbinder {
  private SanmatiMenuActivity target;

  /**
   * Each BoundView field keeps the exact view that received a listener. unbind nulls the
   * activity's button fields before it removes the listeners, so it cannot reach the buttons
   * through those fields and needs these copies instead.
   */
  private View pratiyogitaBoundView;

  private View niyamavaliBoundView;

  private View sansthaParichayBoundView;

  private View sampadkiyaBoundView;

  private View vijetaBoundView;

  private View puraskarDataBoundView;

  private View qsnBookBoundView;

  private View yojanaBoundView;

  private View samparkBoundView;

  public SanmatiMenuActivity_ViewBinding(SanmatiMenuActivity target) {
    // Searching the decor view covers the whole window, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SanmatiMenuActivity_ViewBinding(final SanmatiMenuActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field if the id is absent,
    // so a layout that drops an id fails at bind time rather than as a later null dereference.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    // The view is looked up once and used for both the field and the click handler. castView
    // checks that it is a Button and puts the description string in the error if it is not.
    view = Utils.findRequiredView(source, R.id.button_sanmati_pratiyogita, "field 'buttonSanmatiPratiyogita' and method 'onViewClicked'");
    target.buttonSanmatiPratiyogita = Utils.castView(view, R.id.button_sanmati_pratiyogita, "field 'buttonSanmatiPratiyogita'", Button.class);
    pratiyogitaBoundView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap is handled once. Every button forwards to the same onViewClicked,
    // which must tell the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_niyamavali, "field 'buttonNiyamavali' and method 'onViewClicked'");
    target.buttonNiyamavali = Utils.castView(view, R.id.button_niyamavali, "field 'buttonNiyamavali'", Button.class);
    niyamavaliBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layouts and divider lines are bound only as fields, with no listener, so unbind only has to
    // null them and does not track them separately.
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.lineHorizontal1 = Utils.findRequiredView(source, R.id.line_horizontal_1, "field 'lineHorizontal1'");
    view = Utils.findRequiredView(source, R.id.button_sanstha_parichay, "field 'buttonSansthaParichay' and method 'onViewClicked'");
    target.buttonSansthaParichay = Utils.castView(view, R.id.button_sanstha_parichay, "field 'buttonSansthaParichay'", Button.class);
    sansthaParichayBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sampadkiya, "field 'buttonSampadkiya' and method 'onViewClicked'");
    target.buttonSampadkiya = Utils.castView(view, R.id.button_sampadkiya, "field 'buttonSampadkiya'", Button.class);
    sampadkiyaBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.lineHorizontal2 = Utils.findRequiredView(source, R.id.line_horizontal_2, "field 'lineHorizontal2'");
    view = Utils.findRequiredView(source, R.id.button_vijeta, "field 'buttonVijeta' and method 'onViewClicked'");
    target.buttonVijeta = Utils.castView(view, R.id.button_vijeta, "field 'buttonVijeta'", Button.class);
    vijetaBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_puraskar_data, "field 'buttonPuraskarData' and method 'onViewClicked'");
    target.buttonPuraskarData = Utils.castView(view, R.id.button_puraskar_data, "field 'buttonPuraskarData'", Button.class);
    puraskarDataBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout_4, "field 'linearLayout4'", LinearLayout.class);
    target.lineHorizontal4 = Utils.findRequiredView(source, R.id.line_horizontal_4, "field 'lineHorizontal4'");
    view = Utils.findRequiredView(source, R.id.button_qsn_book, "field 'buttonQsnBook' and method 'onViewClicked'");
    target.buttonQsnBook = Utils.castView(view, R.id.button_qsn_book, "field 'buttonQsnBook'", Button.class);
    qsnBookBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_yojana, "field 'buttonYojana' and method 'onViewClicked'");
    target.buttonYojana = Utils.castView(view, R.id.button_yojana, "field 'buttonYojana'", Button.class);
    yojanaBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_sampark, "field 'buttonSampark' and method 'onViewClicked'");
    target.buttonSampark = Utils.castView(view, R.id.button_sampark, "field 'buttonSampark'", Button.class);
    samparkBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout_5, "field 'linearLayout5'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local before clearing this.target lets the rest of the method null
    // the activity's fields, while a second call fails fast at the check below.
    SanmatiMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the old view tree, so the activity
    // no longer holds those views after unbind.
    target.topDivider = null;
    target.buttonSanmatiPratiyogita = null;
    target.buttonNiyamavali = null;
    target.linearLayout2 = null;
    target.lineHorizontal1 = null;
    target.buttonSansthaParichay = null;
    target.buttonSampadkiya = null;
    target.linearLayout3 = null;
    target.lineHorizontal2 = null;
    target.buttonVijeta = null;
    target.buttonPuraskarData = null;
    target.linearLayout4 = null;
    target.lineHorizontal4 = null;
    target.buttonQsnBook = null;
    target.buttonYojana = null;
    target.buttonSampark = null;
    target.linearLayout5 = null;
    target.relativeLayout = null;
    target.scrollView = null;

    // Removing each listener breaks the anonymous listener's link back to the activity, which it
    // captured as the final target parameter.
    pratiyogitaBoundView.setOnClickListener(null);
    pratiyogitaBoundView = null;
    niyamavaliBoundView.setOnClickListener(null);
    niyamavaliBoundView = null;
    sansthaParichayBoundView.setOnClickListener(null);
    sansthaParichayBoundView = null;
    sampadkiyaBoundView.setOnClickListener(null);
    sampadkiyaBoundView = null;
    vijetaBoundView.setOnClickListener(null);
    vijetaBoundView = null;
    puraskarDataBoundView.setOnClickListener(null);
    puraskarDataBoundView = null;
    qsnBookBoundView.setOnClickListener(null);
    qsnBookBoundView = null;
    yojanaBoundView.setOnClickListener(null);
    yojanaBoundView = null;
    samparkBoundView.setOnClickListener(null);
    samparkBoundView = null;
  }
}
