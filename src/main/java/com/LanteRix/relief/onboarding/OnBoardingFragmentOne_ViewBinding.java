/*
 * Routes the next button in OnBoardingFragmentOne's layout to its setNextBtn handler and detaches
 * it again on unbind.
 */
package com.LanteRix.relief.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class OnBoardingFragmentOne_ViewBinding implements Unbinder {
  private OnBoardingFragmentOne target;

  private View view2131296448;

  @UiThread
  public OnBoardingFragmentOne_ViewBinding(final OnBoardingFragmentOne target, View source) {
    this.target = target;

    View view;
    // Fails immediately if the layout has no next button, instead of leaving the click unwired.
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_one, "method 'setNextBtn'");
    view2131296448 = view;
    // Debouncing drops rapid repeat taps.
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
    OnBoardingFragmentOne target = this.target;
    // Unbinding twice throws because target is cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener frees the button's reference to the fragment.
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
  }
}
