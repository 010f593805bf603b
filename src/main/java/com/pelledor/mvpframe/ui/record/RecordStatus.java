/*
 * Integer codes for a record's state: initial, published and draft.
 */
package com.pelledor.mvpframe.ui.record;

public class RecordStatus {
    public static final int recordStatus_init = 0;
    public static final int recordStatus_publish = 1;
    public static final int recordStatus_draft = 2;
}
