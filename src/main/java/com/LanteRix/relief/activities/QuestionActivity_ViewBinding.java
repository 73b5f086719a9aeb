/*
 * Connects QuestionActivity's slider and counter fields to views in the window's decor view.
 * unbind() clears both fields and throws if called a second time.
 */
package com.LanteRix.relief.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.LanteRix.relief.R;

public class QuestionActivity_ViewBinding implements Unbinder {
    private QuestionActivity target;

    @UiThread
    public QuestionActivity_ViewBinding(QuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or has the wrong view type.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.seekBarIndicator = Utils.findRequiredViewAsType(source, R.id.slider_counter, "field 'seekBarIndicator'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.seekBarIndicator = null;
    }
}
