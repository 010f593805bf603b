/*
 * Lists and deletes the current user's draft records for a RecordDraftView. getRecordDraftList
 * pages through results with mPage. A refresh resets it to 1 and each non-empty response advances
 * it, so successive non-refresh calls fetch the following pages. delRecord posts a record id and
 * reports the list position back on success. Both sign requests with a vcode from
 * MD5Utils.MD5_Params and pass failures to resultFail.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.MyRecordEntity;
import com.pelledor.mvpframe.core.view.RecordDraftView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.List;

public class RecordDraftPresenter extends MvpPresenterIml<RecordDraftView> {
    /**
     * The next page to request, starting at 1; it changes only on refresh and on a non-empty
     * successful response.
     */
    private int mPage = 1;

    public RecordDraftPresenter(RecordDraftView view) {
        super(view);
    }

    /**
     * pos is not sent; it is captured so the view can remove that row after the server confirms.
     */
    public void delRecord(final int pos, String recordid){
        HashMap<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("recordid", recordid);
        paramMaps.put("source", Constant.SOURCE);
        paramMaps.put("vcode", "" +  MD5Utils.MD5_Params(recordid, Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/delRecord.php", paramMaps, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object data) {
                if(getView() != null){
                    getView().delRecordSucc(pos);
                }
            }

            @Override
            public void fail(String failMsg) {
                if(getView() != null){
                    getView().resultFail(failMsg);
                }
            }
        });
    }

    /**
     * The caller's raw map is modified in place: uid, recordstatus, page, pagesize, source and
     * vcode overwrite any existing keys.
     */
    public void getRecordDraftList(HashMap paramMaps, final boolean isRefresh){
        if(isRefresh){
            mPage = 1;
        }

        String id = UserManager.getInstance().getUserInfo().getId();
        paramMaps.put("uid", id);
        paramMaps.put("recordstatus", "2");/* 2=草稿（默认）;1=提交;*/
        // The page is read when the call is made, so two calls made before the first response both
        // request the same page.
        paramMaps.put("page", mPage);
        paramMaps.put("pagesize", Constant.page_size);
        paramMaps.put("source", Constant.SOURCE);
        // The digest takes the uid twice and then the source twice.
        String vcode = MD5Utils.MD5_Params(id, id, Constant.SOURCE, Constant.SOURCE);
        paramMaps.put("vcode", vcode);

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/myrecord.php", paramMaps, new BaseObserver<List<MyRecordEntity>>(mContext) {
            @Override
            public void success(List<MyRecordEntity> data) {
                if(getView() != null){
                    // An empty page leaves mPage unchanged, so the next call asks for the same
                    // page again. Example: page 1 returns items, so mPage becomes 2; page 2
                    // returns none, so it stays 2.
                    if(data.size() > 0){
                        mPage++;
                    }
                    getView().resultSucc(data, isRefresh);
                }
            }

            @Override
            public void fail(String failMsg) {
                if(getView() != null){
                    getView().resultFail(failMsg);
                }
            }
        });
    }

}
