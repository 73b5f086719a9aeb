/*
 * Callbacks that report sign-in, registration and password-reset results, either a UserAccount or
 * an error message.
 */
package com.LanteRix.relief.managers.authentication;

import com.LanteRix.relief.model.UserAccount;

public interface AuthView {

    void onAuthenticationSucceed(UserAccount user);

    void onAuthenticationFailed(String errorMessage);

    void onPasswordResetEmailSucceed();

    void onPasswordResetEmailFailed(String errorMessage);
}
