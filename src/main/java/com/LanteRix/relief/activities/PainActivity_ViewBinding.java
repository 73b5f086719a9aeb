/*
 * Connects PainActivity's fields to the views in its layout and sends clicks on the enter view to
 * enterClicked. unbind() undoes this, and it may be called only once.
 */
package com.LanteRix.relief.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class PainActivity_ViewBinding implements Unbinder {
    private PainActivity target;

    private View enterView;

    @UiThread
    public PainActivity_ViewBinding(PainActivity target) {
        // Looks views up in the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PainActivity_ViewBinding(final PainActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the ID is missing or the view has a different type, so a layout
        // change surfaces here at bind time.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.seekBarIndicator = Utils.findRequiredViewAsType(source, R.id.slider_counter, "field 'seekBarIndicator'", TextView.class);
        target.endedSessionTxt = Utils.findRequiredViewAsType(source, R.id.ended_session, "field 'endedSessionTxt'", TextView.class);
        target.batteryImage = Utils.findRequiredViewAsType(source, R.id.battery_img, "field 'batteryImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.enter, "field 'enterButton' and method 'enterClicked'");
        target.enterButton = Utils.castView(view, R.id.enter, "field 'enterButton'", TextView.class);
        enterView = view;
        // Debouncing keeps a quick double tap from running enterClicked twice, which could
        // otherwise create two sessions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.enterClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PainActivity target = this.target;
        // A second unbind() fails instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.seekBarIndicator = null;
        target.endedSessionTxt = null;
        target.batteryImage = null;
        target.enterButton = null;

        // The click listener is removed so the view no longer holds a reference to the activity.
        enterView.setOnClickListener(null);
        enterView = null;
    }
}
