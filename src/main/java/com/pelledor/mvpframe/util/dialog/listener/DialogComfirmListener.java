/*
 * Callback with one method for each of a dialog's two choices.
 */
package com.pelledor.mvpframe.util.dialog.listener;

public interface DialogComfirmListener {
    void comfirm();
    void cancle();
}
