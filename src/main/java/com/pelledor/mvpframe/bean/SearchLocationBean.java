/*
 * Location search parameters; setVcode writes the inherited uri field directly and builds vcode
 * from source only.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class SearchLocationBean extends BaseRequest {

    /**
     * 地址
     */
    private String location;


    /**
     * 校验码
     */
    private String vcode;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVcode() {
        uri = "https://api.lifenotes.example/lifenoteapp/api_v1.4/searchLocation.php";
        // location is not hashed, so changing it needs no new vcode.
        this.vcode = MD5Utils.MD5(MD5Utils.MD5("" + source) + source + MD5Utils.MD5("" + source));
    }
}
