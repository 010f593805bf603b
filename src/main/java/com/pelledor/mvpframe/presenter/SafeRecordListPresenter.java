/*
 * Pages through the current user's safety incident records. mPage holds the next page to ask for:
 * a refresh resets it to 1, and a reply with at least one item moves it forward, so a page that
 * comes back empty is asked for again on the next load. Each reply goes to the view with the
 * isRefresh flag it was requested with.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.SafeRecordEntity;
import com.pelledor.mvpframe.core.view.SafeRecordListView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.List;

public class SafeRecordListPresenter extends MvpPresenterIml<SafeRecordListView> {
    /**
     * Next page number to request; starts at 1.
     */
    private int mPage = 1;
    private Context mContext;

    public SafeRecordListPresenter(SafeRecordListView recordView) {
        super(recordView);
        if (recordView instanceof Fragment) {
            mContext = ((Fragment) recordView).getActivity();
        } else {
            mContext = (Context) recordView;
        }
    }

    /**
     * Mutates the caller's map; uid, page, pagesize, source and vcode overwrite any values under
     * those keys.
     */
    public void getSafeRecordList(HashMap params, boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        params.put("uid", UserManager.getInstance().getUserInfo().getId());
        params.put("page", mPage);
        params.put("pagesize", Constant.page_size);
        params.put("source", Constant.SOURCE);
        // vcode covers source, page and source again. For example, page 2 gives MD5_Params(SOURCE,
        // "2", SOURCE).
        params.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE, String.valueOf(mPage),
                Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/getSecurityincidents.php", params, new BaseObserver<List<SafeRecordEntity>>(mContext) {
            @Override
            public void success(List<SafeRecordEntity> safeRecordEntities) {
                SafeRecordListView recordView = getView();
                if (recordView != null) {
                    // The page only advances inside the view null check, so a reply that arrives
                    // after the view is gone leaves mPage unchanged. For example, a first page of
                    // 10 items sets mPage to 2.
                    if (safeRecordEntities.size() > 0) {
                        mPage = mPage + 1;
                    }
                    recordView.resultSucc(safeRecordEntities, isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                SafeRecordListView recordView = getView();
                if (recordView != null) {
                    // On failure mPage stays the same, so the next load retries the same page.
                    recordView.resultFail(msg);
                }
            }
        });
    }
}
