/*
 * Reports a chosen item with its position, plus a separate close event.
 */
package com.pelledor.mvpframe.util.dialog.listener;

public interface DialogGirdListener<T> {
    void onSelect(T data,int position);
    void onClose();
}
