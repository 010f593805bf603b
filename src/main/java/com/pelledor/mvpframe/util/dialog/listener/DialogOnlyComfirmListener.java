/*
 * Callback with a single no-argument method for one confirm action.
 */
package com.pelledor.mvpframe.util.dialog.listener;

public interface DialogOnlyComfirmListener {
    void comfirmCallback();
}
