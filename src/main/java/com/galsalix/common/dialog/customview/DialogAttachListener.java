/*
 * Callback for dropdown list popups that supplies each item's display text and handles clicks.
 */
package com.galsalix.common.dialog.customview;

/**
 * Description: 下拉列表弹窗回调，业务使用：重写该接口方法，则实现下拉框的差异化部分
 */
public interface DialogAttachListener<T> {
    String getShowName(T t);

    void clickOption(T t,int position);
}
