/*
 * Connects OnBoardingFragmentSix's view fields and click methods to the inflated layout, and later
 * undoes that link. The constructor fills wheelView and questionTextview and routes back and next
 * clicks to setToolbarBackBtn and setNextBtn. unbind clears those fields and listeners so the
 * fragment keeps no views after its view is destroyed.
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

public class OnBoardingFragmentSix_ViewBinding implements Unbinder {
  private OnBoardingFragmentSix target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View view7f090023;

  /**
   * Kept only so unbind can detach the next button's listener.
   */
  private View view7f0900c1;

  @UiThread
  public OnBoardingFragmentSix_ViewBinding(final OnBoardingFragmentSix target, View source) {
    this.target = target;

    View view;
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
    target.questionTextview = Utils.findRequiredViewAsType(source, R.id.onboarding_question_six, "field 'questionTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setToolbarBackBtn'");
    view7f090023 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // forwards a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbarBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_six, "method 'setNextBtn'");
    view7f0900c1 = view;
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
    OnBoardingFragmentSix target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView = null;
    target.questionTextview = null;

    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}
