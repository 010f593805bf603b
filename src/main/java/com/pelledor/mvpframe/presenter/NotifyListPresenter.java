/*
 * Loads notification messages page by page, filtered by a status value from the caller, and marks
 * a single message as read. The only state kept between calls is mPage, the page of the latest
 * list request. Both outcomes of a list load reach the view through notifyListSuc, with a failure
 * turned into an empty list. Marking as read calls notifyReadSuc whether or not the server
 * accepted it.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.NotifyEntity;
import com.pelledor.mvpframe.core.view.NotifyView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class NotifyListPresenter extends MvpPresenterIml<NotifyView>{
    private int mPage=1;
    /**
     * Copies Constant.page_size when the presenter is created, and is sent as the page size on
     * every list request.
     */
    private int page_size=Constant.page_size;

    public NotifyListPresenter(NotifyView view) {
        super(view);
    }

    /**
     * 获取通知消息列表
     */
    public void getNotifyList(String noRead,boolean isRefresh) {
        // Unlike the other presenters, the page moves on before the request is sent. A failed
        // load-more is rolled back, so the next attempt asks for the same page again.
        if (isRefresh){
            mPage=1;
        }else {
            mPage++;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getUserInfo().getId());
        // The caller's status filter is sent unchanged and is also the first input to the
        // signature.
        params.put("status", noRead);
        params.put("page", mPage);
        params.put("pagesize", page_size);
        params.put("source", Constant.SOURCE);
        // The signature is built from the status, the page as text and the source, so it differs
        // for each page.
        params.put("vcode", MD5Utils.MD5_Params(noRead, ""+mPage,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/get_message_list.php", params,
                new BaseObserver<ArrayList<NotifyEntity>>() {
                    @Override
                    public void success(ArrayList<NotifyEntity> result) {
                        if (getView()!=null){
                            getView().notifyListSuc(result,isRefresh);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (!isRefresh){
                            // Worked example: after a refresh mPage is 1, and a load-more raises
                            // it to 2. If that request fails, mPage drops back to 1, so the next
                            // load-more raises it to 2 again.
                            mPage--;
                        }
                        if (getView()!=null){
                            // The view gets an empty list with the same refresh flag, which looks
                            // the same as an empty page.
                            getView().notifyListSuc(new ArrayList<NotifyEntity>(),isRefresh);
                        }
                    }
                });
    }

    /**
     * 设置通知信息为已读
     * @param notifyItem
     */
    public void setNotifyRead(final NotifyEntity notifyItem) {
        HashMap<String, Object> params = new HashMap<>();
        String id = UserManager.getInstance().getUserInfo().getId();
        params.put("userid", id);
        params.put("id", notifyItem.getId());
        // The status sent here is always "2", whatever the message's current state.
        params.put("status", "2");
        params.put("source", Constant.SOURCE);
        // The signature order here is message id, source, user id, which differs from the order in
        // the list request.
        params.put("vcode", MD5Utils.MD5_Params(notifyItem.getId(), Constant.SOURCE,id));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/update_message_status.php", params,
                new BaseObserver<ArrayList<NotifyEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<NotifyEntity> result) {
                        if (getView() != null) {
                            getView().notifyReadSuc(notifyItem);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (getView() != null) {
                            // fail() makes the same notifyReadSuc call as success, so the view
                            // gets the same callback for both outcomes.
                            getView().notifyReadSuc(notifyItem);
                        }
                    }
                });
    }
}
