/*
 * Refresh event with a public isRightRef flag, false unless passed to the constructor.
 */
package com.pelledor.mvpframe.bean.event;

public class RecordRefreshEvent {

    public boolean isRightRef = false;

    public RecordRefreshEvent(){}

    public RecordRefreshEvent(boolean isRightRef){
        this.isRightRef = isRightRef;
    }
}
