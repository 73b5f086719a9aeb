/*
 * Connects OnBoardingFragmentFour's radio group, three radio buttons and question text to its
 * layout, and routes the back and next buttons to setToolbarBackBtn and submit; unbind reverses
 * this.
 */
package com.LanteRix.relief.onboarding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class OnBoardingFragmentFour_ViewBinding implements Unbinder {
  private OnBoardingFragmentFour target;

  /**
   * Kept only so unbind can remove this button's listener.
   */
  private View view2131296291;

  private View view2131296446;

  @UiThread
  public OnBoardingFragmentFour_ViewBinding(final OnBoardingFragmentFour target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is missing or the view is not the expected
    // type, so the fragment never sees a null field while bound.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_fragment_four, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonOne = Utils.findRequiredViewAsType(source, R.id.radio_btn_one_fragment_four, "field 'radioButtonOne'", RadioButton.class);
    target.radioButtonTwo = Utils.findRequiredViewAsType(source, R.id.radio_btn_two_fragment_four, "field 'radioButtonTwo'", RadioButton.class);
    target.radioButtonThree = Utils.findRequiredViewAsType(source, R.id.radio_btn_three_fragment_four, "field 'radioButtonThree'", RadioButton.class);
    target.questionTextview = Utils.findRequiredViewAsType(source, R.id.onboarding_question_four, "field 'questionTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setToolbarBackBtn'");
    view2131296291 = view;
    // Debouncing drops rapid repeat taps on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbarBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_four, "method 'submit'");
    view2131296446 = view;
    // Debouncing here keeps a double tap from submitting and requesting fragment Five twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingFragmentFour target = this.target;
    // Unbinding twice throws, and clearing target first is what makes that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment stays
    // on the back stack.
    target.radioGroup = null;
    target.radioButtonOne = null;
    target.radioButtonTwo = null;
    target.radioButtonThree = null;
    target.questionTextview = null;

    view2131296291.setOnClickListener(null);
    view2131296291 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
  }
}
