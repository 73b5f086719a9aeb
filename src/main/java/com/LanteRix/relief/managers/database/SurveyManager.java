/*
 * Builds one user's onboarding survey in memory, answer by answer, then stores it both in shared
 * preferences and in Firebase. Both public methods first call forCurrentUser, so answers collected
 * for one signed-in user are dropped when a different user signs in. saveSurvey marks the
 * account's survey as done locally and remotely, then records in the stored survey whether the
 * Firebase write succeeded.
 */
package com.LanteRix.relief.managers.database;

import android.content.Context;

import com.LanteRix.relief.model.OnBoardingSurvey;
import com.LanteRix.relief.model.QuestionAndAnswer;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class SurveyManager {
    private static final SurveyManager ourInstance = new SurveyManager();

    public static SurveyManager getInstance() {
        return ourInstance;
    }

    /**
     * Answers accumulate here across addQuestionAnswer calls; saveSurvey does not clear them.
     */
    private OnBoardingSurvey onBoardingSurvey;

    /**
     * Needs a signed-in Firebase user on the first getInstance() call, or getUid() fails. When a
     * different user signs in later, forCurrentUser starts a new survey for them.
     */
    private SurveyManager() {
        onBoardingSurvey = new OnBoardingSurvey();
        onBoardingSurvey.setUserKey(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * Compares by uid, so the same user signing in again keeps the answers already collected.
     */
    private void forCurrentUser() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        if (!uid.equals(onBoardingSurvey.getUserKey())) {
            onBoardingSurvey = new OnBoardingSurvey();
            onBoardingSurvey.setUserKey(uid);
        }
    }


    public void addQuestionAnswer(String question, String answer) {
        forCurrentUser();
        // Each answer is wrapped in a one-element list, the form in which QuestionAndAnswer holds
        // answer texts.
        ArrayList<String> answerTexts = new ArrayList<>();
        answerTexts.add(answer);
        QuestionAndAnswer questionAndAnswer = new QuestionAndAnswer();
        questionAndAnswer.setQuestionText(question);
        questionAndAnswer.setAnswerText(answerTexts);
        onBoardingSurvey.addQuestionAnswers(questionAndAnswer);
    }


    public void saveSurvey(final Context context) {
        forCurrentUser();
        // The local account copy is updated first, so the app sees the survey as done before
        // either remote write finishes.
        UserAccount userAccount = SharedPreferencesManager.getInstance(context).getObject("user_account", UserAccount.class);
        userAccount.setSurveyIsDone(true);
        SharedPreferencesManager.getInstance(context).saveObject("user_account", userAccount);
        SharedPreferencesManager.getInstance(context).saveObject("user_survey", onBoardingSurvey);
        // updateSurveyIsDoneValue calls its listener without a null check, so an empty listener is
        // passed instead of null.
        DatabaseManager.getInstance().updateSurveyIsDoneValue(userAccount, new UserDatabaseListener() {
            @Override
            public void onAuthenticationSucceed(UserAccount userAccount) {

            }

            @Override
            public void onAuthenticationFailed(String errorMessage) {

            }
        });
        // The survey was stored just above before any saved flag was set; whichever callback fires
        // rewrites it with saved set to true or false.
        DatabaseManager.getInstance().saveSurveyToFirebase(onBoardingSurvey, new UpdatedSurveyListener() {
            @Override
            public void onSuccessSave(OnBoardingSurvey survey) {
                onBoardingSurvey.setSaved(true);
               SharedPreferencesManager.getInstance(context).saveObject("user_survey", onBoardingSurvey);
            }

            @Override
            public void onFailSave(String error) {
                onBoardingSurvey.setSaved(false);
                SharedPreferencesManager.getInstance(context).saveObject("user_survey", onBoardingSurvey);
            }
        });
    }
}
