/*
 * Loads the user's appraisal history one page at a time and deletes single history entries,
 * posting form requests and passing results to the attached AppraisalHistoryView. The page counter
 * mPage carries state between calls. A refresh resets it to 1, and each non-empty successful load
 * advances it, so repeated non-refresh calls walk forward through the pages. Each callback checks
 * getView() before using it.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;
import com.pelledor.mvpframe.core.view.AppraisalHistoryView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAppraisalHistoryPresenter extends MvpPresenterIml<AppraisalHistoryView> {
    /**
     * Set by casting the view in the constructor, so the view passed in must itself be a Context
     * or the cast throws ClassCastException.
     */
    private Context mContext;
    private String mUserId;
    /**
     * Next page to request; it starts at 1.
     */
    private int mPage=1;

    public MyAppraisalHistoryPresenter(AppraisalHistoryView view, String userId) {
        super(view);
        mContext = (Context) view;
        this.mUserId=userId;
    }

    public void getAppraisalHistoryList(boolean isRefresh) {
        if (isRefresh){
            mPage=1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", mUserId);
        params.put("page", mPage);
        params.put("pagesize", Constant.page_size);
        params.put("source", Constant.SOURCE);
        // The signature is built from the uid, the current page as text and the source, so it
        // changes with every page.
        params.put("vcode", "" + MD5Utils.MD5_Params( mUserId,mPage+"",Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/identifyHistory.php",
                params, new BaseObserver<List<AppraiseHistoryEntity>>(mContext) {
                    @Override
                    public void success(List<AppraiseHistoryEntity> entityList) {
                        // An empty page leaves mPage unchanged, so the next load-more asks for the
                        // same page. For example, if pages 1 and 2 returned items, mPage is 3; if
                        // page 3 comes back empty, mPage stays 3.
                        if (entityList.size() > 0) {
                            mPage++;
                        }
                        if (getView()!=null){
                            getView().resultSucc(entityList,isRefresh);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (getView()!=null){
                            // A failure reaches the view through resultSucc with an empty list, so
                            // the view sees it as an empty page; mPage is not changed.
                            getView().resultSucc(new ArrayList<AppraiseHistoryEntity>(),isRefresh);
                        }
                    }
                });
    }

    /**
     * 删除鉴别历史记录
     * @param entity
     */
    public void delHistory(AppraiseHistoryEntity entity){
        HashMap<String, Object> params = new HashMap<>();
        // The delete is sent for the logged-in user from UserManager, not for mUserId.
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("id", entity.getId());
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(userId, entity.getId(), Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/delIdentifyHistory.php",
                params, new BaseObserver<Object>(mContext) {
                    @Override
                    public void success(Object result) {
                        if (getView()!=null){
                            // The same entity object is handed back to the view. fail() is empty,
                            // so a failed delete produces no callback.
                            getView().delHistorySucc(entity);
                        }
                    }

                    @Override
                    public void fail(String message) {

                    }
                });
    }
}
