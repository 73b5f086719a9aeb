/*
 * Connects OnBoardingFragmentThree's SeekBar, counter label and question label, plus its back and
 * next click methods, to the inflated layout. The constructor assigns the fields and attaches
 * debouncing listeners that call into the fragment. unbind clears the fields and listeners and can
 * run only once per binding.
 */
package com.LanteRix.relief.onboarding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class OnBoardingFragmentThree_ViewBinding implements Unbinder {
  private OnBoardingFragmentThree target;

  /**
   * Back button view, kept so unbind can remove its listener.
   */
  private View view7f090023;

  /**
   * Next button view, kept for the same reason.
   */
  private View view7f0900c3;

  @UiThread
  public OnBoardingFragmentThree_ViewBinding(final OnBoardingFragmentThree target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at bind time, with the quoted description in the
    // message.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.seekBarIndicator = Utils.findRequiredViewAsType(source, R.id.slider_counter, "field 'seekBarIndicator'", TextView.class);
    target.questionTxt = Utils.findRequiredViewAsType(source, R.id.onboarding_question_three, "field 'questionTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setToolbarBackBtn'");
    view7f090023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbarBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_three, "method 'setNextBtn'");
    view7f0900c3 = view;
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
    OnBoardingFragmentThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above.
    this.target = null;

    target.seekBar = null;
    target.seekBarIndicator = null;
    target.questionTxt = null;

    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f0900c3.setOnClickListener(null);
    view7f0900c3 = null;
  }
}
