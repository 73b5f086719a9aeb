/*
 * Binds MainActivitySettings' battery image field and connects the close view to its close method,
 * using ButterKnife's required-view lookups. The one-argument constructor binds against the
 * window's decor view. unbind clears the field and the listener, and it may run only once.
 */
package com.LanteRix.relief.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class MainActivitySettings_ViewBinding implements Unbinder {
  private MainActivitySettings target;

  private View view804;

  @UiThread
  public MainActivitySettings_ViewBinding(MainActivitySettings target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivitySettings_ViewBinding(final MainActivitySettings target, View source) {
    this.target = target;

    View view;
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.battery_img, "field 'batteryImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view804 = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
    // close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivitySettings target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryImg = null;

    view804.setOnClickListener(null);
    view804 = null;
  }
}
