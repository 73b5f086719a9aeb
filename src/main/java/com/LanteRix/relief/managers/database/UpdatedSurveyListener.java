/*
 * Reports a survey save: success with the survey, failure with its message.
 */
package com.LanteRix.relief.managers.database;

import com.LanteRix.relief.model.OnBoardingSurvey;

public interface UpdatedSurveyListener {
    void onSuccessSave(OnBoardingSurvey survey);
    void onFailSave(String error);
}
