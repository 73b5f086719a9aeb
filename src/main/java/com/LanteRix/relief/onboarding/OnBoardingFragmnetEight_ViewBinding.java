/*
 * Generated binding for OnBoardingFragmnetEight that fills its matchBtn and background fields and
 * routes the match, back and skip buttons to setMatchBtn, setToolbarBackBtn and setSkipBtn. The
 * constructor does all lookups and listener wiring, and unbind clears fields and listeners once,
 * throwing on a second call.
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

public class OnBoardingFragmnetEight_ViewBinding implements Unbinder {
  private OnBoardingFragmnetEight target;

  /**
   * The three view references exist only so unbind can remove their click listeners.
   */
  private View matchBtnView;

  private View backBtnView;

  private View skipBtnView;

  @UiThread
  public OnBoardingFragmnetEight_ViewBinding(final OnBoardingFragmnetEight target, View source) {
    this.target = target;

    View view;
    // The match button is both a bound field and a click target, so one lookup serves both, and
    // castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.match_btn, "field 'matchBtn' and method 'setMatchBtn'");
    target.matchBtn = Utils.castView(view, R.id.match_btn, "field 'matchBtn'", TextView.class);
    matchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMatchBtn(p0);
      }
    });
    // The background is bound as a plain View because the fragment only changes its visibility.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'setToolbarBackBtn'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setToolbarBackBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_btn, "method 'setSkipBtn'");
    skipBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSkipBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnBoardingFragmnetEight target = this.target;
    // Clearing target first means any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.matchBtn = null;
    target.background = null;

    // Removing the listeners stops the button views from keeping the fragment alive through the
    // anonymous handlers.
    matchBtnView.setOnClickListener(null);
    matchBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    skipBtnView.setOnClickListener(null);
    skipBtnView = null;
  }
}
