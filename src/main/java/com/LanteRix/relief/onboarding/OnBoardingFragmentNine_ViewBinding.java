/*
 * Connects OnBoardingFragmentNine's degree label, seek bar and reading label to its layout, and
 * routes the next and back buttons to its handlers; unbind undoes this and allows one call only.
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

public class OnBoardingFragmentNine_ViewBinding implements Unbinder {
  private OnBoardingFragmentNine target;

  /**
   * Holds the next button so unbind can detach its listener.
   */
  private View view2131296447;

  private View view2131296291;

  @UiThread
  public OnBoardingFragmentNine_ViewBinding(final OnBoardingFragmentNine target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once on a missing id or wrong view type, so no bound field is left
    // null.
    target.degreeTextview = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degreeTextview'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.seekBarIndicator = Utils.findRequiredViewAsType(source, R.id.slider_counter, "field 'seekBarIndicator'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn_fragment_nine, "method 'setNextBtn'");
    view2131296447 = view;
    // Debouncing stops a double tap from requesting fragment Ten twice.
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
    OnBoardingFragmentNine target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.degreeTextview = null;
    target.seekBar = null;
    target.seekBarIndicator = null;

    // Listeners are removed so the buttons no longer reference the fragment.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296291.setOnClickListener(null);
    view2131296291 = null;
  }
}
