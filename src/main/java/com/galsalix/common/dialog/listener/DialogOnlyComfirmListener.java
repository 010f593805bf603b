/*
 * Callback for a dialog that has a single confirm button.
 */
package com.galsalix.common.dialog.listener;

/**
 * Description: 单独按钮监听回调
 */
public interface DialogOnlyComfirmListener {
    void comfirmCallback();
}
