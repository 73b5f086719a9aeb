/*
 * Routes the next and back buttons in OnBoardingFragmentSeven's layout to setNextBtn and
 * setToolbarBackBtn, and on unbind detaches both listeners.
 */
package com.LanteRix.relief.onboarding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class OnBoardingFragmentSeven_ViewBinding implements Unbinder {
  private OnBoardingFragmentSeven target;

  /**
   * The two button views are kept only so unbind can remove their listeners.
   */
  private View view2131296444;

  private View view2131296291;

  @UiThread
  public OnBoardingFragmentSeven_ViewBinding(final OnBoardingFragmentSeven target, View source) {
    this.target = target;

    View view;
    // Required lookups fail immediately if either button id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'setNextBtn'");
    view2131296444 = view;
    // Debouncing keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNextBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setToolbarBackBtn'");
    view2131296291 = view;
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
    OnBoardingFragmentSeven target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
  }
}
