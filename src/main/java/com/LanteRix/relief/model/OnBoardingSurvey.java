package com.LanteRix.relief.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The onboarding answers of one user. saved tells whether the database write succeeded.
 */
public class OnBoardingSurvey {
	private String userKey = "";
	private List<QuestionAndAnswer> questionAnswers = new ArrayList<>();
	private boolean saved = false;

	/**
	 * The answers go in by reference, like the lists of UserAccount.
	 */
	public Map<String, Object> toMap(){
		HashMap<String, Object> result = new HashMap<>();
		result.put("userKey", userKey);
		result.put("questionAnswers", questionAnswers);
		result.put("saved", saved);

		return result;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void addQuestionAnswers(QuestionAndAnswer questionAndAnswer) {
		questionAnswers.add(questionAndAnswer);
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}
}
