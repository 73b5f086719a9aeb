/*
 * Binds a MatchAdapter row's device-name text and remove icon from the row layout and clears both
 * on unbind. Both lookups are required, so a missing id or wrong view type throws while the holder
 * is created, and unbinding twice throws.
 */
package com.LanteRix.relief.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class MatchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MatchAdapter.ViewHolder target;

  @UiThread
  public MatchAdapter$ViewHolder_ViewBinding(MatchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.deviceName = Utils.findRequiredViewAsType(source, R.id.label_match_relief_cell_item, "field 'deviceName'", TextView.class);
    target.removeDevice = Utils.findRequiredViewAsType(source, R.id.close_match_relief_cell_item, "field 'removeDevice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.deviceName = null;
    target.removeDevice = null;
  }
}
