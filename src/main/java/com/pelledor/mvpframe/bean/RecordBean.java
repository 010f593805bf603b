/*
 * Paged, filterable request for the record list. The constructor sets the endpoint and computes a
 * vcode for page 1. The hash covers only the page number and source, so setPage recomputes it,
 * while the filter setters and setPagesize leave it unchanged.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;
import com.mirevio.reslibrary.Constant;

/**
 * 记录列表（分页，可按时间、省、市、地点筛选）
 */
public class RecordBean extends BaseRequest {

    private int page = 1;
    private int pagesize = Constant.page_size;
    private String starttime;
    private String endtime;
    private String province;
    private String county;
    private String location;
    private String vcode;

    public RecordBean() {
        setUri(Constant.Api_record);
        updateVcode();
    }

    private void updateVcode() {
        // For example, after setPage(3) the vcode is the hash of "3" and source; the time, place
        // and size fields play no part.
        vcode = MD5Utils.MD5_Params(String.valueOf(page), source);
    }

    public int getPage() {
        return page;
    }

    /**
     * 页码参与校验码，换页时重新计算
     */
    public void setPage(int page) {
        this.page = page;
        updateVcode();
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
