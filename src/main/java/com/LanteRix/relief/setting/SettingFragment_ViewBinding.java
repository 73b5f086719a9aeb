/*
 * Connects SettingFragment to its inflated layout: the constructor looks up each required view in
 * source, assigns switchHeat and connectionTextView, and attaches listeners that forward to
 * checkSwitchHeat, connection, showUsageStateFragment, showHelpFragment and
 * showMatchReliefFragment. It keeps each listened-to view in a field so unbind can later detach
 * the listener and drop the reference. The fragment calls unbind from onDestroyView, and a second
 * call throws.
 */
package com.LanteRix.relief.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View view7f090132;

  private View view7f090131;

  private View view7f090155;

  private View view7f090089;

  private View view7f0900ab;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method this view serves, for the failure message
    // if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.switch_heat, "field 'switchHeat' and method 'checkSwitchHeat'");
    target.switchHeat = Utils.castView(view, R.id.switch_heat, "field 'switchHeat'", SwitchCompat.class);
    view7f090132 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkSwitchHeat(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_bluetooth, "field 'connectionTextView' and method 'connection'");
    target.connectionTextView = Utils.castView(view, R.id.switch_bluetooth, "field 'connectionTextView'", TextView.class);
    view7f090131 = view;
    // DebouncingOnClickListener drops a rapid second tap, so each click handler is not run twice
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connection(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usage_state, "method 'showUsageStateFragment'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUsageStateFragment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_btn, "method 'showHelpFragment'");
    view7f090089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHelpFragment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.match_Relief_heat_view, "method 'showMatchReliefFragment'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMatchReliefFragment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above.
    this.target = null;

    target.switchHeat = null;
    target.connectionTextView = null;

    ((CompoundButton) view7f090132).setOnCheckedChangeListener(null);
    view7f090132 = null;
    view7f090131.setOnClickListener(null);
    view7f090131 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
  }
}
