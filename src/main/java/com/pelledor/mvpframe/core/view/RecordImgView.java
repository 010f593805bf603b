package com.pelledor.mvpframe.core.view;

import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.ImgLicenseEntity;
import com.mirevio.reslibrary.entity.HabitatTagEntity;
import com.mirevio.reslibrary.entity.RecordImgResult;

import java.util.ArrayList;
import java.util.List;

/**
 * delImgSucc and updateHabitatTagSucc carry list positions, so the list order must not change
 * between request and reply. resultFail is the only failure path for every call here.
 */
public interface RecordImgView extends MvpView {

    /**
     * 图片上传成功
     * @param resultArray
     */
    void uploadImgSucc(ArrayList<RecordImgResult> resultArray);

    /**
     * 删除图片
     * @param position
     */
    void delImgSucc(int position);

    /**
     * 更改图片描述
     */
    void updateImgInfoSucc();

    /**
     * 获取生物分类
     * @param datas
     * @param isShowTypes
     */
    void imgTypeSucc(ArrayList<GroupsResult> datas, boolean isShowTypes);

    /**
     *  获取许可权列表
     * @param datas
     * @param isShowTypes
     */
    void licenseTypeSucc(List<ImgLicenseEntity> datas, boolean isShowTypes);

    /**
     * 添加/更改 栖息生境标签返回
     * @param data
     */
    void updateHabitatTagSucc(HabitatTagEntity data, int position);

    /**
     * 可以添加/更改 的 生境标签列表
     * @param datas
     */
    void habitatTagListSucc(ArrayList<HabitatTagEntity> datas);

    void resultFail(String msg);

}
