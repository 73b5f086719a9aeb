/*
 * Holds one session's times, duration and pain ratings as settable fields, of which the id, the
 * seconds count and the two ratings can be read back.
 */
package com.LanteRix.relief.model;

/**
 * One session in the account's history. The session id is the usage record's key, and the pain
 * ratings stay -1 until given.
 */
public class SessionInterval {
	private String sessionID = "";
	/**
	 * The display times and duration start as "--" until set, while the seconds count starts as
	 * "0", text like the others but readable as zero.
	 */
	private String startTime = "--";
	private String endTime = "--";
	private String duration = "--";
	private String durationInSeconds = "0";
	private int prePainRating = -1;
	private int postPainRating = -1;

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Returned as a String, so a caller adding durations has to parse it first.
	 */
	public String getDurationInSeconds() {
		return durationInSeconds;
	}

	public void setDurationInSeconds(String durationInSeconds) {
		this.durationInSeconds = durationInSeconds;
	}

	public int getPrePainRating() {
		return prePainRating;
	}

	public void setPrePainRating(int prePainRating) {
		this.prePainRating = prePainRating;
	}

	public int getPostPainRating() {
		return postPainRating;
	}

	public void setPostPainRating(int postPainRating) {
		this.postPainRating = postPainRating;
	}
}
