/*
 * Connects a SwayambhuMenuActivity to its layout. The constructor finds each required view under a
 * root view, stores it in a field of the activity, and gives eight CardViews click listeners that
 * all forward to the activity's onViewClicked. The Button views, the LinearLayout and the
 * ScrollView are only assigned and get no listener. Each clickable view is also kept in a private
 * field so that unbind can detach its listener later. Construct the binding once and call unbind
 * once; a second unbind throws.
 */
package com.raldetor.brandcommunity.jaijinendra.Swayambhu.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class SwayambhuMenuActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private SwayambhuMenuActivity target;

  /**
   * This field and the seven after it hold the eight clickable CardViews. They are written only in
   * the two-argument constructor and exist so unbind can remove each listener.
   */
  private View view2131296349;

  private View view2131296350;

  private View view2131296351;

  private View view2131296352;

  private View view2131296353;

  private View view2131296354;

  private View view2131296355;

  private View view2131296356;

  public SwayambhuMenuActivity_ViewBinding(SwayambhuMenuActivity target) {
    // Uses the window's decor view as the search root, so every required view must already be in
    // the activity's content when this runs, or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public SwayambhuMenuActivity_ViewBinding(final SwayambhuMenuActivity target, View source) {
    this.target = target;

    View view;
    // Finds and casts in one call. The quoted text only names the field in the exception raised
    // when the view is absent or has the wrong type.
    target.llSanmatiPratiyogita = Utils.findRequiredViewAsType(source, R.id.ll_sanmati_pratiyogita, "field 'llSanmatiPratiyogita'", Button.class);
    // A plain lookup comes first because the same view feeds both the typed field and the
    // listener. The message names both the field and the onViewClicked method.
    view = Utils.findRequiredView(source, R.id.button_sanmati_pratiyogita, "field 'buttonSanmatiPratiyogita' and method 'onViewClicked'");
    target.buttonSanmatiPratiyogita = Utils.castView(view, R.id.button_sanmati_pratiyogita, "field 'buttonSanmatiPratiyogita'", CardView.class);
    view2131296349 = view;
    // The debouncing listener ignores a click that comes in right behind one still being handled,
    // so fast repeated taps do not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the clicked view, so the activity has to
        // tell the buttons apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // The next seven blocks repeat the same pattern: an assigned Button, then a CardView that is
    // stored, kept for unbind and given a forwarding listener.
    target.llNiyamavali = Utils.findRequiredViewAsType(source, R.id.ll_niyamavali, "field 'llNiyamavali'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_niyamavali, "field 'buttonNiyamavali' and method 'onViewClicked'");
    target.buttonNiyamavali = Utils.castView(view, R.id.button_niyamavali, "field 'buttonNiyamavali'", CardView.class);
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSansthaParichay = Utils.findRequiredViewAsType(source, R.id.ll_sanstha_parichay, "field 'llSansthaParichay'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_sanstha_parichay, "field 'buttonSansthaParichay' and method 'onViewClicked'");
    target.buttonSansthaParichay = Utils.castView(view, R.id.button_sanstha_parichay, "field 'buttonSansthaParichay'", CardView.class);
    view2131296351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llsampadkiya = Utils.findRequiredViewAsType(source, R.id.llsampadkiya, "field 'llsampadkiya'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_sampadkiya, "field 'buttonSampadkiya' and method 'onViewClicked'");
    target.buttonSampadkiya = Utils.castView(view, R.id.button_sampadkiya, "field 'buttonSampadkiya'", CardView.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llvijeta = Utils.findRequiredViewAsType(source, R.id.llvijeta, "field 'llvijeta'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_vijeta, "field 'buttonVijeta' and method 'onViewClicked'");
    target.buttonVijeta = Utils.castView(view, R.id.button_vijeta, "field 'buttonVijeta'", CardView.class);
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llpuraskarData = Utils.findRequiredViewAsType(source, R.id.llpuraskar_data, "field 'llpuraskarData'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_puraskar_data, "field 'buttonPuraskarData' and method 'onViewClicked'");
    target.buttonPuraskarData = Utils.castView(view, R.id.button_puraskar_data, "field 'buttonPuraskarData'", CardView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llyojana = Utils.findRequiredViewAsType(source, R.id.llyojana, "field 'llyojana'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_yojana, "field 'buttonYojana' and method 'onViewClicked'");
    target.buttonYojana = Utils.castView(view, R.id.button_yojana, "field 'buttonYojana'", CardView.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSampark = Utils.findRequiredViewAsType(source, R.id.ll_sampark, "field 'llSampark'", Button.class);
    view = Utils.findRequiredView(source, R.id.button_sampark, "field 'buttonSampark' and method 'onViewClicked'");
    target.buttonSampark = Utils.castView(view, R.id.button_sampark, "field 'buttonSampark'", CardView.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last two views are bound as LinearLayout and ScrollView only and have no click
    // handling.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the activity's fields are
    // nulled, so a second call fails at once instead of running again.
    SwayambhuMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references stops the activity from holding on to views after it no longer
    // needs them.
    target.llSanmatiPratiyogita = null;
    target.buttonSanmatiPratiyogita = null;
    target.llNiyamavali = null;
    target.buttonNiyamavali = null;
    target.llSansthaParichay = null;
    target.buttonSansthaParichay = null;
    target.llsampadkiya = null;
    target.buttonSampadkiya = null;
    target.llvijeta = null;
    target.buttonVijeta = null;
    target.llpuraskarData = null;
    target.buttonPuraskarData = null;
    target.llyojana = null;
    target.buttonYojana = null;
    target.llSampark = null;
    target.buttonSampark = null;
    target.relativeLayout = null;
    target.scrollView = null;

    // Each anonymous listener captured the final target, so removing it keeps views that outlive
    // the activity from keeping the activity reachable.
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
  }
}
