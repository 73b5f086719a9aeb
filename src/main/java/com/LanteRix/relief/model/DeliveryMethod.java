/*
 * Holds three on/off delivery flags, all false until a setter turns them on, and toMap copies
 * their current values into a fresh map keyed by the field names.
 */
package com.LanteRix.relief.model;

import java.util.HashMap;
import java.util.Map;

public class DeliveryMethod {
    private boolean push_notification = false;
    private boolean pop_up = false;
    private boolean text_written = false;

    /**
     * Each call builds a new HashMap holding the booleans in boxed form, so a setter call made
     * later does not change a map already returned.
     */
    public Map<String, Object> toMap(){
        HashMap<String, Object> result = new HashMap<>();
        result.put("push_notification", push_notification);
        result.put("pop_up",pop_up);
        result.put("text_written",text_written);


        return result;
    }
    public boolean isPush_notification() {
        return push_notification;
    }

    public void setPush_notification(boolean push_notification) {
        this.push_notification = push_notification;
    }

    public boolean isPop_up() {
        return pop_up;
    }

    public void setPop_up(boolean pop_up) {
        this.pop_up = pop_up;
    }

    public boolean isText_written() {
        return text_written;
    }

    public void setText_written(boolean text_written) {
        this.text_written = text_written;
    }
}
