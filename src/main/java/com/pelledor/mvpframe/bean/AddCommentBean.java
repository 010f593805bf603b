/*
 * Builds the add-comment request: set uid, mediaid and comment, then call setVcode, which sets the
 * endpoint and the vcode.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.pelledor.mvpframe.util.MD5Utils;

public class AddCommentBean extends BaseRequest {
    private String mediaid;
    private String comment;
    private String uid;
    private String vcode;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVcode() {
        this.setUri("addCommentsNew.php");
        // vcode is the MD5 of the joined MD5s of uid, mediaid and the inherited source, so setUid
        // and setMediaid must come first; the comment text does not enter it.
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(this.uid) + MD5Utils.MD5(this.mediaid) + MD5Utils.MD5(this.source + ""));
    }
}
