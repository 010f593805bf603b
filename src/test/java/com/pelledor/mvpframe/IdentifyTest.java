/*
 * Robolectric tests that drive the app's identify and appraisal screens against the stub server
 * held by the AppServer rule, checking both what the views show and what the server's Store holds.
 * A test signs a user in, often seeds Store tables directly through askedPost and identification
 * so the screens have data to load, then clicks through screens and picks up each newly started
 * activity with AppServer.next. identifyPlant builds on takePhoto, which opens MainActivity, picks
 * a group, confirms the crop and hands the crop result back to the camera by hand. Dialogs, list
 * rows and tab lists are found by their shown text or fragment state, not by when they were
 * created.
 */
package com.pelledor.mvpframe;

import static com.pelledor.mvpframe.AppServer.clickText;
import static com.pelledor.mvpframe.AppServer.find;
import static com.pelledor.mvpframe.AppServer.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.manager.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.pelledor.mvpframe.adapter.AppraisalAdapter;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.pelledor.mvpframe.ui.camera.ConfirmResultActivity;
import com.pelledor.mvpframe.ui.camera.GoCameraActivity;
import com.pelledor.mvpframe.ui.camera.ShareActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.mine.MyAppraisalListActivity;
import com.pelledor.mvpframe.ui.mine.ReleaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

