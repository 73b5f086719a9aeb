/*
 * Connects OnBoardingFragmentFive's annotated fields to views in its inflated layout and routes
 * the back and next buttons to its handler methods; unbind undoes both and may run only once.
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
import com.zyyoona7.wheel.WheelView;

public class OnBoardingFragmentFive_ViewBinding implements Unbinder {
  private OnBoardingFragmentFive target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296291;

  private View view2131296445;

  @UiThread
  public OnBoardingFragmentFive_ViewBinding(final OnBoardingFragmentFive target, View source) {
    this.target = target;

    View view;
    // The required lookups fail at once if the id is absent from the layout or the view has
    // another type, rather than leaving a null field.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
    target.questionTextview = Utils.findRequiredViewAsType(source, R.id.onboarding_question_five, "field 'questionTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setToolbarBackBtn'");
    view2131296291 = view;
    // A debouncing listener drops rapid repeat taps, so one quick double tap cannot trigger two
    // navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbarBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_five, "method 'setNextBtn'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNextBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingFragmentFive target = this.target;
    // A second unbind throws; the fragment calls it once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;
    target.questionTextview = null;

    // Listeners are cleared before the references are dropped so the buttons no longer hold the
    // fragment.
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
  }
}
