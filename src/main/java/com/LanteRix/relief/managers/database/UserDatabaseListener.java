/*
 * Reports account reads and writes: the account on success, otherwise an error message.
 */
package com.LanteRix.relief.managers.database;

import com.LanteRix.relief.model.UserAccount;

public interface UserDatabaseListener {

    void onAuthenticationSucceed(UserAccount userAccount);

    void onAuthenticationFailed(String errorMessage);

}
