/*
 * Binds SessionActivity's views and click handlers from a root view, then releases them again. The
 * constructor looks up each required view, stores it in the activity's fields, and attaches a
 * debounced click listener that forwards to the matching activity method. Five clickable views are
 * also kept in this object's own fields. unbind may run only once, after binding; it clears the
 * activity fields, detaches the five listeners and drops the stored views.
 */
package com.LanteRix.relief.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class SessionActivity_ViewBinding implements Unbinder {
  private SessionActivity target;

  /**
   * The five view fields keep the clickable views only so that unbind can remove their listeners
   * later.
   */
  private View view7f090154;

  private View view7f090061;

  private View view7f0900ca;

  private View view7f090113;

  private View view7f090110;

  @UiThread
  public SessionActivity_ViewBinding(SessionActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionActivity_ViewBinding(final SessionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // field text names the failing binding in that error.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.seekBarIndicator = Utils.findRequiredViewAsType(source, R.id.slider_counter, "field 'seekBarIndicator'", TextView.class);
    target.degreeTextview = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degreeTextview'", TextView.class);
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.battery_img, "field 'batteryImg'", ImageView.class);
    target.minutesCounterTxt = Utils.findRequiredViewAsType(source, R.id.minutes_counter, "field 'minutesCounterTxt'", TextView.class);
    target.minTextview = Utils.findRequiredViewAsType(source, R.id.min, "field 'minTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_arrow, "field 'upImg' and method 'pressUpBtn'");
    target.upImg = Utils.castView(view, R.id.up_arrow, "field 'upImg'", ImageView.class);
    view7f090154 = view;
    // The debouncing listener ignores extra taps until it re-enables itself on the main thread, so
    // a quick double tap calls pressUpBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressUpBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_arrow, "field 'downImg' and method 'pressDownBtn'");
    target.downImg = Utils.castView(view, R.id.down_arrow, "field 'downImg'", ImageView.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressDownBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.off_btn_session_activity, "field 'offBtn' and method 'clickOnOffBtn'");
    target.offBtn = Utils.castView(view, R.id.off_btn_session_activity, "field 'offBtn'", ImageView.class);
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnOffBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    view7f090113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    // The settings button gets only a click handler and the activity keeps no field for it, so it
    // is reached only through view7f090110.
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'clickOnSettingBtn'");
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnSettingBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionActivity target = this.target;
    // A second unbind fails here instead of writing through a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.seekBarIndicator = null;
    target.degreeTextview = null;
    target.batteryImg = null;
    target.minutesCounterTxt = null;
    target.minTextview = null;
    target.upImg = null;
    target.downImg = null;
    target.offBtn = null;
    target.shareBtn = null;

    // Detaching each listener removes the anonymous class, and with it the activity reference, so
    // the views no longer reference the activity through it.
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
  }
}
