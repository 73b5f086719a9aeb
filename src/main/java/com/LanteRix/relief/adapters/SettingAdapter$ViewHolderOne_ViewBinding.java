/*
 * Fills the label, heat switch and separator fields of the first-layout settings row holder from
 * its inflated row view, then nulls them in unbind so the holder no longer points at those views.
 * Each lookup is required, so a row layout lacking one of these ids fails while the binding is
 * constructed.
 */
package com.LanteRix.relief.adapters;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class SettingAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private SettingAdapter.ViewHolderOne target;

  @UiThread
  public SettingAdapter$ViewHolderOne_ViewBinding(SettingAdapter.ViewHolderOne target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label_setting_cell_item, "field 'label'", TextView.class);
    target.switchHeat = Utils.findRequiredViewAsType(source, R.id.switch_heat, "field 'switchHeat'", Switch.class);
    target.separator = Utils.findRequiredView(source, R.id.view_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.ViewHolderOne target = this.target;
    // Nulling target before the fields means a repeated unbind hits this check rather than passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.switchHeat = null;
    target.separator = null;
  }
}
