/*
 * Runs a keyword name search for BiologySearchView and hands the view a list: the results on
 * success, or an empty list on failure.
 */
package com.mirevio.reslibrary.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.view.BiologySearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BiologyNamePresenter extends MvpPresenterIml<BiologySearchView> {

    public BiologyNamePresenter(BiologySearchView view) {
        super(view);
    }


    /**
     * 搜索服务器标本数据
     */
    public void searchBiology(String txt, final View hideView) {
        // Empty text or text shorter than two characters sends nothing: "a" returns here, while
        // "ab" starts a request.
        if(TextUtils.isEmpty(txt)|| txt.length()<2){
            return;
        }
        String serverUrl="http://www.sp2000.org.cn/api/v2/getNameByKeyword?apiKey=YOUR_API_KEY&keyword="+Uri.encode(txt)+"&page=1";
        // Uses the no-argument observer, so no progress dialog, connectivity check or error dialog
        // appears; only the hooks below run.
        HttpUtil.getInstance().getBiologyListRequest(serverUrl, new HashMap<String, Object>(),new BaseBiologyNameObserver() {
            @Override
            public void success(List<BiologyEntity> biologyEntity) {
                // The view may already be gone when the response arrives, and in that case nothing
                // is delivered.
                if(getView()==null){
                    return;
                }
                getView().resultSucc(biologyEntity,hideView);
            }

            @Override
            public void fail(String error) {
                if(getView()==null){
                    return;
                }
                getView().resultSucc(new ArrayList<BiologyEntity>(),hideView);
            }
        });
    }
}
