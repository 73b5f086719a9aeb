/*
 * Asks for a numeric rating through a SeekBar, mirrors the value in a counter label, and records
 * it. Once the view exists, the listener is attached and the bar's initial progress is shown; then
 * any value stored in shared preferences is restored. Every progress change saves the value again
 * under the question text. The next button copies it into SurveyManager as a string and opens
 * OnBoardingFragmentFour.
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
import com.LanteRix.relief.managers.database.SurveyManager;
import com.LanteRix.relief.utils.SharedPreferencesManager;

public class OnBoardingFragmentThree extends BaseOnBoardingFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.slider_counter)
    TextView seekBarIndicator;
    @BindView(R.id.onboarding_question_three)
    TextView questionTxt;

    /**
     * Last known progress; kept in step with the bar by onProgressChanged and turned into the
     * answer text on next.
     */
    private int seekBarCurrentValue;
    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_three, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is attached first, so the setProgress call during restore reaches
        // onProgressChanged.
        setSeekBarProperties();
        getDataFromSharedPreference();

    }

    /**
     * Restores nothing when no value is stored, which leaves the layout's default progress that
     * setSeekBarProperties already displayed.
     */
    private void getDataFromSharedPreference() {
        if (SharedPreferencesManager.getInstance(getActivity())
                .getObject(getQuestion(), Integer.class)
                != null) {
            seekBarCurrentValue = SharedPreferencesManager
                    .getInstance(getActivity())
                    .getObject(getString(R.string.what_is_the_worst_n_your_back_pain_gets), Integer.class);

            seekBarIndicator.setText(String.valueOf(seekBarCurrentValue));
            // SeekBar calls onProgressChanged when setProgress changes the value, so this also
            // writes the value back to shared preferences.
            seekBar.setProgress(seekBarCurrentValue);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setSeekBarProperties() {

        seekBar.setOnSeekBarChangeListener(this);
        seekBarCurrentValue = seekBar.getProgress();
        seekBarIndicator.setText(String.valueOf(seekBarCurrentValue));

    }


    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls alike; fromUser is not checked, so both
        // kinds are saved.
        seekBarCurrentValue = progress;
        seekBarIndicator.setText(String.valueOf(seekBarCurrentValue));

        SharedPreferencesManager.getInstance(getActivity()).saveObject(getQuestion(), seekBarCurrentValue);

    }

    /**
     * Left empty because only progress values matter here; the interface requires both tracking
     * callbacks.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected String getQuestion() {
       return questionTxt
                .getText()
                .toString();
    }

    private void saveQuestionAnswer() {
        // For example, progress 7 is recorded as the text "7".
        String answer = String.valueOf(seekBarCurrentValue);

        SurveyManager.getInstance().addQuestionAnswer(getQuestion(), answer);

    }

    @OnClick(R.id.next_btn_fragment_three)
    public void setNextBtn(View view) {
        saveQuestionAnswer();
        callback.startNewFragment(new OnBoardingFragmentFour(), "getStarted_fragment_four");
    }

}
