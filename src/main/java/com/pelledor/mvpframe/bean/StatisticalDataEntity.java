/*
 * Entity holding four statistics counts, each stored as a String, exposed through plain getters
 * and setters with no checks or conversion.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class StatisticalDataEntity extends BaseEntity{

    /**
     * All counts stay null until set, so callers must handle null and parse the text themselves
     * before doing any arithmetic on these values.
     */
    private String cityCount;
    private String identifyCount;
    private String recordCount;
    private String msgCount;

    public String getCityCount() {
        return cityCount;
    }

    public void setCityCount(String cityCount) {
        this.cityCount = cityCount;
    }

    public String getIdentifyCount() {
        return identifyCount;
    }

    public void setIdentifyCount(String identifyCount) {
        this.identifyCount = identifyCount;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }
}
