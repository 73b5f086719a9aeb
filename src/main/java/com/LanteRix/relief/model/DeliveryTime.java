/*
 * Holds three timing values as free-form strings, each starting as the placeholder "--" until set,
 * and toMap copies them into a new map keyed by the exact field names.
 */
package com.LanteRix.relief.model;

import java.util.HashMap;
import java.util.Map;

public class DeliveryTime {
    /**
     * Nothing here parses or checks these values: a setter accepts any string, including null, and
     * toMap passes it through unchanged.
     */
    private String specific_day_and_time = "--";
    private String X_seconds_after_start_of_next_session = "--";
    private String X_seconds_after_opening_app_next_time = "--";

    /**
     * Keys repeat the field names letter for letter, capital X included, but renaming a field does
     * not rename its key, so both strings must be changed together to stay matched.
     */
    public Map<String, Object> toMap(){
        HashMap<String, Object> result = new HashMap<>();
        result.put("specific_day_and_time",specific_day_and_time);
        result.put("X_seconds_after_start_of_next_session", X_seconds_after_start_of_next_session);
        result.put("X_seconds_after_opening_app_next_time", X_seconds_after_opening_app_next_time);

        return result;
    }
    public String getSpecific_day_and_time() {
        return specific_day_and_time;
    }

    public void setSpecific_day_and_time(String specific_day_and_time) {
        this.specific_day_and_time = specific_day_and_time;
    }

    public String getX_seconds_after_start_of_next_session() {
        return X_seconds_after_start_of_next_session;
    }

    public void setX_seconds_after_start_of_next_session(String x_seconds_after_start_of_next_session) {
        X_seconds_after_start_of_next_session = x_seconds_after_start_of_next_session;
    }

    public String getX_seconds_after_opening_app_next_time() {
        return X_seconds_after_opening_app_next_time;
    }

    public void setX_seconds_after_opening_app_next_time(String x_seconds_after_opening_app_next_time) {
        X_seconds_after_opening_app_next_time = x_seconds_after_opening_app_next_time;
    }
}
