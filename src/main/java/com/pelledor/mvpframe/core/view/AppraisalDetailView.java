package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.IdentifyCommentEntity;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.mirevio.reslibrary.entity.IdentifyDetailResult;

import java.util.ArrayList;

/**
 * Both list callbacks pass an isAll flag with each batch, and commentDelSucc gives a position in
 * the comment list rather than the comment itself. No failure callback is declared.
 */
public interface AppraisalDetailView extends MvpView {


    /**
     * 鉴定疑问题
     */
    void identifyDesc(String desc);

    /**
     * 鉴定结果详情
     * @param datas
     */
    void getIdentifyDetailSuc(ArrayList<IdentifyDetailResult> datas, boolean isAll);

    /**
     * 鉴定结果 评论列表
     * @param datas
     */
    void getIdentifyCommentListSuc(ArrayList<IdentifyCommentEntity> datas, boolean isAll);

    /**
     * 专家点赞成功
     * @param isFirst
     * @param result
     */
    void commentPraiseSuc(boolean isFirst, IdentifyDetailResult result);

    /**
     * 删除评论成功
     * @param position
     */
    void commentDelSucc(int position);

    /**
     * 鉴定结果 评论成功， 刷新列表数据
     */
    void commentResultSucc();

    /**
     * 鉴定信息
     * @param result
     */
    void getIdentifyInfoSuc(IdentifyResult result);

}
