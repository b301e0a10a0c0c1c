/*
 * Connects Splash_Screen_Two's annotated fields to views in its layout and routes clicks on ten of
 * those views to target.onViewClicked. The one-argument constructor searches the activity's decor
 * view, so setContentView must already have run. Each required lookup throws an
 * IllegalStateException that includes its description string when the id is missing, and castView
 * does the same when the view has an unexpected type. unbind undoes all of this: it nulls the
 * activity's fields and removes every listener, and it may be called only once per binding.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldetor.brandcommunity.jaijinendra.R;

public class Splash_Screen_Two_ViewBinding implements Unbinder {
  private Splash_Screen_Two target;

  /**
   * References to the ten clickable views are kept only so unbind can remove their listeners.
   */
  private View tvVjsLinkView;
  private View cvVjsView;
  private View tvJbnLinkView;
  private View cvJbnView;
  private View cvSwayambhuView;
  private View cvJsvView;
  private View cvNextView;
  private View tvSwayambhuLinkView;
  private View tvDtsLinkView;
  private View cvDtsView;

  public Splash_Screen_Two_ViewBinding(Splash_Screen_Two target) {
    // Delegates to the two-argument constructor, using the window's root view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public Splash_Screen_Two_ViewBinding(final Splash_Screen_Two target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message when the view cannot be found
    // or cast.
    view = Utils.findRequiredView(source, R.id.tv_vjs_link, "field 'tvVjsLink' and method 'onViewClicked'");
    target.tvVjsLink = Utils.castView(view, R.id.tv_vjs_link, "field 'tvVjsLink'", TextView.class);
    tvVjsLinkView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicks, so a
    // quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_vjs, "field 'cvVjs' and method 'onViewClicked'");
    target.cvVjs = Utils.castView(view, R.id.cv_vjs, "field 'cvVjs'", CardView.class);
    cvVjsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jbn_link, "field 'tvJbnLink' and method 'onViewClicked'");
    target.tvJbnLink = Utils.castView(view, R.id.tv_jbn_link, "field 'tvJbnLink'", TextView.class);
    tvJbnLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_jbn, "field 'cvJbn' and method 'onViewClicked'");
    target.cvJbn = Utils.castView(view, R.id.cv_jbn, "field 'cvJbn'", CardView.class);
    cvJbnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // textView38 gets a field only and no click listener, as do tvNext, ivNext and ll_next.
    target.textView38 = Utils.findRequiredViewAsType(source, R.id.textView38, "field 'textView38'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_swayambhu, "field 'cvSwayambhu' and method 'onViewClicked'");
    target.cvSwayambhu = Utils.castView(view, R.id.cv_swayambhu, "field 'cvSwayambhu'", CardView.class);
    cvSwayambhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_jsv, "field 'cvJsv' and method 'onViewClicked'");
    target.cvJsv = Utils.castView(view, R.id.cv_jsv, "field 'cvJsv'", CardView.class);
    cvJsvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_next, "field 'cvNext' and method 'onViewClicked'");
    target.cvNext = Utils.castView(view, R.id.cv_next, "field 'cvNext'", CardView.class);
    cvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_swayambhu_link, "field 'tvSwayambhuLink' and method 'onViewClicked'");
    target.tvSwayambhuLink = Utils.castView(view, R.id.tv_swayambhu_link, "field 'tvSwayambhuLink'", TextView.class);
    tvSwayambhuLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dts_link, "field 'tvDtsLink' and method 'onViewClicked'");
    target.tvDtsLink = Utils.castView(view, R.id.tv_dts_link, "field 'tvDtsLink'", TextView.class);
    tvDtsLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_dts, "field 'cvDts' and method 'onViewClicked'");
    target.cvDts = Utils.castView(view, R.id.cv_dts, "field 'cvDts'", CardView.class);
    cvDtsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_next is assigned last; onCreate starts its blink animation only after this constructor
    // returns.
    target.ll_next = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'll_next'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and then cleared before any other work, so a second call sees null and
    // throws.
    Splash_Screen_Two target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so using a bound field
    // after unbind fails.
    target.tvVjsLink = null;
    target.cvVjs = null;
    target.tvJbnLink = null;
    target.cvJbn = null;
    target.textView38 = null;
    target.cvSwayambhu = null;
    target.cvJsv = null;
    target.tvNext = null;
    target.ivNext = null;
    target.cvNext = null;
    target.tvSwayambhuLink = null;
    target.tvDtsLink = null;
    target.cvDts = null;
    target.ll_next = null;

    // Listeners are removed because each anonymous listener holds the activity, and a view that
    // outlives the activity would otherwise keep it reachable.
    tvVjsLinkView.setOnClickListener(null);
    tvVjsLinkView = null;
    cvVjsView.setOnClickListener(null);
    cvVjsView = null;
    tvJbnLinkView.setOnClickListener(null);
    tvJbnLinkView = null;
    cvJbnView.setOnClickListener(null);
    cvJbnView = null;
    cvSwayambhuView.setOnClickListener(null);
    cvSwayambhuView = null;
    cvJsvView.setOnClickListener(null);
    cvJsvView = null;
    cvNextView.setOnClickListener(null);
    cvNextView = null;
    tvSwayambhuLinkView.setOnClickListener(null);
    tvSwayambhuLinkView = null;
    tvDtsLinkView.setOnClickListener(null);
    tvDtsLinkView = null;
    cvDtsView.setOnClickListener(null);
    cvDtsView = null;
  }
}
