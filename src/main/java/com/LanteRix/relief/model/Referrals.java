package com.LanteRix.relief.model;

import android.text.format.DateFormat;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One share of the referral link. The caller sets nothing, so the record holds only the time it
 * was made, which keeps it in the database once pushed.
 */
public class Referrals {
	private String timeStamp = String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));

	public Map<String, Object> toMap(){
		HashMap<String, Object> result = new HashMap<>();
		result.put("timeStamp", timeStamp);

		return result;
	}
}
