package com.LanteRix.relief.model;

import java.util.ArrayList;

/**
 * One survey question with the answers given to it.
 */
public class QuestionAndAnswer {
	private String questionText = "";
	private ArrayList<String> answerText = new ArrayList<>();

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public void setAnswerText(ArrayList<String> answerText) {
		this.answerText = answerText;
	}
}
