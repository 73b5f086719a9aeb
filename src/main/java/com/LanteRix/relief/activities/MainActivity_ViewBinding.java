/*
 * Binds MainActivity's battery image, both start buttons and the share button, and sets click
 * listeners that forward to onButtonClick, setOnBtnInactive, share and onSettingClick. Each lookup
 * is required and checked against its expected type. The kept views let unbind remove those
 * listeners later. The one-argument constructor binds against the window's decor view.
 */
package com.LanteRix.relief.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view824;

  private View view823;

  private View view825;

  private View view829;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.batteryImage = Utils.findRequiredViewAsType(source, R.id.battery_img, "field 'batteryImage'", ImageView.class);
    // One lookup serves both the field and the click handler. castView checks that the view is an
    // ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.on_btn_main_activity, "field 'onBtnActive' and method 'onButtonClick'");
    target.onBtnActive = Utils.castView(view, R.id.on_btn_main_activity, "field 'onBtnActive'", ImageView.class);
    view824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_btn_main_activity_dark, "field 'onBtnInactive' and method 'setOnBtnInactive'");
    target.onBtnInactive = Utils.castView(view, R.id.on_btn_main_activity_dark, "field 'onBtnInactive'", ImageView.class);
    view823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnBtnInactive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
    target.shareBtn = Utils.castView(view, R.id.share_btn, "field 'shareBtn'", TextView.class);
    view825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    // The settings button is bound only for its click; MainActivity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'onSettingClick'");
    view829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run once; after target is cleared, a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryImage = null;
    target.onBtnActive = null;
    target.onBtnInactive = null;
    target.shareBtn = null;

    // The anonymous listeners capture target, so clearing them stops the views from holding the
    // activity after unbinding.
    view824.setOnClickListener(null);
    view824 = null;
    view823.setOnClickListener(null);
    view823 = null;
    view825.setOnClickListener(null);
    view825 = null;
    view829.setOnClickListener(null);
    view829 = null;
  }
}
