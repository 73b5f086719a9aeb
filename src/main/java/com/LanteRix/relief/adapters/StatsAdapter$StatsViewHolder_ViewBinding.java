/*
 * Attaches the label, value and separator views of a stats row holder by looking up required ids
 * in its inflated row view, and nulls them again in unbind. A row layout missing any of these ids
 * fails at construction, and unbind may run only once.
 */
package com.LanteRix.relief.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class StatsAdapter$StatsViewHolder_ViewBinding implements Unbinder {
  private StatsAdapter.StatsViewHolder target;

  @UiThread
  public StatsAdapter$StatsViewHolder_ViewBinding(StatsAdapter.StatsViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.label_stats_cell_item, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.val_stats_cell_item, "field 'value'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.view_separator, "field 'separator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsAdapter.StatsViewHolder target = this.target;
    // Since target is cleared right after this check, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.value = null;
    target.separator = null;
  }
}
