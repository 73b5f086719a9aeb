/*
 * Assigns the label, value text and separator of the second-layout settings row holder from views
 * found by id in its row view, and clears them in unbind. A missing id fails when the binding is
 * built, and a second unbind throws.
 */
package com.LanteRix.relief.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class SettingAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private SettingAdapter.ViewHolderTwo target;

  @UiThread
  public SettingAdapter$ViewHolderTwo_ViewBinding(SettingAdapter.ViewHolderTwo target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label_setting_cell_item, "field 'label'", TextView.class);
    // SettingAdapter writes the fixed text Connected into this view rather than a value from its
    // data list.
    target.val = Utils.findRequiredViewAsType(source, R.id.val_setting_cell_item, "field 'val'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.view_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.ViewHolderTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.val = null;
    target.separator = null;
  }
}
