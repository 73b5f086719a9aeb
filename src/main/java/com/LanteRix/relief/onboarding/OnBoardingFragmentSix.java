/*
 * Shows a gender wheel picker as one onboarding question, keeps the picked value, and moves on.
 * Once the view exists, the wheel gets its three entries and its listener. Then the position
 * stored in shared preferences under the question text is restored, or the wheel's current item is
 * read as the answer. Each time the wheel stops on an item, onItemSelected updates gender and
 * saves the position. The next button copies gender into SurveyManager before starting
 * OnBoardingFragmnetEight.
 */
package com.LanteRix.relief.onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingFragmentSix extends BaseOnBoardingFragment implements WheelView.OnItemSelectedListener {

    @BindView(R.id.wheel_view)
    WheelView wheelView;
    @BindView(R.id.onboarding_question_six)
    TextView questionTextview;

    private Unbinder unbinder;
    /**
     * Text of the selected wheel item; set either by setWheelDefaultValue or by onItemSelected,
     * and read when the next button is pressed.
     */
    private String gender;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_six, container, false);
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

        // The wheel must hold its data before a stored position can be applied to it, so this
        // order matters.
        setWheelViewData();
        getDataFromSharedPreference();
    }

    /**
     * The key is the question's displayed text, so rewording that text leaves earlier saved
     * positions unfound. The stored Integer is fetched twice, once to test for null and once to
     * unbox it into an int.
     */
    private void getDataFromSharedPreference() {
        if (SharedPreferencesManager.getInstance(getActivity())
                .getObject(getQuestion(), Integer.class)
                != null) {
            int selectedItem = SharedPreferencesManager.getInstance(getActivity())
                    .getObject(getQuestion(), Integer.class);

            wheelView.setSelectedItemPosition(selectedItem);
        } else {
            setWheelDefaultValue();
        }
    }

    private void setWheelViewData() {
        List<String> genders = addItemsToList();
        wheelView.setData(genders);
        wheelView.setVisibleItems(4);

        setViewWheelProperties();
    }

    private List<String> addItemsToList() {
        List<String> dataList = new ArrayList<>(1);

        dataList.add("Female");
        dataList.add("Male");
        dataList.add("Non-binary");

        return dataList;
    }

    /**
     * Covers the case where the user never moves the wheel: the answer becomes whatever item the
     * wheel shows at start.
     */
    private void setWheelDefaultValue() {
        int index = wheelView.getSelectedItemPosition();
        gender = String.valueOf(wheelView.getItemData(index));
        Log.d("gender", "setViewWheelProperties: " + gender);

    }

    private void setViewWheelProperties() {

        wheelView.setOnItemSelectedListener(this);
        wheelView.setTextSize(18.0f, true);
    }

    @Override
    public void onItemSelected(WheelView view, Object data, int position) {
        //getting the gender and remembering the selected position
        gender = String.valueOf(view.getItemData(position));
        // The position, not the text, is stored, so getDataFromSharedPreference can restore it
        // directly with setSelectedItemPosition.
        SharedPreferencesManager.getInstance(getActivity()).saveObject(getQuestion(), position);
        Log.d("Constraints", "onItemSelected: " + gender);

    }

    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        getActivity().onBackPressed();
    }


    @OnClick(R.id.next_btn_fragment_six)
    public void setNextBtn(View view) {
        saveQuestionAnswer();
        callback.startNewFragment(new OnBoardingFragmnetEight(), "getStarted_fragment_seven");
    }


    /**
     * Used as the key both for shared preferences and for SurveyManager, so both stores are tied
     * to the visible wording.
     */
    @Override
    protected String getQuestion() {
        return questionTextview.getText().toString();
    }

    /**
     * String.valueOf turns a null gender into the text "null".
     */
    private void saveQuestionAnswer() {
        String answer = String.valueOf(gender);

        SurveyManager.getInstance().addQuestionAnswer(getQuestion(), answer);
    }


}
