/*
 * Field-free plain object, not a BaseEntity; its type alone is the signal.
 */
package com.pelledor.mvpframe.bean.event;

public class RecordDraftRefreshEvent {

    public RecordDraftRefreshEvent(){}
}
