/*
 * Temperature screen: the seek bar's progress plus 100 is shown as the reading next to a
 * Fahrenheit label and updated on every change. Next asks the activity for fragment Ten, and back
 * delegates to the activity's back handling.
 */
package com.LanteRix.relief.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.LanteRix.relief.R;

public class OnBoardingFragmentNine extends BaseOnBoardingFragment implements SeekBar.OnSeekBarChangeListener {

    // Hold instance of view
    private Unbinder unbinder;
    @BindView(R.id.degree)
    TextView degreeTextview;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.slider_counter)
    TextView seekBarIndicator;
    private int seekBarCurrentValue;

    public OnBoardingFragmentNine() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_nine, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDegreeTextView();
        setSeekBarProperties();
    }

    private void setDegreeTextView() {
        // Shows the degree sign followed by F as the unit label.
        degreeTextview.setText("\u00B0" + "F");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // Set the seekbar by getting all the properties
    private void setSeekBarProperties() {
        seekBar.setOnSeekBarChangeListener(this);
        seekBarCurrentValue = seekBar.getProgress();
        // The shown value is progress + 100, so progress 0 displays 100.
        seekBarIndicator.setText(Integer.toString(seekBarCurrentValue + 100));
    }

    @Override // This is to set the current value of the seek bar
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Here the field holds the shown value, for example progress 37 gives 137.
        seekBarCurrentValue = progress + 100;
        seekBarIndicator.setText(Integer.toString(seekBarCurrentValue));
    }

    /**
     * Touch start and stop need no handling; only progress changes update the reading.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // Interaction code goes here
    @OnClick(R.id.next_btn_fragment_nine)
    public void setNextBtn(View view) {
        callback.startNewFragment(new OnBoardingFragmentTen(), "fragment_eleven");
    }

    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        // The activity then pops one screen or finishes, depending on back-stack depth.
        getActivity().onBackPressed();
    }
}
