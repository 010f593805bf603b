/*
 * Callback for a two-button confirm dialog, with one method for each choice.
 */
package com.galsalix.common.dialog.listener;

public interface DialogComfirmListener {
    void comfirm();
    void cancle();
}
