/*
 * Age question screen: a wheel lists ages 10 to 99, and each selection stores the wheel position
 * in shared preferences under the question text. That position is read back to restore the wheel
 * when the view is rebuilt. The selected age itself is held in a field and, on Next, written to
 * the survey as text before fragment Six is requested through the callback.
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

public class OnBoardingFragmentFive extends BaseOnBoardingFragment implements WheelView.OnItemSelectedListener {

    private Unbinder unbinder;
    @BindView(R.id.wheel_view)
    WheelView wheelView;
    @BindView(R.id.onboarding_question_five)
    TextView questionTextview;
    /**
     * Age value of the current wheel item, not its position; it stays 0 until onItemSelected or
     * setWheelDefaultValue sets it.
     */
    private int age;


    public OnBoardingFragmentFive() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_five, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set before the saved position is restored so that position indexes into
        // filled data.
        setWheelViewData();
        setViewWheelProperties();
        getDataFromSharedPreference();
    }

    private void getDataFromSharedPreference() {
        // The key is the question label text, so editing that string orphans earlier answers. The
        // stored value is a position: 15 means age 25.
        if (SharedPreferencesManager.getInstance(getActivity()).getObject(getQuestion(), Integer.class) != null) {
            int savedPosition = SharedPreferencesManager.getInstance(getActivity()).getObject(getQuestion(), Integer.class);
            wheelView.setSelectedItemPosition(savedPosition);
        } else setWheelDefaultValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields are null after this, so getQuestion and the click handlers must not run
        // once the view is destroyed.
        unbinder.unbind();
    }

    private void setWheelViewData() {
        List<Integer> data = addItemsToList();
        wheelView.setData(data);
        wheelView.setVisibleItems(6);
    }

    private void setWheelDefaultValue() {
        // With nothing saved, age takes the item under the wheel's starting position, so pressing
        // Next without scrolling records that age rather than 0.
        int defaultPosition = wheelView.getSelectedItemPosition();
        age = (int) wheelView.getItemData(defaultPosition);
        Log.d("gender", "setViewWheelProperties: " + age);
    }

    private void setViewWheelProperties() {
        wheelView.setOnItemSelectedListener(this);
        wheelView.setTextSize(18f, true);
    }

    private List<Integer> addItemsToList() {
        // Fills 90 entries, ages 10 through 99, so position p holds age p + 10; the capacity of 1
        // is only a sizing hint.
        List<Integer> ages = new ArrayList<>(1);
        for (int i = 10; i < 100; i++)
            ages.add(i);
        return ages;
    }

    @Override
    public void onItemSelected(WheelView wheelView, Object data, int position) {
        // age holds the item value, but preferences store the position, which is what
        // getDataFromSharedPreference expects.
        age = (int) wheelView.getItemData(position);
        Log.d("Constraints", "onItemSelected: " + age);
        SharedPreferencesManager.getInstance(getActivity()).saveObject(getQuestion(), position);
    }

    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        getActivity().onBackPressed();
    }

    @Override
    protected String getQuestion() {
        return questionTextview.getText().toString();
    }

    private void saveQuestionAnswer() {
        // Stored as decimal text, for example age 42 becomes "42".
        String answer = Integer.toString(age);
        SurveyManager.getInstance().addQuestionAnswer(getQuestion(), answer);
    }

    @OnClick(R.id.next_btn_fragment_five)
    public void setNextBtn(View view) {
        saveQuestionAnswer();
        callback.startNewFragment(new OnBoardingFragmentSix(), "getStarted_fragment_six");
    }

}
