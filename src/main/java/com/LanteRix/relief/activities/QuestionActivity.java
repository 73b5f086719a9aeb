/*
 * Shows a slider with a text label that always displays its current value. setSeekBarProperties
 * must run after ButterKnife.bind, because it uses the bound views.
 */
package com.LanteRix.relief.activities;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.LanteRix.relief.R;

public class QuestionActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.slider_counter)
    TextView seekBarIndicator;

    /**
     * Holds the latest slider progress and is updated on every change.
     */
    private int seekBarCurrentValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        ButterKnife.bind(this);
        setSeekBarProperties();
    }

    private void setSeekBarProperties() {
        seekBar.setOnSeekBarChangeListener(this);
        seekBarCurrentValue = seekBar.getProgress();
        seekBarIndicator.setText(String.valueOf(seekBarCurrentValue));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBarCurrentValue = progress;
        seekBarIndicator.setText(String.valueOf(seekBarCurrentValue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
