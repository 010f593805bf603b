/*
 * Drives the record detail screen: it loads the record, pages through the list of species
 * identifications proposed for it, sends or withdraws the current user's praise for an
 * identification, and posts comments. Paging state lives in mPage, which advances only when a page
 * comes back non-empty and resets to 1 on refresh. The praise handlers patch the adapter's items
 * in place (count, the isSelect flag and the comma-separated desc text that carries voter
 * nicknames) and then refresh only the changed rows instead of reloading the list. Each request is
 * signed with a vcode, and each endpoint uses its own recipe of MD5 hashes over the user id, ids
 * and the source value.
 */
package com.mirevio.project.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.project.entity.ProjectIdentifyResultEntity;
import com.mirevio.project.view.ProjectRecordDetailView;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.IdentifyDetailResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectRecordDetailPresenter extends MvpPresenterIml<ProjectRecordDetailView> {

    /**
     * The view cast to Context; used as the context for the detail and comment observers.
     */
    private Context mContext;
    /**
     * Next page number to request; it starts at 1 and only moves forward after a non-empty page.
     */
    private int mPage = 1;
    public ProjectRecordDetailPresenter(ProjectRecordDetailView view) {
        super(view);
        mContext = (Context) view;
    }

    /**
     * 获取工程记录详情
     * @param recordid
     */
    public void getProjectRecordDetail(String recordid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("recordid", recordid);
        map.put("source", Constant.SOURCE);
        // Signed from the record id twice followed by the source value, the same recipe the add
        // screen uses for this endpoint.
        map.put("vcode", MD5Utils.MD5_Params(recordid,recordid,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/getProjectRecordInfo.php", map, new BaseObserver<ProjecRecordDetailEntity>(mContext) {

            @Override
            public void success(ProjecRecordDetailEntity entity) {
                if (getView() != null) {
                    getView().recordDetailSuc(entity);
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 获取图片鉴定列表
     * @param isRefresh
     */
    public void getIdentifyList(String recordid, boolean isRefresh) {
        // A refresh restarts paging from the first page; a load-more keeps the current mPage.
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The logged-in user is dereferenced directly, so this needs a signed-in user.
        map.put("uid", UserManager.getInstance().getUserInfo().getId());
        map.put("recordid", recordid);
        map.put("page", mPage);
        map.put("pagesize", Constant.page_size);
        // The record id is sent a second time under the picid key.
        map.put("picid", recordid);
        map.put("source",Constant.SOURCE);
        // The signing order here is record id, source, record id, which differs from the detail
        // request.
        map.put("vcode", MD5Utils.MD5_Params(recordid,Constant.SOURCE,recordid));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/projectRecordIdentifyList.php", map, new BaseObserver<ArrayList<ProjectIdentifyResultEntity>>() {

            @Override
            public void success(ArrayList<ProjectIdentifyResultEntity> projectIdentifyResultEntities) {
                if (getView() != null) {
                    if (projectIdentifyResultEntities.size() > 0) {
                        // The page advances only on a non-empty result and only while a view is
                        // attached. For example, page 1 returning 10 items moves mPage to 2; page
                        // 2 returning none leaves it at 2, so the next load-more asks for page 2
                        // again.
                        mPage += 1;
                    }
                    getView().recordIdentifyListSuc(projectIdentifyResultEntities, isRefresh);
                }
            }

            @Override
            public void fail(String errorMsg) {
                if (getView() != null) {
                    // Failure is reported as an empty list with the same isRefresh flag so the
                    // view can end its loading state; mPage is left unchanged.
                    getView().recordIdentifyListSuc(new ArrayList<>(), isRefresh);
                }
            }
        });
    }

    /**
     * 图片鉴定
     * @param picid
     * @param sprcie_name
     * @param speice_cn
     */
    public void identifyRecord(String picid, String sprcie_name, String speice_cn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserInfo().getId());
        // The picture id is sent under the recordid key; species fields are left out entirely when
        // empty.
        map.put("recordid", picid);
        if (!TextUtils.isEmpty(sprcie_name)) {
            map.put("species", sprcie_name);
        }

        if (!TextUtils.isEmpty(speice_cn)) {
            map.put("speciesCn", speice_cn);
        }
        map.put("source", Constant.SOURCE);

        // Signed from source, picture id and source, in that order.
        map.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE,picid,Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/projectRecordIdentify.php", map, new BaseObserver<Object>() {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().identifySuc();
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 点赞
     * @param recordid
     * @param identifyResultItem
     * @param adapter
     * @param position
     */
    public void sendPraise(String recordid, ProjectIdentifyResultEntity identifyResultItem, RvManyLayoutAdapter adapter, int position) {
        // Uses the same endpoint as identifyRecord, but takes the species fields from an existing
        // list item and patches that item locally once the request succeeds.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserInfo().getId());
        map.put("recordid", recordid);
        String species = identifyResultItem.getSpecies();
        String species_cn = identifyResultItem.getSpecies_cn();

        if (!TextUtils.isEmpty(species)) {
            map.put("species", species);
        }

        if (!TextUtils.isEmpty(species_cn)) {
            map.put("speciesCn", species_cn);
        }
        map.put("source", Constant.SOURCE);

        map.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE,recordid,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/projectRecordIdentify.php", map, new BaseObserver<Object>() {
            @Override
            public void success(Object result) {

                // Finds the first item that is currently selected ("1"), lowers its count without
                // going below zero, clears its flag and remembers its index; index stays -1 when
                // nothing was selected.
                List datas = adapter.getDatas();
                //取消其他选中
                int index = -1;
                for (int i = 0; i < datas.size(); i++) {
                    Object obj = datas.get(i);
                    if (obj instanceof ProjectIdentifyResultEntity) {
                        ProjectIdentifyResultEntity item = (ProjectIdentifyResultEntity)obj;
                        if ("1".equals(item.getIsSelect())) {
                            // Integer.valueOf throws NumberFormatException if the count string is
                            // not numeric.
                            int count = Integer.valueOf(item.getCount());
                            if (count > 0) {
                                item.setCount(String.valueOf(count - 1));
                            }
                            item.setIsSelect("0");
                            index = i;
                            break;
                        }
                    }
                }

                //选中自己
                int count = Integer.valueOf(identifyResultItem.getCount());
                // If the tapped item was itself the selected one, its count goes down and then up
                // again, for example "3" to "2" to "3", and it stays selected.
                identifyResultItem.setCount(String.valueOf(count + 1));
                identifyResultItem.setIsSelect("1");

                // Runs after the flags are updated and before the notifications, so the redrawn
                // rows show the updated desc text.
                handleIndentifyDesc(adapter, position, index);

                // Both the old and the new row are refreshed; the old one only when one was found.
                if (index != -1) {
                    adapter.notifyItemChanged(index);
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 取消点赞
     * @param recordid
     * @param identifyResultItem
     * @param adapter
     * @param position
     */
    public void canclePraise(String recordid, ProjectIdentifyResultEntity identifyResultItem, RvManyLayoutAdapter adapter, int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserInfo().getId());
        map.put("recordid", recordid);
        map.put("source", Constant.SOURCE);
        map.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE,recordid,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/projectRecordIdentifyCancel.php", map, new BaseObserver<Object>() {
            @Override
            public void success(Object result) {
                // Count is lowered by one but never below zero, for example "1" becomes "0" and
                // "0" stays "0".
                int count = Integer.valueOf(identifyResultItem.getCount());
                if (count > 0) {
                    identifyResultItem.setCount(String.valueOf(count - 1));
                }
                identifyResultItem.setIsSelect("0");

                //处理鉴定意见
                String desc = identifyResultItem.getDesc();
                UserInfo loginUser = UserManager.getInstance().getUserInfo();
                // Removes "nickname," from desc, and if no comma is left the whole text is
                // cleared. With nickname u1, "u1,认为是X" becomes "认为是X" and then "", while
                // "u1,u2,认为是X" becomes "u2,认为是X".
                if (!TextUtils.isEmpty(desc)) {
                    if (desc.contains(loginUser.getNickname())) {
                        desc = desc.replace(loginUser.getNickname() + ",", "");
                        if (!desc.contains(",")) {
                            desc = "";
                        }

                    }
                    // When the nickname is not found, desc is written back unchanged.
                    identifyResultItem.setDesc(desc);
                }
                // Only this row is refreshed; no other item's state changes on cancel.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 处理鉴定意见
     * @param adapter
     * @param position
     * @param otherIndex
     */
    private void handleIndentifyDesc(RvManyLayoutAdapter adapter, int position, int otherIndex) {
        //选中
        ProjectIdentifyResultEntity identifyEntity = (ProjectIdentifyResultEntity) adapter.getDatas().get(position);
        // Reads both items from the adapter by index, so the items at position and otherIndex must
        // be ProjectIdentifyResultEntity or the cast throws.
        String selfDesc = identifyEntity.getDesc();
        UserInfo loginUser = UserManager.getInstance().getUserInfo();

        if (TextUtils.isEmpty(selfDesc)) {
            // An empty desc becomes the nickname plus the Chinese species name; with nickname u1
            // and species name X it reads "u1,认为是X".
            selfDesc = loginUser.getNickname() + ",认为是" + identifyEntity.getSpecies_cn();
        } else {
            // An existing desc gains the nickname at its front only once, for example "u2,认为是X"
            // becomes "u1,u2,认为是X".
            if (!selfDesc.contains(loginUser.getNickname())) {
                selfDesc = loginUser.getNickname() + "," + selfDesc;
            }
        }
        identifyEntity.setDesc(selfDesc);

        // No previously selected item, so there is no other desc to trim.
        if (otherIndex == -1) {
            return;
        }

        //取消选中
        ProjectIdentifyResultEntity entity = (ProjectIdentifyResultEntity) adapter.getDatas().get(otherIndex);
        String desc = entity.getDesc();
        if (TextUtils.isEmpty(desc)) {
            return;
        }

        // Same removal rule as in canclePraise: drop "nickname," and clear the text once no comma
        // remains.
        if (desc.contains(loginUser.getNickname())) {
            desc = desc.replace(loginUser.getNickname() + ",", "");
            if (!desc.contains(",")) {
                desc = "";
            }
        }
        entity.setDesc(desc);
    }

    /**
     * 取消点赞
     * @param identifyDetailResult
     * @param adapter
     * @param position
     */
    public void canclePraise(IdentifyDetailResult identifyDetailResult, RvManyLayoutAdapter adapter, int position) {
        // Withdraws praise for a detail result through cancleCommentPraise with type "1"; the
        // count, flag and desc edits run only after the server reports success. Here count is an
        // int, not a string.
        cancleCommentPraise(identifyDetailResult.getMediaid(), "1", () -> {
            int count = identifyDetailResult.getCount();
            if (count > 0) {
                identifyDetailResult.setCount(count - 1);
            }
            identifyDetailResult.setIsSelect("0");

            //处理鉴定意见
            String desc = identifyDetailResult.getDesc();
            UserInfo loginUser = UserManager.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(desc)) {
                if (desc.contains(loginUser.getNickname())) {
                    desc = desc.replace(loginUser.getNickname() + ",", "");
                    if (!desc.contains(",")) {
                        desc = "";
                    }

                }
                identifyDetailResult.setDesc(desc);
            }
            adapter.notifyItemChanged(position);
        });
    }

    /**
     * 评论
     */
    public void sendComment(String recordid, BiologyEntity entity) {
        // Posts a comment as type "2", sending the Chinese name as speciesCn and the accepted name
        // as species, with no local callback.
        sendCommentPraise("2", recordid, entity.getChineseName(), entity.getAcceptName(), null);
    }

    //评论、点赞
    private void sendCommentPraise(String type, String mediaid, String speciesCn, String species, CommentPraiseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo loginUser = UserManager.getInstance().getUserInfo();
        String uid = loginUser.getId();

        map.put("uid", uid);
        map.put("mediaid", mediaid);
        //评论 type = "2"
        map.put("type", type);
        String speciesParam = "";
        // An empty or null species is sent as "", while speciesCn is sent exactly as given.
        if (!TextUtils.isEmpty(species)) {
            speciesParam = species;
        }
        map.put("species", speciesParam);
        map.put("speciesCn", speciesCn);
        map.put("source", Constant.SOURCE);
        //加密规则：vcode = MD5(MD5（用户ID）+mediaid+MD5（source）)
        StringBuilder sb = new StringBuilder();
        // The mediaid goes into this signature unhashed, whereas the cancel request hashes it.
        sb.append(MD5Utils.MD5(uid));
        sb.append(mediaid);
        sb.append(MD5Utils.MD5(Constant.SOURCE));
        map.put("vcode", MD5Utils.MD5(sb.toString()));

        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/addIdentify.php", map, new BaseObserver<IdentifyDetailResult>() {
            @Override
            public void success(IdentifyDetailResult result) {

                // The local callback runs before the view's identifySuc, so item edits are in
                // place when the view reacts.
                if (callback != null) {
                    callback.success();
                }
                if (getView() != null) {
                    getView().identifySuc();
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }


    //删除评论、点赞
    private void cancleCommentPraise(String mediaid, String type, CommentPraiseCallback callback) {
        // Shares the cancel endpoint with the record-level canclePraise but sends mediaid and type
        // instead of only recordid.
        HashMap<String, Object> map = new HashMap<>();
        UserInfo loginUser = UserManager.getInstance().getUserInfo();
        String uid = loginUser.getId();

        map.put("uid", uid);
        //取消点赞 type = "1"
        map.put("type", type);
        map.put("mediaid", mediaid);
        map.put("source", Constant.SOURCE);
        //加密规则：vcode = MD5(MD5（用户ID）+MD5(mediaid)+MD5（source）)
        StringBuilder sb = new StringBuilder();
        sb.append(MD5Utils.MD5(uid));
        // Here the mediaid is hashed before joining, unlike in sendCommentPraise.
        sb.append(MD5Utils.MD5(mediaid));
        sb.append(MD5Utils.MD5(Constant.SOURCE));
        map.put("vcode", MD5Utils.MD5(sb.toString()));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/projectRecordIdentifyCancel.php", map, new BaseObserver<Object>() {
            @Override
            public void success(Object result) {
                if (callback != null) {
                    callback.success();
                }

                if (getView() != null) {
                    getView().identifySuc();
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 发送评论
     * @param content
     * @param picid
     */
    public void submitComment(String content, String picid) {
        // Posts a free-text comment on a picture; success is reported to the view through the same
        // identifySuc callback the praise requests use.
        HashMap<String, Object> map = new HashMap<>();
        UserInfo loginUser = UserManager.getInstance().getUserInfo();
        String uid = loginUser.getId();
        map.put("uid", uid);
        map.put("picid", picid);
        map.put("comment", content);
        map.put("source", Constant.SOURCE);
        //vcode = MD5(MD5（用户ID）+MD5(picid)+MD5（source）)
        StringBuilder sb = new StringBuilder();
        sb.append(MD5Utils.MD5(uid));
        // The picture id is hashed before joining, giving MD5(MD5(uid)+MD5(picid)+MD5(source)).
        sb.append(MD5Utils.MD5(picid));
        sb.append(MD5Utils.MD5(Constant.SOURCE));
        map.put("vcode", MD5Utils.MD5(sb.toString()));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/addComments.php", map, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object result) {
                if (getView() != null) {
                    getView().identifySuc();
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * Callback used to run local item edits only after a praise or cancel request succeeds; it may
     * be null when no edit is needed.
     */
    private interface CommentPraiseCallback {
        void success();
    }
}
