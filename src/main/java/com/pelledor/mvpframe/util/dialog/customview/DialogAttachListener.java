/*
 * Supplies each option's display text and receives the tapped option and its index.
 */
package com.pelledor.mvpframe.util.dialog.customview;

public interface DialogAttachListener<T> {



    String getShowName(T data);


    void clickOption(T data,int position);


}
