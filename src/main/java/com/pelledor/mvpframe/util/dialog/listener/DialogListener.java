/*
 * Reports a chosen item of type T along with its position.
 */
package com.pelledor.mvpframe.util.dialog.listener;

public interface DialogListener<T> {
    void onSelect(T data,int position);
}
