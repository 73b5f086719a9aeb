/*
 * Binds the activity's views by id and wires the match and close buttons to its match and close
 * methods through debouncing click listeners. The constructor fills the activity's fields; unbind
 * nulls them and detaches both listeners. Unbinding works once, and a second call throws
 * IllegalStateException.
 */
package com.LanteRix.relief.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class MatchReliefHeatActivity_ViewBinding implements Unbinder {
  private MatchReliefHeatActivity target;

  private View view7f0900ad;

  private View view7f09003e;

  @UiThread
  public MatchReliefHeatActivity_ViewBinding(MatchReliefHeatActivity target) {
    // With no explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchReliefHeatActivity_ViewBinding(final MatchReliefHeatActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail when an id is missing, naming the field or method in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.relief_heat_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    view = Utils.findRequiredView(source, R.id.match_relief_heat_btn, "field 'match' and method 'match'");
    target.match = Utils.castView(view, R.id.match_relief_heat_btn, "field 'match'", TextView.class);
    // The button is kept so unbind can remove its listener.
    view7f0900ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.match(clicked);
      }
    });
    target.batteryImg = Utils.findRequiredViewAsType(source, R.id.battery_img, "field 'batteryImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_activity, "method 'close'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchReliefHeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.background = null;
    target.match = null;
    target.batteryImg = null;

    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
  }
}
