/*
 * Builds the comment-list request: set mediaid, then call setVcode, which sets the endpoint and
 * signs the request.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.pelledor.mvpframe.util.MD5Utils;

public class CommentBean extends BaseRequest {
    private int page = 1;
    private int pagesize = 20;
    //菌迹ID
    private String mediaid;
    private String vcode;

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setVcode() {
        this.setUri("getComments.php");
        // Hashes mediaid, page and source; pagesize is sent but not signed.
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(mediaid) + MD5Utils.MD5(page + "") + MD5Utils.MD5(source + ""));
    }
}
