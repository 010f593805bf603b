/*
 * Request parameters for one record id; setRecordid must come before setVcode, which reads it once
 * and sets no URI.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class RecordPicBean extends BaseRequest {

    /**
     * recordid (必填)
     * VCODE验证码 md5(md5(recordid)+md5(source))
     */

    private String recordid;
    private String vcode;

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    /**
     * A later setRecordid call leaves vcode stale until this runs again.
     */
    public void setVcode() {
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(recordid) + MD5Utils.MD5("" + source));
    }

}
