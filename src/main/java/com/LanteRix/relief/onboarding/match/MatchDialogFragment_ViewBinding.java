/*
 * Connects MatchDialogFragment to its inflated view. The constructor looks up the recycler, close
 * and done views in the given source and assigns the recycler to the fragment's field. Clicks on
 * close and done go to closeAction and doneAction through debouncing listeners. unbind reverses
 * this once, clearing the field and both listeners.
 */
package com.LanteRix.relief.onboarding.match;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class MatchDialogFragment_ViewBinding implements Unbinder {
  private MatchDialogFragment target;

  /**
   * Kept only so unbind can clear the close view's listener; view7f090060 does the same for done.
   */
  private View view7f09003d;

  private View view7f090060;

  @UiThread
  public MatchDialogFragment_ViewBinding(final MatchDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeAction'");
    view7f09003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'doneAction'");
    view7f090060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneAction(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so each bind must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f09003d.setOnClickListener(null);
    view7f09003d = null;
    view7f090060.setOnClickListener(null);
    view7f090060 = null;
  }
}
