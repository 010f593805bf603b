/*
 * Grid selection callback that either receives a chosen value with an int or reports closing.
 */
package com.galsalix.common.dialog.listener;

/**
 * Description: 表格选择回调
 */
public interface DialogGirdListener<T> {
    void onClose();
    void onSelect(T t,int p);
}
