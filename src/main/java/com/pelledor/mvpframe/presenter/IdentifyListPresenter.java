/*
 * Pages through identification records for all users or for one user, keeping the next page number
 * in the presenter and returning each page to the IdentifyListView. getMyIdentifyList,
 * getIdentifyList(boolean) and getHomeIdentifyList all feed getIdentifyList(uid, isid, isRefresh),
 * passing isid "4" for getMyIdentifyList and "1" for the other two. A refresh resets the page to
 * 1, and the page advances only after a non-empty reply. A failure is reported as an empty list
 * through identifyListSucc, so the view gets the same callback on either outcome.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.core.view.IdentifyListView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class IdentifyListPresenter extends MvpPresenterIml<IdentifyListView> {

    private int mPage = 1;
    /**
     * Starts from Constant.page_size. getHomeIdentifyList sets it to 1 and nothing here restores
     * it, so later calls on the same presenter also ask for one item per page.
     */
    private int page_size = Constant.page_size;
    private Context mContext;

    public IdentifyListPresenter(IdentifyListView mView) {
        super(mView);
        // A Fragment view supplies its host Activity as the context; any other view must itself be
        // a Context, or the cast fails.
        if (mView instanceof Fragment) {
            mContext = ((Fragment) mView).getActivity();
        } else {
            mContext = (Context) mView;
        }

    }

    public void getMyIdentifyList(String uid, boolean isRefresh) {
        getIdentifyList(uid, "4", isRefresh);
    }

    public void getIdentifyList(boolean isRefresh) {
        getIdentifyList("", "1", isRefresh);
    }

    public void getHomeIdentifyList() {
        page_size = 1;
        getIdentifyList("", "1", true);
    }

    public void getIdentifyList(String uid, String isid, final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        params.put("isid", isid);
        params.put("page", mPage);
        params.put("pagesize", page_size);
        params.put("source", Constant.SOURCE);
        // vcode is built from the page number and source only, so uid and isid are not part of it.
        params.put("vcode", MD5Utils.MD5_Params(mPage + "", Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/getIdentifyList.php", params, new BaseObserver<ArrayList<IdentifyResult>>(mContext) {
            @Override
            public void success(ArrayList<IdentifyResult> identifyResults) {
                if (identifyResults.size() > 0) {
                    // For example, after a refresh mPage is 1. A reply with 20 items makes it 2,
                    // while an empty reply leaves it at 1, so the next load asks for page 1 again.
                    mPage++;
                }
                if (getView() != null)
                    getView().identifyListSucc(identifyResults, isRefresh);
            }

            @Override
            public void fail(String msg) {
                if (getView() != null)
                    getView().identifyListSucc(new ArrayList<IdentifyResult>(), isRefresh);
            }
        });
    }
}
