/*
 * Radio question screen with three options: the checked button's label becomes the answer, is
 * saved to shared preferences under the question text on every change, and is written to the
 * survey on Next before fragment Five is requested. When the view is rebuilt, the saved label
 * checks the matching button. The checked option is tinted light green while the others turn
 * white.
 */
package com.LanteRix.relief.onboarding;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class OnBoardingFragmentFour extends BaseOnBoardingFragment implements RadioGroup.OnCheckedChangeListener {

    private Unbinder unbinder;
    /**
     * Starts empty, so Next with no option chosen records an empty answer.
     */
    private String answer = "";
    @BindView(R.id.onboarding_question_four)
    TextView questionTextview;
    @BindView(R.id.radio_btn_one_fragment_four)
    RadioButton radioButtonOne;
    @BindView(R.id.radio_btn_two_fragment_four)
    RadioButton radioButtonTwo;
    @BindView(R.id.radio_btn_three_fragment_four)
    RadioButton radioButtonThree;
    @BindView(R.id.radio_group_fragment_four)
    RadioGroup radioGroup;


    public OnBoardingFragmentFour() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_four, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCheckBoxPadding();
        setListeners();
        // Restoring runs after the listener is set, so setChecked fires onCheckedChanged, which
        // reapplies the colours and the answer field.
        getDataFromSharedPreference();
    }

    private void getDataFromSharedPreference() {
        if (SharedPreferencesManager.getInstance(getActivity()).getObject(getQuestion(), String.class) != null) {
            String pref = SharedPreferencesManager.getInstance(getActivity()).getObject(getQuestion(), String.class);
            // Labels are compared with the first two string resources; any other saved text,
            // including the third option's label, checks button three.
            if (pref.equals(getString(R.string._0_2_months)))
                radioButtonOne.setChecked(true);
            else if (pref.equals(getString(R.string._3_12_months)))
                radioButtonTwo.setChecked(true);
            else radioButtonThree.setChecked(true);
        }
    }

    private void setListeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void setCheckBoxPadding() {
        // setPadding takes pixels, so the on-screen size varies with screen density.
        radioButtonOne.setPadding(100, 70, 100, 70);
        radioButtonTwo.setPadding(100, 70, 100, 70);
        radioButtonThree.setPadding(100, 70, 100, 70);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The saved value is this label text, which is what getDataFromSharedPreference matches
        // against.
        RadioButton checkedButton = group.findViewById(checkedId);
        answer = checkedButton.getText().toString();
        // Only one button in the group can be checked, so at most one of these blocks runs and
        // saves.
        if (radioButtonOne.isChecked()) {
            radioButtonOne.setTextColor(getResources().getColor(R.color.lightGreen));
            radioButtonTwo.setTextColor(Color.WHITE);
            radioButtonThree.setTextColor(Color.WHITE);
            SharedPreferencesManager.getInstance(getActivity()).saveObject(getQuestion(), answer);
        }
        if (radioButtonTwo.isChecked()) {
            radioButtonTwo.setTextColor(getResources().getColor(R.color.lightGreen));
            radioButtonThree.setTextColor(Color.WHITE);
            radioButtonOne.setTextColor(Color.WHITE);
            SharedPreferencesManager.getInstance(getActivity()).saveObject(getQuestion(), answer);
        }
        if (radioButtonThree.isChecked()) {
            radioButtonThree.setTextColor(getResources().getColor(R.color.lightGreen));
            radioButtonOne.setTextColor(Color.WHITE);
            radioButtonTwo.setTextColor(Color.WHITE);
            SharedPreferencesManager.getInstance(getActivity()).saveObject(getQuestion(), answer);
        }
    }

    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.next_btn_fragment_four)
    public void submit(View view) {
        saveQuestionAnswer();
        callback.startNewFragment(new OnBoardingFragmentFive(), "getStarted_fragmnet_five");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are nulled here, so getQuestion must not be called after onDestroyView.
        unbinder.unbind();
    }

    private void saveQuestionAnswer() {
        SurveyManager.getInstance().addQuestionAnswer(getQuestion(), answer);
    }

    @Override
    protected String getQuestion() {
        // The question text serves as both the survey key and the preferences key.
        return questionTextview.getText().toString();
    }

    @Override
    protected String getAnswer(View view) {
        // Expects a RadioButton; any other view type fails the cast.
        return String.valueOf(((RadioButton) view).getText());
    }
}
