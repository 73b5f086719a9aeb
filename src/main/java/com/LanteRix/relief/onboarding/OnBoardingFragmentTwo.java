/*
 * Asks one multiple-choice question with three radio buttons, highlights the chosen one, and
 * records the choice. Once the view exists, the group listener is attached, button padding is set,
 * and a previously stored answer re-checks the matching button. onCheckedChanged is the single
 * place where the answer field, the colors and the shared-preferences copy change. The next button
 * hands answer to SurveyManager under the question text and opens OnBoardingFragmentThree.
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

public class OnBoardingFragmentTwo extends BaseOnBoardingFragment implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.radio_btn_one_fragment_two)
    RadioButton radioButtonOne;
    @BindView(R.id.radio_btn_two_fragment_two)
    RadioButton radioButtonTwo;
    @BindView(R.id.radio_btn_three_fragment_two)
    RadioButton radioButtonThree;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.question_txt_fragment_two)
    TextView questionTextview;

    private Unbinder unbinder;
    /**
     * Starts empty, so pressing next before any button is checked records an empty answer.
     */
    private String answer = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_two, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener goes on before the restore, so setChecked in getDataFromSharedPreference
        // runs onCheckedChanged, which sets answer and the colors.
        setListeners();
        setCheckBoxPadding();
        getDataFromSharedPreference();
    }

    private void setListeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Reads the text stored under the how_many_days_per_n_week_does_your_n_back_hurt string
     * resource and compares it with the _0_2 and _3_4 resources; any other stored text checks the
     * third button.
     */
    private void getDataFromSharedPreference() {
        if (SharedPreferencesManager.getInstance(getActivity())
                .getObject(getString(R.string.how_many_days_per_n_week_does_your_n_back_hurt), String.class)
                != null) {

            String selectedData = SharedPreferencesManager
                    .getInstance(getActivity())
                    .getObject(getString(R.string.how_many_days_per_n_week_does_your_n_back_hurt), String.class);

            if (selectedData.equals(getString(R.string._0_2))) {
                radioButtonOne.setChecked(true);

            } else {
                if (selectedData.equals(getString(R.string._3_4))) {
                    radioButtonTwo.setChecked(true);

                } else {
                    radioButtonThree.setChecked(true);
                }
            }
        }
    }

    @OnClick(R.id.back_btn)
    public void setBackBtn(View view) {
        getActivity().onBackPressed();
    }


    /**
     * View.setPadding takes pixels: 100 on the left and right and 70 on the top and bottom, the
     * same for each button regardless of screen density.
     */
    private void setCheckBoxPadding() {
        radioButtonOne.setPadding(100, 70, 100, 70);
        radioButtonTwo.setPadding(100, 70, 100, 70);
        radioButtonThree.setPadding(100, 70, 100, 70);

    }


    // highlights the checked option and stores the answer
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the button just checked, and its label becomes the answer.
        RadioButton radioButton = group.findViewById(checkedId);

        answer = radioButton.getText().toString();

        // Equals checkedId here, since the group reports the button it has just checked.
        int id = group.getCheckedRadioButtonId();


        // Each case paints the chosen button lightGreen and the other two white, then saves the
        // label under the question text; an id that matches none of the three buttons changes
        // nothing.
        switch (id) {
            case R.id.radio_btn_one_fragment_two:

                radioButtonOne.setTextColor(getResources().getColor(R.color.lightGreen));
                radioButtonTwo.setTextColor(Color.WHITE);
                radioButtonThree.setTextColor(Color.WHITE);

                SharedPreferencesManager
                        .getInstance(getActivity())
                        .saveObject(getQuestion(), answer);

                break;

            case R.id.radio_btn_two_fragment_two:
                radioButtonTwo.setTextColor(getResources().getColor(R.color.lightGreen));
                radioButtonThree.setTextColor(Color.WHITE);
                radioButtonOne.setTextColor(Color.WHITE);

                SharedPreferencesManager
                        .getInstance(getActivity())
                        .saveObject(getQuestion(), answer);

                break;

            case R.id.radio_btn_three_fragment_two:
                radioButtonThree.setTextColor(getResources().getColor(R.color.lightGreen));
                radioButtonOne.setTextColor(Color.WHITE);
                radioButtonTwo.setTextColor(Color.WHITE);

                SharedPreferencesManager
                        .getInstance(getActivity())
                        .saveObject(getQuestion(), answer);

                break;
        }
    }

    /**
     * The question's displayed text serves as the key in both shared preferences and
     * SurveyManager.
     */
    @Override
    protected String getQuestion() {
        return questionTextview.getText().toString();
    }

    /**
     * Casts view, so the view passed in must be a RadioButton or a ClassCastException follows.
     */
    @Override
    protected String getAnswer(View view) {
        return String.valueOf(((RadioButton) view).getText());
    }

    /**
     * Stores the last checked label, or the empty string if no button was checked.
     */
    private void saveQuestionAnswer() {
        SurveyManager.getInstance().addQuestionAnswer(getQuestion(), answer);
    }


    @OnClick(R.id.next_btn_fragment_two)
    public void setNextBtn(View view) {
        saveQuestionAnswer();
        callback.startNewFragment(new OnBoardingFragmentThree(), "question_one_fragment");
    }

}