/**
 * The h2000dp qualifier gives a screen 2000dp tall, so RecyclerViews lay out more rows as real
 * children; the getChildCount and row() lookups below only see laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class IdentifyTest {

    /**
     * The rule owns the stub server; tests read and seed its tables through app.server.store.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void photoFromTheIdentifyButtonIsIdentifiedConfirmedAndShared() throws Exception {
        // signIn returns the user's row, which later steps read for its id and nickname.
        app.signIn("13900000001", "secret1");
        ConfirmResultActivity result = identifyPlant();
        // 相机替身拍下的是一片橄榄绿，植物里颜色最近的狗尾草排在第一
        List<String> texts = AppServer.texts(result.findViewById(R.id.viewpager));
        assertEquals("狗尾草", texts.get(0));
        // The pager's texts come in layout order: index 0 is the top species name and index 2 its
        // similarity line.
        assertTrue(texts.get(2).startsWith("相似度："));

        result.findViewById(R.id.tv_result_share).performClick();
        ShareActivity share = (ShareActivity) AppServer.next();
        share.findViewById(R.id.tv_share).performClick();
        Store store = app.server.store;
        // Sharing and saving the species finish asynchronously, so the test waits for both the
        // shares row and a non-empty species_cn on media 1. Media 1 is the first identifies row,
        // which is the photo just taken.
        AppServer.idleUntil(() -> !store.table("shares").isEmpty() && !media(1).get("species_cn").getAsString().isEmpty());
        assertEquals("狗尾草", Store.text(media(1), "species_cn"));
        assertEquals("1", Store.text(store.table("shares").get(0), "mediaid"));
    }

    @Test
    public void withTheLocationOffThePhotoIsIdentifiedOnceTheUserLeavesTheLocationSettings() throws Exception {
        app.signIn("13900000001", "secret1");
        // With no cached location and location mode off, the camera asks to open GPS before it
        // identifies anything.
        Constant.location = null;
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        GoCameraActivity camera = takePhoto("植物");
        // Answering "是" should start the system location settings screen, which the next lines
        // check.
        clickText(dialog("GPS定位没有打开，立即打开?"), "是");
        AppServer.settle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Location is switched on before the settings screen returns, so when the camera gets that
        // result it finds location available and carries on with the photo.
        Settings.Secure.putInt(resolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // the settings screen sets no result
        shadowOf(camera).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // The camera finishes once it has handed the photo on to ConfirmResultActivity.
        AppServer.idleUntil(camera::isFinishing);
        ConfirmResultActivity result = (ConfirmResultActivity) AppServer.next();
        assertEquals("狗尾草", AppServer.texts(result.findViewById(R.id.viewpager)).get(0));
    }

    @Test
    public void askingOthersPostsToTheAppraisalTabAndTheOwnerDeletesTheRequest() throws Exception {
        app.signIn("13900000001", "secret1");
        ConfirmResultActivity result = identifyPlant();
        ViewPager pager = result.findViewById(R.id.viewpager);
        // The last pager page is selected before tv_appraisal is clicked. Afterwards the photo's
        // row has isid "1", which marks it as asked of others.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        result.findViewById(R.id.tv_appraisal).performClick();
        // Waits until a started activity is queued, so that next() has one to take.
        later(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MainActivity main = (MainActivity) AppServer.next();
        assertEquals("1", Store.text(media(1), "isid"));
        assertTrue(((RadioButton) main.findViewById(R.id.tab_appraisal)).isChecked());
        // The appraisal tab's list must settle at exactly the one asked post.
        AppServer.idleUntil(() -> list(main).getAdapter().getItemCount() == 1);

        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        // A fixed idle lets the mine tab's fragment show before its row is clicked.
        AppServer.idleFor(300);
        main.findViewById(R.id.rl_my_appraisal).performClick();
        View requests = AppServer.next().findViewById(R.id.viewpager);
        // The owner's request shows "未鉴别" because nobody has identified it yet.
        AppServer.idleUntil(() -> AppServer.texts(requests).contains("未鉴别"));
        requests.findViewById(R.id.iv_del_record).performClick();
        clickText(dialog("你确定要删除这条记录吗？"), "确定");
        // Deleting empties the request list, so its tv_message placeholder shows. The identifies
        // row is kept but its isid goes back to "0".
        later(() -> requests.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        assertEquals("0", Store.text(media(1), "isid"));
    }

    @Test
    public void aPhotoOfAGroupWithoutSpeciesGoesStraightToOthers() throws Exception {
        app.signIn("13900000001", "secret1");
        // A "高手鉴定" photo skips ConfirmResultActivity. The camera finishes on its own, leaving the
        // row asked of others with an empty candidates array.
        GoCameraActivity camera = takePhoto("高手鉴定");
        later(camera::isFinishing);
        assertEquals("1", Store.text(media(1), "isid"));
        assertEquals(0, media(1).getAsJsonArray("candidates").size());
    }

    @Test
    public void anotherUsersIdentificationShowsOnTheAskersPost() throws Exception {
        // Three users take part. The asker owns the post, the third user identifies it as 喜鹊
        // straight in the Store, and the helper signs in last, so the app acts as the helper.
        JsonObject asker = app.signIn("13900000001", "secret1");
        JsonObject post = askedPost(asker);
        JsonObject third = app.signIn("13900000003", "secret3");
        identification(post, third, "喜鹊");
        JsonObject helper = app.signIn("13900000002", "secret2");
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_appraisal)).setChecked(true);
        AppServer.idleFor(500);
        AppraisalActivity detail = open(list(main));

        // tv_indentify starts a species picker for a result. The test answers it with a
        // BiologyEntity in the "Biology" extra instead of driving that screen.
        detail.findViewById(R.id.tv_indentify).performClick();
        BiologyEntity sparrow = new BiologyEntity();
        sparrow.setChineseName("麻雀");
        sparrow.setAcceptName("Passer montanus");
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("Biology", sparrow));
        AppServer.idleUntil(() -> AppServer.texts(detail.findViewById(R.id.rv_detail)).contains(Store.text(helper, "nickname") + ",认为是麻雀"));
        // The asker holds exactly one message, the one for the helper's identification; the third
        // user's Store-seeded record produced none.
        assertEquals(1, app.server.store.where("messages", row -> Store.text(row, "uid").equals(Store.text(asker, "id"))).size());
        // 赞同第三个人的鉴定：一人一票，改投喜鹊
        View list = detail.findViewById(R.id.rv_detail);
        // One vote per user: praising the 喜鹊 row moves the helper's existing idrecord to 喜鹊
        // instead of adding a second one. The like count becomes 2, the third user's vote plus the
        // helper's.
        row(list, "喜鹊").findViewById(R.id.ll_praise).performClick();
        AppServer.idleUntil(() -> "喜鹊".equals(Store.text(app.server.store.first("idrecords", "uid", Store.text(helper, "id")), "species_cn")));
        AppServer.idleUntil(() -> "2".equals(((TextView) row(list, "喜鹊").findViewById(R.id.tv_likenum)).getText().toString()));

        // Makes the asker the app's user again by saving the asker's row as UserInfo through Gson,
        // without signing in.
        UserManager.getInstance().saveLoginResult(new Gson().fromJson(asker, UserInfo.class));
        View requests = AppServer.start(MyAppraisalListActivity.class).findViewById(R.id.viewpager);
        // Both idrecords now name 喜鹊, so the asker's request shows it at 100%, 2 of 2 votes.
        AppServer.idleUntil(() -> AppServer.texts(requests).contains("喜鹊(100%)"));
    }

    @Test
    public void commentsOnAPostRefuseAnEmptyOneAndOnlyTheAuthorDeletesOne() throws Exception {
        JsonObject asker = app.signIn("13900000001", "secret1");
        JsonObject post = askedPost(asker);
        // A comment by the asker is seeded directly, so the helper later sees one comment that
        // isn't theirs.
        JsonObject comment = app.server.store.insert("identify_comments", new JsonObject());
        comment.addProperty("uid", Store.text(asker, "id"));
        comment.addProperty("picid", Store.text(post, "id"));
        comment.addProperty("comment", "求鉴定");
        comment.addProperty("dtime", Store.now());
        app.signIn("13900000002", "secret2");
        AppraisalActivity detail = loaded((AppraisalActivity) Robolectric.buildActivity(AppraisalActivity.class,
                new Intent().putExtra("identifyId", Store.text(post, "id"))).setup().get());

        detail.findViewById(R.id.tv_go_comment).performClick();
        // The comment dialog is the shown dialog whose text includes "取消".
        View dialog = dialog("取消");
        // Confirming with an empty field only shows a toast; nothing is sent.
        dialog.findViewById(R.id.tv_comfirm).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("像是麻雀");
        AppServer.idleFor(1000);
        dialog.findViewById(R.id.tv_comfirm).performClick();
        AppServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        View list = detail.findViewById(R.id.rv_detail);
        list.findViewById(R.id.tv_tab_comment).performClick();
        AppServer.idleUntil(() -> AppServer.texts(list).containsAll(Arrays.asList("像是麻雀", "求鉴定")));

        // Long-pressing another user's comment must open no dialog, so the count of shown dialogs
        // stays the same.
        int dialogs = ShadowDialog.getShownDialogs().size();
        row(list, "求鉴定").performLongClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        row(list, "像是麻雀").performLongClick();
        // The spaces in " 删除 " are part of the matched text.
        clickText(dialog(" 删除 "), " 删除 ");
        AppServer.idleUntil(() -> !AppServer.texts(list).contains("像是麻雀"));
        // Only the seeded comment row is left; the helper's deleted one is gone from the table.
        assertEquals(Collections.singletonList(comment), app.server.store.table("identify_comments"));
    }

    @Test
    public void aPostIsReportedAndSharedFromItsMenu() throws Exception {
        JsonObject post = askedPost(app.signIn("13900000001", "secret1"));
        app.signIn("13900000002", "secret2");
        AppraisalActivity detail = loaded((AppraisalActivity) Robolectric.buildActivity(AppraisalActivity.class,
                new Intent().putExtra("identifyId", Store.text(post, "id"))).setup().get());
        // The header's child at index 3 is the menu. Clicking it opens a popup window, which the
        // test reaches through Robolectric's latest popup.
        View menu = ((ViewGroup) detail.getHeaderUtil().getHeaderView()).getChildAt(3);
        menu.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report).performClick();
        AppServer.idleUntil(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Store.text(post, "id"), Store.text(app.server.store.table("reports").get(0), "mediaid"));

        menu.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share).performClick();
        AppServer.next().findViewById(R.id.tv_share).performClick();
        AppServer.idleUntil(() -> !app.server.store.table("shares").isEmpty());
        // The share made from the post's menu records the post's id as mediaid.
        assertEquals(Store.text(post, "id"), Store.text(app.server.store.table("shares").get(0), "mediaid"));
    }

    @Test
    public void historyListsMyIdentifiedPhotosAndMyAppraisalsThePostsIIdentified() throws Exception {
        JsonObject user = app.signIn("13900000001", "secret1");
        // identifyPlant leaves media 1 as the user's own identified photo. finish() closes its
        // result screen before the other user's post is seeded.
        identifyPlant().finish();
        JsonObject other = askedPost(app.signIn("13900000002", "secret2"));
        // The user identifies the other user's post as 麻雀, so the post appears among the user's
        // appraisals.
        identification(other, user, "麻雀");
        UserManager.getInstance().saveLoginResult(new Gson().fromJson(user, UserInfo.class));
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        AppServer.idleFor(300);

        main.findViewById(R.id.rl_appraisal).performClick();
        View appraisals = AppServer.next().findViewById(R.id.recyclerView);
        AppServer.idleUntil(() -> AppServer.texts(appraisals).contains("麻雀"));

        AppServer.idleFor(1000);
        main.findViewById(R.id.rl_appraisal_history).performClick();
        View list = AppServer.next().findViewById(R.id.recyclerView);
        // The history row shows the photo's species and its group as "类型：植物".
        AppServer.idleUntil(() -> AppServer.texts(list).containsAll(Arrays.asList("狗尾草", "类型：植物")));
        list.findViewById(R.id.iv_del_record).performClick();
        clickText(dialog("你确定要删除这条历史吗？"), "确定");
        AppServer.idleUntil(() -> ((RecyclerView) list).getAdapter().getItemCount() == 0);
        // Deleting a history entry keeps the identifies row but sets its history to "0". The
        // emptied list then shows tv_message.
        assertEquals("0", Store.text(media(1), "history"));
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.tv_message).getVisibility());
    }

    @Test
    public void myIdentifiedPhotosAreListedByProvinceAndOpenMyOwnPosts() throws Exception {
        JsonObject me = app.signIn("13900000001", "secret1");
        // taken where the device is (北京市), then three of 广东省, the newest identified by another user
        identifyPlant().finish();
        JsonObject newest = null;
        for (int i = 0; i < 3; i++) {
            newest = askedPost(me);
            newest.addProperty("province", "广东省");
        }
        identification(newest, app.signIn("13900000002", "secret2"), "麻雀");
        UserManager.getInstance().saveLoginResult(new Gson().fromJson(me, UserInfo.class));
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        AppServer.idleFor(300);
        // tv_city counts provinces, not photos: 北京市 and the three 广东省 posts make 2.
        AppServer.idleUntil(() -> "2".equals(((TextView) main.findViewById(R.id.tv_city)).getText().toString()));

        main.findViewById(R.id.ll_city).performClick();
        RecyclerView rows = AppServer.next().findViewById(R.id.recyclerView);
        // One row per province, 北京市 first.
        AppServer.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("北京市", AppServer.texts(rows.getChildAt(0)).get(0));
        // The 广东省 row shows the species of its identified post and a "更多" link to all of that
        // province's pictures.
        assertTrue(AppServer.texts(rows.getChildAt(1)).containsAll(Arrays.asList("广东省", "麻雀", "更多")));
        rows.getChildAt(1).findViewById(R.id.tv_record_city_more).performClick();
        RecyclerView pics = AppServer.next().findViewById(R.id.recyclerView);
        // Newest first: the post identified as 麻雀, then the two older unidentified ones.
        AppServer.idleUntil(() -> AppServer.texts(pics).equals(Arrays.asList("麻雀", "未鉴别", "未鉴别")));
        pics.getChildAt(0).performClick();
        AppraisalActivity post = loaded((AppraisalActivity) AppServer.next());
        // The detail opened is the user's own post, so its first line names the owner, 用户0001.
        assertTrue(AppServer.texts(post.findViewById(R.id.rv_detail)).get(0).startsWith("用户0001上传于"));
    }

    @Test
    public void theAppraisalTabPagesTwentyPostsAtATimeNewestFirst() {
        JsonObject asker = app.signIn("13900000001", "secret1");
        for (int i = 0; i < 25; i++) {
            askedPost(asker);
        }
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_appraisal)).setChecked(true);
        AppServer.idleFor(300);
        RecyclerView grid = list(main);
        // The first page holds 20 of the 25 posts.
        AppServer.idleUntil(() -> grid.getAdapter().getItemCount() == 20);
        AppServer.idleFor(500);
        ((SmartRefreshLayout) main.findViewById(R.id.load_more_list_view_ptr_frame)).autoLoadMore();
        later(() -> grid.getAdapter().getItemCount() == 25);
        List<IdentifyResult> posts = ((AppraisalAdapter) grid.getAdapter()).getDatas();
        // Store ids follow insert order from 1, so newest first puts id 25 at the top and id 1 at
        // the end.
        assertEquals("25", posts.get(0).getId());
        assertEquals("1", posts.get(24).getId());
    }

    @Test
    public void anotherUsersRequestsShowWithoutDelete() {
        JsonObject asker = app.signIn("13900000001", "secret1");
        askedPost(asker);
        askedPost(app.signIn("13900000002", "secret2"));
        // The second user signed in last, so this opens the asker's request list (type 1, the
        // asker's userId) as seen by someone else.
        ReleaseActivity requests = (ReleaseActivity) Robolectric.buildActivity(ReleaseActivity.class, new Intent()
                .putExtra("type", 1).putExtra("userId", Store.text(asker, "id"))).setup().get();
        RecyclerView list = requests.findViewById(R.id.recyclerView);
        AppServer.idleUntil(() -> list.getChildCount() == 1);
        // The viewer does not own the row, so its delete icon is GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_del_record).getVisibility());
    }

    /** A post of the owner's asking others to identify it, as askIdentify.php leaves it. */
    private JsonObject askedPost(JsonObject owner) {
        JsonObject media = new JsonObject();
        media.addProperty("uid", Store.text(owner, "id"));
        // keepFile stores a one-byte file on the stub server, and its returned path becomes the
        // post's mediapath.
        media.addProperty("mediapath", app.server.keepFile("bird.jpg", new byte[]{1}));
        media.addProperty("groupsid", "1");
        media.addProperty("color", "#8b6f4e");
        media.addProperty("isid", "1");
        media.addProperty("history", "1");
        media.addProperty("dtime", Store.now());
        media.add("candidates", new JsonArray());
        // insert gives the row its id and returns the stored object, so later changes to it change
        // the table.
        return app.server.store.insert("identifies", media);
    }

    /** A user's identification of a post, as addIdentify.php keeps it. */
    private void identification(JsonObject post, JsonObject user, String speciesCn) {
        JsonObject record = app.server.store.insert("idrecords", new JsonObject());
        record.addProperty("uid", Store.text(user, "id"));
        record.addProperty("mediaid", Store.text(post, "id"));
        record.addProperty("species_cn", speciesCn);
    }

    /** Opens the detail of the list's first post. */
    private static AppraisalActivity open(RecyclerView list) throws Exception {
        // Waits for at least one laid-out row before clicking the first.
        AppServer.idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return loaded((AppraisalActivity) AppServer.next());
    }

    /** The detail once its post and identifications have arrived. */
    private static AppraisalActivity loaded(AppraisalActivity detail) {
        // Waits for the detail list to show "评论" before returning the activity.
        AppServer.idleUntil(() -> AppServer.texts(detail.findViewById(R.id.rv_detail)).contains("评论"));
        return detail;
    }

    /** Takes a photo from the main screen's identify button, as a plant, cropped whole. */
    private ConfirmResultActivity identifyPlant() throws Exception {
        // takePhoto returns the camera, which finishes once identification has started
        // ConfirmResultActivity. The 300 ms idle lets the result pager fill.
        AppServer.idleUntil(takePhoto("植物")::isFinishing);
        ConfirmResultActivity result = (ConfirmResultActivity) AppServer.next();
        AppServer.idleFor(300);
        return result;
    }

    /** Takes a photo from the main screen's identify button in the group, cropped whole, and uploads it. */
    private static GoCameraActivity takePhoto(String group) throws Exception {
        // Each call starts a fresh MainActivity and opens the camera from its identify tab.
        AppServer.start(MainActivity.class).findViewById(R.id.tab_identify).performClick();
        GoCameraActivity camera = (GoCameraActivity) AppServer.next();
        // the screen loads the groups as it opens; a user takes the photo once they are there
        AppServer.idleUntilLoaded(camera, "groupList");
        camera.findViewById(R.id.iv_picture).performClick();
        // The group is chosen by its name in the "选择类群" dialog, which decides how the photo is
        // handled afterwards.
        clickText(dialog("选择类群"), group);
        Activity crop = AppServer.next();
        AppServer.idleFor(500);
        // Confirms the crop with the durban library's OK menu item, keeping the whole picture.
        shadowOf(crop).clickMenuItem(com.yanzhenjie.durban.R.id.menu_action_ok);
        AppServer.idleUntil(crop::isFinishing);
        // Robolectric does not deliver the crop's result to the camera, so it is handed over with
        // the crop's own result code and intent.
        shadowOf(camera).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return camera;
    }

    private JsonObject media(int id) {
        // Ids are stored as strings, so the number is converted before the lookup.
        return app.server.store.first("identifies", "id", String.valueOf(id));
    }

    /** The list of the tab that the main screen shows. */
    private static RecyclerView list(MainActivity main) {
        // The shown tab is the fragment in fl_main_content that is not hidden.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_main_content && !fragment.isHidden()) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no tab");
    }

    /** The row of a list that shows the text. */
    private static View row(View list, String text) {
        // Returns the first direct child whose subtree holds the text; if none does, it throws an
        // AssertionError.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (find(((ViewGroup) list).getChildAt(i), text) != null) {
                return ((ViewGroup) list).getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The dialog that shows the text, once it shows. */
    static View dialog(String text) {
        // A one-slot array lets the polling lambda hand its find back to the caller.
        View[] shown = new View[1];
        AppServer.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Every showing dialog is checked without stopping early, so if several hold the
                // text, the last one in the shown-dialogs list wins. The decor view is returned,
                // not the Dialog.
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                    shown[0] = dialog.getWindow().getDecorView();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

}
