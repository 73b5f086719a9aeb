/*
 * Generated binding that connects OnBoardingFragmentTwo's fields and click handlers to views in
 * its inflated layout. The constructor looks up the radio group, its three radio buttons and the
 * question text, then wires the back and next buttons to setBackBtn and setNextBtn. unbind
 * reverses this, and it can run only once per binding.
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

public class OnBoardingFragmentTwo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OnBoardingFragmentTwo target;

  /**
   * Kept only so unbind can detach the listener from the back button.
   */
  private View backBtnView;

  private View nextBtnView;

  @UiThread
  public OnBoardingFragmentTwo_ViewBinding(final OnBoardingFragmentTwo target, View source) {
    this.target = target;

    View view;
    // Each required lookup names the field it fills, so a layout missing one of these ids fails
    // here with that name rather than later with a null field.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonOne = Utils.findRequiredViewAsType(source, R.id.radio_btn_one_fragment_two, "field 'radioButtonOne'", RadioButton.class);
    target.radioButtonTwo = Utils.findRequiredViewAsType(source, R.id.radio_btn_two_fragment_two, "field 'radioButtonTwo'", RadioButton.class);
    target.radioButtonThree = Utils.findRequiredViewAsType(source, R.id.radio_btn_three_fragment_two, "field 'radioButtonThree'", RadioButton.class);
    target.questionTextview = Utils.findRequiredViewAsType(source, R.id.question_txt_fragment_two, "field 'questionTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setBackBtn'");
    backBtnView = view;
    // DebouncingOnClickListener drops a click that comes straight after another one, so a quick
    // double tap does not run setBackBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_two, "method 'setNextBtn'");
    nextBtnView = view;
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
    OnBoardingFragmentTwo target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.radioButtonOne = null;
    target.radioButtonTwo = null;
    target.radioButtonThree = null;
    target.questionTextview = null;

    // Listeners are cleared so the button views no longer hold a reference to the fragment.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
