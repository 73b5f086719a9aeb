/*
 * Holds one user's account data: identity strings, agreement and survey flags, counters, a desired
 * session duration, lists of session intervals and button behaviours, a custom message and a
 * device whitelist. Every field starts with a non-null default, and each instance creates its own
 * nested lists and objects. toMap copies the fields into a new map but converts only the whitelist
 * into its own map; the lists and the custom message go in as the same objects the account holds.
 */
package com.LanteRix.relief.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAccount {

	private String device_token = "";
	private String email = "";
	private String key= "";
	/**
	 * Developer status is an int, not a boolean, starting at 0, and nothing here limits which
	 * numbers it may take.
	 */
	private  int isDeveloper = 0 ;

	/**
	 * Terms agreement starts true while its timestamp starts as "-", so a fresh account reports
	 * agreement with no recorded time until the setters run.
	 */
	private boolean termsIsAgree = true;
	private String timeStampForAcceptedTOS ="-";
	/**
	 * The counter is held as a String starting at "0", so changing it means parsing it, updating
	 * it and setting it back through the setter.
	 */
	private String referral_counter = "0";
	private String test_start_date = "-";
	private String most_recent_session = "-";
	private boolean enable_book_massag = false;
	private String username = "";
	/**
	 * A plain int with a default of 1800; the setter accepts any value, including 0 or a negative
	 * number.
	 */
	private int desired_session_duration = 1800;
	private List<SessionInterval> sessions_intervals = new ArrayList<>();
	private List<ActionButton> buttons_behaviour = new ArrayList<>();
	private CustomMessage custom_message = new CustomMessage();
	private WhiteList whitelist = new WhiteList();
	private boolean surveyIsDone = false;



	public Map<String, Object> toMap(){
		HashMap<String, Object> result = new HashMap<>();
		result.put("device_token", device_token);
		result.put("email", email);
		result.put("key", key);
		result.put("isDeveloper", isDeveloper);
		result.put("termsIsAgree", termsIsAgree);
		result.put("timeStampForAcceptedTOS", timeStampForAcceptedTOS);
		result.put("referral_counter", referral_counter);
		result.put("test_start_date", test_start_date);
		result.put("most_recent_session", most_recent_session);
		result.put("enable_book_massag", enable_book_massag);
		result.put("username", username);
		result.put("desired_session_duration", desired_session_duration);
		// The lists and the custom message are put in as the live objects, so changes made to them
		// after toMap returns also show up in the map.
		result.put("sessions_intervals", sessions_intervals);
		result.put("buttons_behaviour", buttons_behaviour);
		result.put("custom_message", custom_message);
		// Only the whitelist is turned into a nested map. If setWhitelist was given null, this
		// call throws NullPointerException.
		result.put("whitelist", whitelist.toMap());
		result.put("surveyIsDone", surveyIsDone);

		return result;
	}

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public String getEmail() {
		return  email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public  String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getIsDeveloper() {
		return isDeveloper;
	}

	public void setIsDeveloper(int isDeveloper) {
		this.isDeveloper = isDeveloper;
	}

	public boolean isTermsIsAgree() {
		return termsIsAgree;
	}

	public void setTermsIsAgree(boolean termsIsAgree) {
		this.termsIsAgree = termsIsAgree;
	}

	public String getTimeStampForAcceptedTOS() {
		return timeStampForAcceptedTOS;
	}

	public void setTimeStampForAcceptedTOS(String timeStampForAcceptedTOS) {
		this.timeStampForAcceptedTOS = timeStampForAcceptedTOS;
	}

	public String getReferral_counter() {
		return referral_counter;
	}

	public void setReferral_counter(String referral_counter) {
		this.referral_counter = referral_counter;
	}

	public String getTest_start_date() {
		return test_start_date;
	}

	public void setTest_start_date(String test_start_date) {
		this.test_start_date = test_start_date;
	}

	public String getMost_recent_session() {
		return most_recent_session;
	}

	public void setMost_recent_session(String most_recent_session) {
		this.most_recent_session = most_recent_session;
	}

	public boolean isEnable_book_massag() {
		return enable_book_massag;
	}

	public void setEnable_book_massag(boolean enable_book_massag) {
		this.enable_book_massag = enable_book_massag;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getDesired_session_duration() {
		return desired_session_duration;
	}

	public void setDesired_session_duration(int desired_session_duration) {
		this.desired_session_duration = desired_session_duration;
	}

	/**
	 * Returns the account's own list, not a copy, so adding to it changes the account directly;
	 * the setter likewise keeps the caller's list.
	 */
	public List<SessionInterval> getSessions_intervals() {
		return sessions_intervals;
	}

	public void setSessions_intervals(List<SessionInterval> sessions_intervals) {
		this.sessions_intervals = sessions_intervals;
	}

	public List<ActionButton> getButtons_behaviour() {
		return buttons_behaviour;
	}

	public void setButtons_behaviour(List<ActionButton> buttons_behaviour) {
		this.buttons_behaviour = buttons_behaviour;
	}

	public CustomMessage getCustom_message() {
		return custom_message;
	}

	public void setCustom_message(CustomMessage custom_message) {
		this.custom_message = custom_message;
	}

	public WhiteList getWhitelist() {
		return whitelist;
	}

	public void setWhitelist(WhiteList whitelist) {
		this.whitelist = whitelist;
	}

	public boolean isSurveyIsDone() {
		return surveyIsDone;
	}

	public void setSurveyIsDone(boolean surveyIsDone) {
		this.surveyIsDone = surveyIsDone;
	}
}
