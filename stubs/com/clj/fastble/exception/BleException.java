// Stand-in for FastBle's com.clj.fastble.exception.BleException (FastBle is served by no registry):
// the failure handed to the callbacks; the app reads getDescription().
package com.clj.fastble.exception;

public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { description='" + description + "' }";
    }
}
