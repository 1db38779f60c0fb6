/*
 * Callback that receives a username and password for a registration.
 */
package org.brironor.listener;

public interface RegisterListener {
    void onRegister(String username, String password);
}
