/*
 * Holds a label and a value as a pair of strings, both null until set, with plain getters and
 * setters and no map conversion.
 */
package com.LanteRix.relief.model;

public class Stats {

    private String statsLabel;
    private String statsValue;

    public String getStatsLabel() {
        return statsLabel;
    }

    public void setStatsLabel(String statsLabel) {
        this.statsLabel = statsLabel;
    }

    public String getStatsValue() {
        return statsValue;
    }

    public void setStatsValue(String statsValue) {
        this.statsValue = statsValue;
    }
}
