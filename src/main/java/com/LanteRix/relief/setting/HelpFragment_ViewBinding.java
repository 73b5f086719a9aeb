/*
 * Fills HelpFragment's recyclerView and versionTextView from the source view when built, and sets
 * them back to null on unbind so the fragment holds no views once its view is gone.
 */
package com.LanteRix.relief.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

/**
 * Binds HelpFragment's list and version label from source and clears them in unbind.
 */
public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the quoted text, when the id is missing
    // or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.help_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version_label, "field 'versionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.versionTextView = null;
  }
}
