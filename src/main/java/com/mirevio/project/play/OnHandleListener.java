/*
 * Callback for a player's back action and its screen toggle action.
 */
package com.mirevio.project.play;

public interface OnHandleListener {
    void onBack();
    void onToggleScreen();
}
