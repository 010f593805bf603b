/*
 * MVP callbacks for image identification: upload success with its response, upload failure with a
 * message, and a group list result.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;

import java.util.ArrayList;

public interface AppraisalView extends MvpView {

    /**
     * 上传图片成功返回
     * @param resp
     */
    void uploadImgSucc(AutoIndentifyResp resp);

    /**
     * 上传图片失败
     * @param msg
     */
    void uploadImgFail(String msg);

    /**
     * Delivers the group list along with an isAll flag. It has no paired failure callback.
     */
    void groupsSucc(ArrayList<GroupsResult> result,boolean isAll);
}
