/*
 * Name search request. setVcode hashes name with source and must run after setName; otherwise the
 * hash covers a null name.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 按名称搜索
 */
public class SearchBean extends BaseRequest {

    private String name;
    private String vcode;

    public void setName(String name) {
        this.name = name;
    }

    public void setVcode() {
        this.vcode = MD5Utils.MD5_Params(name, source);
    }
}
