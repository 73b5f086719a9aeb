/*
 * Binds a HelpAdapter row's label, icon and separator views from the row layout, and clears them
 * again on unbind, which may run only once.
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

public class HelpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpAdapter.ViewHolder target;

  @UiThread
  public HelpAdapter$ViewHolder_ViewBinding(HelpAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a row layout missing any of these ids throws while the holder
    // is being built.
    target.label = Utils.findRequiredViewAsType(source, R.id.help_label, "field 'label'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.help_btn, "field 'img'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.view_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.img = null;
    target.separator = null;
  }
}
