/*
 * Binds the label and separator views of a fourth-layout settings row holder by looking up
 * required ids in the row's inflated view, and clears those references on unbind. The constructor
 * fills the holder's fields, and unbind can succeed only once per binding.
 */
package com.LanteRix.relief.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class SettingAdapter$ViewHolderFour_ViewBinding implements Unbinder {
  private SettingAdapter.ViewHolderFour target;

  @UiThread
  public SettingAdapter$ViewHolderFour_ViewBinding(SettingAdapter.ViewHolderFour target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label_setting_cell_item, "field 'label'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.view_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.ViewHolderFour target = this.target;
    // Because target is nulled right after this check, a second unbind lands here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.separator = null;
  }
}
