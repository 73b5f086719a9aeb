package com.LanteRix.relief.model;

/**
 * A message sent from the contact screen, stored under "feedback" with its own push key.
 */
public class FeedBack {
	private String userKey = "";
	private String feedbackText = "";
	private String key = "";
	private String timeStamp = "";

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public void setFeedbackText(String feedbackText) {
		this.feedbackText = feedbackText;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
