/*
 * Single-method callback that passes one String value to its implementer.
 */
package com.LanteRix.relief.listeners;

public interface DatabaseListener {
    void getValue(String value);
}
