/*
 * Connects the label, image button and separator of the third-layout settings row holder to views
 * found by id in its inflated row view, and releases them in unbind. Each lookup is required, so a
 * missing id fails when the binding is built, and unbind throws if called twice.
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

public class SettingAdapter$ViewHolderThree_ViewBinding implements Unbinder {
  private SettingAdapter.ViewHolderThree target;

  @UiThread
  public SettingAdapter$ViewHolderThree_ViewBinding(SettingAdapter.ViewHolderThree target,
      View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label_setting_cell_item, "field 'label'", TextView.class);
    // The view id and the field name differ here, and the description string names the field so a
    // failed lookup reports matchReliefHeat.
    target.matchReliefHeat = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'matchReliefHeat'", ImageView.class);
    target.separator = Utils.findRequiredView(source, R.id.view_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAdapter.ViewHolderThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.matchReliefHeat = null;
    target.separator = null;
  }
}
