/*
 * Selection callback that receives the chosen value together with an int.
 */
package com.galsalix.common.dialog.listener;

public interface DialogListener<T> {
    void onSelect(T t,int p);
}
