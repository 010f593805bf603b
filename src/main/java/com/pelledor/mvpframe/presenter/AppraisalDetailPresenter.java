/*
 * Drives the identification detail screen. It fetches one identification record, the paged
 * identification list and the paged comment list, and it sends praises, identifications, comments
 * and their deletions as signed form posts. Two counters, mPage and mCommentPage, are reset by a
 * refresh and advanced only when a page comes back non-empty, so a refresh has to precede
 * load-more. Praise and cancel go through sendCommentPraise and cancleCommentPraise. Their
 * CommentPraiseCallback edits counts, selection flags and desc text of the adapter items in place
 * before the rows are redrawn.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.AppraisalDetailEntity;
import com.pelledor.mvpframe.bean.IdentifyCommentEntity;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.PraiseEntity;
import com.pelledor.mvpframe.core.view.AppraisalDetailView;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.IdentifyDetailResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppraisalDetailPresenter extends MvpPresenterIml<AppraisalDetailView> {

    /**
     * Next identification page to request. It is 1 after a refresh and grows by one for each
     * non-empty page returned to getIdentifyDetail.
     */
    private int mPage = 1;
    /**
     * Same paging scheme for getIdentifyCommentList. This value also feeds that request's vcode,
     * so the digest differs from page to page.
     */
    private int mCommentPage = 1; //评论页面
    private Context mContext;

    public AppraisalDetailPresenter(AppraisalDetailView view) {
        super(view);
        // The view is cast to Context, so it must itself be a Context such as an Activity, or
        // construction throws ClassCastException. This context is given to the observers that
        // accept one.
        mContext = (Context) view;
    }


    /**
     * 获取结果详情
     *
     * @param identifyId
     */
    public void getIdentifyInfo(String identifyId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("identifyId", identifyId);
        params.put("source", Constant.SOURCE);
        // vcode is MD5Utils.MD5_Params over the identify id and Constant.SOURCE, so it changes
        // with each requested id.
        params.put("vcode", MD5Utils.MD5_Params(identifyId, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/getIdentifyInfo.php", params, new BaseObserver<IdentifyResult>(mContext) {
            @Override
            public void success(IdentifyResult result) {
                if (getView() != null) {
                    getView().getIdentifyInfoSuc(result);
                }
            }

            // Failures are dropped here and the view gets no callback.
            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * 获取鉴定列表
     *
     * @param id
     */
    public void getIdentifyDetail(String id, boolean isRefresh) {
        // A refresh restarts at page 1. A load-more reuses whatever mPage the last success left.
        if (isRefresh) mPage = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUserInfo().getId());
        params.put("page", mPage);
        params.put("pagesize", 10);
        params.put("mediaid", id);
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(id, Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/indentifyDetail.php", params, new BaseObserver<AppraisalDetailEntity>(mContext) {
            @Override
            public void success(AppraisalDetailEntity appraisalDetailEntity) {
                if (getView() == null) {
                    return;
                }

                // Only a refresh passes commentdesc to the view; later pages just deliver rows.
                if (isRefresh) {
                    //鉴定语
                    getView().identifyDesc(appraisalDetailEntity.getCommentdesc());
                }

                //鉴定列表
                if (appraisalDetailEntity.getIdrecorddata().size() > 0) mPage++;
                // mPage was advanced above only for a non-empty page. For example, a refresh
                // returning 10 rows moves mPage from 1 to 2, so the next load-more asks for page
                // 2. An empty page leaves it at 2, so a retry asks for page 2 again.
                getView().getIdentifyDetailSuc(appraisalDetailEntity.getIdrecorddata(), isRefresh);
            }

            @Override
            public void fail(String msg) {
                // Failure sends an empty list with the same isRefresh flag, so the view handles it
                // as it would an empty page.
                if (getView() != null) getView().getIdentifyDetailSuc(new ArrayList<>(), isRefresh);
            }
        });
    }


    /**
     * 获取评论列表
     *
     * @param picId
     * @param isRefresh
     */
    public void getIdentifyCommentList(String picId, boolean isRefresh) {
        // Comment paging restarts on refresh. The page value read below also goes into the vcode.
        if (isRefresh) mCommentPage = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.getInstance().getUserInfo().getId());
        params.put("page", mCommentPage);
        params.put("pagesize", 10);
        params.put("picid", picId);
        params.put("source", Constant.SOURCE);
        // vcode hashes the concatenation of MD5(picId), MD5 of the page number as decimal text,
        // and MD5(Constant.SOURCE). For example, page 2 contributes MD5("2") in the middle.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(picId) + MD5Utils.MD5(mCommentPage + "") + MD5Utils.MD5(Constant.SOURCE)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/getComments.php", params, new BaseObserver<ArrayList<IdentifyCommentEntity>>() {
            @Override
            public void success(final ArrayList<IdentifyCommentEntity> dataBeans) {
                if (getView() != null) {
                    // mCommentPage advances only after a non-empty page, in the same way as mPage.
                    if (dataBeans.size() > 0) mCommentPage++;
                    getView().getIdentifyCommentListSuc(dataBeans, isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                // Failure is reported as an empty list with the caller's isRefresh flag.
                if (getView() != null) getView().getIdentifyCommentListSuc(new ArrayList<>(), isRefresh);
            }
        });

    }

    /**
     * 点赞
     */
    @Deprecated
    public void praise(String recordId, CheckBox cbLikenum) {
        // Posts a praise for one record. On success it ticks the given CheckBox and shows the
        // server's count, but only while a view is attached.
        HashMap<String, Object> params = new HashMap<>();
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("idrecordid", recordId);
        params.put("source", Constant.SOURCE);
        // Here the raw recordId sits between the hashed uid and the hashed source; the recordId
        // itself is not hashed first.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userId) + recordId + MD5Utils.MD5(Constant.SOURCE)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/dianzan.php", params, new BaseObserver<PraiseEntity>(mContext) {
            @Override
            public void success(PraiseEntity praiseEntity) {
                if (getView() != null) {
                    cbLikenum.setChecked(true);
                    cbLikenum.setText(praiseEntity.getCount());
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * 发送点赞
     */
    public void sendPraise(IdentifyDetailResult detailBean, final RvManyLayoutAdapter adapter, int position) {
        // Posts type "1" through sendCommentPraise. Nothing in the adapter changes until the
        // server succeeds; the callback then moves the user's single praise onto this item.
        sendCommentPraise("1", detailBean.getMediaid(), detailBean.getSpecies_cn(), detailBean.getSpecies(), new CommentPraiseCallback() {
            @Override
            public void success() {
                List<Object> datas = adapter.getDatas();
                int prevPosition = -1;
                // Finds the first item whose isSelect is "1" (the user's current praise), undoes
                // it with the count floored at 0, and remembers its index. For example, item 2
                // selected with count 3 becomes unselected with count 2.
                for (int i = 0; i < datas.size(); i++) {
                    Object data = datas.get(i);
                    if (data instanceof IdentifyDetailResult) {
                        IdentifyDetailResult prevDetailBean = (IdentifyDetailResult) data;
                        if ("1".equals(prevDetailBean.getIsSelect())) {
                            prevPosition = i; //之前的点赞位置
                            int count = prevDetailBean.getCount();
                            if (count > 0) prevDetailBean.setCount(count - 1);
                            prevDetailBean.setIsSelect("0");
                            break;
                        }
                    }
                }
                // The praised item gains one and is marked selected. Continuing the example, item
                // 5 at count 1 goes to 2, and rows 2 and 5 are then redrawn.
                detailBean.setCount(detailBean.getCount() + 1);
                detailBean.setIsSelect("1");
                // desc is edited before notifyItemChanged so the redrawn rows show the new names.
                // It needs prevPosition, which is why the search runs first.
                handleIndentifyDesc(adapter, position, prevPosition);
                if (prevPosition != -1) adapter.notifyItemChanged(prevPosition);
                //刷新点赞的一项
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 修改desc
     *
     * @param adapter
     * @param position
     * @param prevPosition
     */
    private void handleIndentifyDesc(RvManyLayoutAdapter adapter, int position, int prevPosition) {
        // The item at position must be an IdentifyDetailResult, or the cast throws
        // ClassCastException. The current user's nickname is added to that item's desc; when desc
        // is empty, a new desc is built from the nickname and species_cn.
        IdentifyDetailResult bean = (IdentifyDetailResult) adapter.getDatas().get(position);
        String desc = bean.getDesc();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // For example, nickname N on desc "P,Q" gives "N,P,Q". A desc that already contains N is
        // left as it is.
        if (TextUtils.isEmpty(desc)) {
            desc = userInfo.getNickname() + ",认为是" + bean.getSpecies_cn();
        } else if (!desc.contains(userInfo.getNickname())) {
            //增加名字
            desc = userInfo.getNickname() + "," + desc;
        }
        bean.setDesc(desc);

        //取消之前的点赞
        if (prevPosition != -1) {
            // The previously praised item loses "N,". If no comma remains, desc is cleared. For
            // example, "N,P,Q" becomes "P,Q", but a desc made of N, the fixed phrase and
            // species_cn loses its only comma and becomes empty.
            bean = (IdentifyDetailResult) adapter.getDatas().get(prevPosition);
            desc = bean.getDesc();
            if (TextUtils.isEmpty(desc)) {
                // An empty previous desc is left untouched.
                return;
            } else if (desc.contains(userInfo.getNickname())) {
                //移除名字
                desc = desc.replace(userInfo.getNickname() + ",", "");
                if (!desc.contains(",")) desc = "";
            }
            bean.setDesc(desc);
        }
    }


    /**
     * 取消点赞
     */
    public void canclePraise(IdentifyDetailResult result, final RvManyLayoutAdapter adapter, final int position) {
        // Sends the delete with type "1". On success the count drops by one but not below 0, the
        // item is unselected, and the user's name is removed from desc by the same rule as in
        // handleIndentifyDesc. Only this row is redrawn.
        cancleCommentPraise(result.getMediaid(), "1", new CommentPraiseCallback() {
            @Override
            public void success() {
                int count = result.getCount();
                if (count > 0) {
                    count--;
                    result.setCount(count);
                }
                result.setIsSelect("0");
                String desc = result.getDesc();
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                // A null or empty desc is not written back.
                if (!TextUtils.isEmpty(desc)) {
                    if (desc.contains(userInfo.getNickname())) {
                        //移除名字
                        desc = desc.replace(userInfo.getNickname() + ",", "");
                        if (!desc.contains(",")) desc = "";
                    }
                    result.setDesc(desc);
                }
                //刷新取消点赞的一项
                adapter.notifyItemChanged(position);
            }
        });
    }


    /**
     * 鉴定(评论)
     *
     * @param mediaId
     * @param biologyEntity
     */
    public void sendComment(String mediaId, BiologyEntity biologyEntity) {
        // Type "2" marks an identification comment. No callback is passed, so only the view's
        // commentPraiseSuc(false, bean) reacts.
        sendCommentPraise("2", mediaId, biologyEntity.getChineseName(), biologyEntity.getAcceptName(), null);
    }


    /**
     * 发表鉴定(点赞/评论)
     *
     * @param speciesCn
     * @param species
     */
    private void sendCommentPraise(String type, String mediaId, String speciesCn, String species, final CommentPraiseCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("mediaid", mediaId);
        params.put("type", type);
        // A null or empty scientific name is sent as an empty string; speciesCn is sent as given.
        if (TextUtils.isEmpty(species)) species = "";
        params.put("species", species);
        params.put("speciesCn", speciesCn);
        params.put("source", Constant.SOURCE);
        // vcode is MD5(uid) plus the raw mediaId plus MD5(Constant.SOURCE), hashed again.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userId) + mediaId + MD5Utils.MD5(Constant.SOURCE)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/addIdentify.php", params, new BaseObserver<IdentifyDetailResult>() {

            @Override
            public void success(IdentifyDetailResult bean) {
                // The callback runs first, whether or not a view is attached, so adapter data is
                // updated before the view hears of success. The boolean tells the view whether a
                // callback was present, which distinguishes a praise from a comment.
                if (callback != null) callback.success();
                if (getView() != null) getView().commentPraiseSuc(callback != null, bean);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }


    /**
     * 删除鉴定(点赞)
     *
     * @param mediaId
     */
    private void cancleCommentPraise(String mediaId, String type, final CommentPraiseCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("type", type);
        params.put("mediaid", mediaId);
        params.put("source", Constant.SOURCE);
        // Unlike sendCommentPraise, mediaId is hashed before concatenation here.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userId) + MD5Utils.MD5(mediaId) + MD5Utils.MD5(Constant.SOURCE)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/delIdrecord.php", params, new BaseObserver<Object>() {

            @Override
            public void success(Object bean) {
                if (callback != null) callback.success();
                // A delete returns no record, so the view receives null as the bean.
                if (getView() != null) getView().commentPraiseSuc(callback != null, null);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }


    /**
     * 提交评论
     *
     * @param content
     * @param picId
     */
    public void submitComment(String content, String picId) {
        HashMap<String, Object> params = new HashMap<>();
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("picid", picId);
        params.put("comment", content);
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userId) + MD5Utils.MD5(picId) + MD5Utils.MD5(Constant.SOURCE)));

        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/addComments.php", params, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object identifyCommentEntity) {
                if (getView() != null) {
                    // Only the fact of success is reported; no comment data is passed back.
                    getView().commentResultSucc();
                }
            }

            @Override
            public void fail(String msg) {
            }
        });
    }


    /**
     * 删除评论
     *
     * @param commentId
     */
    public void delComment(String commentId, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("commentid", commentId);
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userId) + MD5Utils.MD5(commentId) + MD5Utils.MD5(Constant.SOURCE)));

        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/delComment.php", params, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object identifyCommentEntity) {
                if (getView() != null) {
                    // The caller's position is echoed back so the view can act on that row. It is
                    // not checked here.
                    getView().commentDelSucc(position);
                }
            }

            @Override
            public void fail(String msg) {
            }
        });
    }


    /**
     * Single hook run on a successful praise or cancel, before the view is notified.
     */
    private interface CommentPraiseCallback {
        void success();
    }
}
