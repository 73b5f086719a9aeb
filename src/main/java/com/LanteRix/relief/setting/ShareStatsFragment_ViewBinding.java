/*
 * The constructor stores the view with id share_stats_recyclerView into the fragment's
 * recyclerView field; unbind first drops its own target reference, then clears that field.
 */
package com.LanteRix.relief.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

/**
 * Binds ShareStatsFragment's stats list from source and clears it in unbind.
 */
public class ShareStatsFragment_ViewBinding implements Unbinder {
  private ShareStatsFragment target;

  @UiThread
  public ShareStatsFragment_ViewBinding(ShareStatsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.share_stats_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareStatsFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
