package com.LanteRix.relief.contactus;

/**
 * Outcome of DatabaseManager.sendMessage: the feedback endpoint's answer, or its error.
 */
public interface MessageResult {

    void onAuthenticationSucceed(String message);

    void onAuthenticationFailed(String errorMessage);
}
