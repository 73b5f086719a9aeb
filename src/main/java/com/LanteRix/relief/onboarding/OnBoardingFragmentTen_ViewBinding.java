/*
 * Connects OnBoardingFragmentTen's two counter text fields and its four click methods to the
 * inflated layout, and undoes that link on unbind. Each required view is looked up in source and
 * fails with the given field or method description if absent. Each clickable view gets a
 * DebouncingOnClickListener that forwards the click to the fragment. unbind nulls the fields,
 * removes every listener and drops the target.
 */
package com.LanteRix.relief.onboarding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class OnBoardingFragmentTen_ViewBinding implements Unbinder {
  private OnBoardingFragmentTen target;

  /**
   * The four view fields here keep the clicked views so unbind can remove their listeners; in
   * order they hold the up arrow, down arrow, next button and back button.
   */
  private View view7f090154;

  private View view7f090061;

  private View view7f0900c2;

  private View view7f090023;

  @UiThread
  public OnBoardingFragmentTen_ViewBinding(final OnBoardingFragmentTen target, View source) {
    this.target = target;

    View view;
    target.minutesCounterTxt = Utils.findRequiredViewAsType(source, R.id.minutes_counter, "field 'minutesCounterTxt'", TextView.class);
    target.minTxt = Utils.findRequiredViewAsType(source, R.id.min_text, "field 'minTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_arrow, "method 'pressUpBtn'");
    view7f090154 = view;
    // Debouncing drops clicks that arrive in quick succession, so fast tapping on an arrow may
    // move the counter fewer times than tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressUpBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_arrow, "method 'pressDownBtn'");
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressDownBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_ten, "method 'setNextBtn'");
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNextBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setToolbarBackBtn'");
    view7f090023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbarBackBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingFragmentTen target = this.target;
    // Guards against a second unbind; target is nulled right after, so this check trips on the
    // next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minutesCounterTxt = null;
    target.minTxt = null;

    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f090023.setOnClickListener(null);
    view7f090023 = null;
  }
}
