/*
 * Robolectric tests of the profile tab and the screens it leads to: settings, user pages and
 * follow lists, biosafety events, the credits board and the find-test map. Each test signs in
 * through the AppServer rule, seeds Store tables with record, row and newUser, then drives the
 * screens and compares shown text (read with text()) against Store rows. takePhoto stands in for
 * the system camera: it writes a JPEG where the capture intent asks and returns RESULT_OK, so
 * avatar and event pictures go through the app's real upload path. Those seeded rows are what the
 * screens count and list.
 */
package com.pelledor.mvpframe;

import static com.pelledor.mvpframe.AppServer.clickText;
import static com.pelledor.mvpframe.AppServer.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.manager.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnelia.scorelib.ScoreListActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.mine.AlertNameActivity;
import com.pelledor.mvpframe.ui.mine.AttentionListActivity;
import com.pelledor.mvpframe.ui.mine.FindTestActivity;
import com.pelledor.mvpframe.ui.mine.MineFragment;
import com.pelledor.mvpframe.ui.mine.SafeRecordAddActivity;
import com.pelledor.mvpframe.ui.mine.SafeRecordDetailActivity;
import com.pelledor.mvpframe.ui.mine.SafeRecordListActivity;
import com.pelledor.mvpframe.ui.mine.SettingActivity;
import com.pelledor.mvpframe.ui.mine.UserCenterActivity;
import com.pelledor.mvpframe.ui.web.ComWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.Account;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void profileTabCountsWhatTheUserAddedAndOpensItsRows() throws Exception {
        // The user has three published records and one draft; the other user's record must not
        // count for the user.
        String me = Store.text(app.signIn("13800000001", "secret1"), "id");
        String other = newUser("13800000002", "林间");
        record(me, "1", "广东省", "麻雀", 23.1, 113.2);
        record(me, "1", "广东省", "喜鹊", 23.1, 113.2);
        record(me, "1", "北京市", "银杏", 39.9, 116.4);
        record(me, "2", "上海市", "白鹭", 31.2, 121.4);
        record(other, "1", "云南省", "孔雀", 25.0, 102.7);
        // One message addressed to the user, which the tab shows as a message count of 1.
        app.server.store.message(me, other, "comment", "评论了你的记录", "records:1");
        // one identification asked of others, one withdrawn, and one given to another user's post;
        // the cities are those of the user's identified pictures
        row("identifies", "uid", me, "isid", "1", "province", "广东省");
        row("identifies", "uid", me, "isid", "0", "province", "北京市");
        row("idrecords", "uid", me, "mediaid", "9");

        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        AppServer.idleFor(300);
        View tab = fragment(main, MineFragment.class).getView();
        AppServer.idleUntil(() -> "3".equals(text(tab, R.id.tv_record)) && text(tab, R.id.tv_name).length() > 0);
        // Two provinces appear among the user's identifies rows, the withdrawn one included.
        assertEquals("2", text(tab, R.id.tv_city));
        assertEquals("2", text(tab, R.id.tv_indentify));
        assertEquals("1", text(tab, R.id.tv_message_count));
        assertEquals("用户0001", text(tab, R.id.tv_name));
        // The user has no credits, so the level shows LV1.
        assertEquals("LV1", text(tab, R.id.tv_user_level));

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. Both the
        // avatar and the settings row open SettingActivity.
        int[] rows = {R.id.iv_head, R.id.rl_setting, R.id.rl_my_attention, R.id.rl_safe_record, R.id.rl_find_test, R.id.rl_about};
        Class<?>[] screens = {SettingActivity.class, SettingActivity.class, AttentionListActivity.class, SafeRecordListActivity.class,
                FindTestActivity.class, ComWebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tab.findViewById(rows[i]).performClick();
            // After each click the loop idles 1100 ms, then reads the started activity.
            // getNextStartedActivity consumes it, so each pass sees only its own click.
            AppServer.idleFor(1100);
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsChangeTheAvatarTheNicknameAndThePhoneNumber() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        SettingActivity setting = (SettingActivity) AppServer.start(SettingActivity.class);
        // The header row shows the photo sheet that takePhoto answers; a crop screen follows.
        setting.findViewById(R.id.rl_header).performClick();
        AppServer.idleFor(300);
        takePhoto();
        Activity crop = AppServer.next();
        AppServer.idleFor(500);
        shadowOf(crop).clickMenuItem(com.yanzhenjie.durban.R.id.menu_action_ok);
        AppServer.idleUntil(crop::isFinishing);
        // The crop result is delivered by hand, as in IdentifyTest's takePhoto.
        shadowOf(setting).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Waits until the uploaded avatar reaches the logged-in UserInfo. The assertions below
        // require the same path in the user's Store row, ending in .PNG.
        AppServer.idleUntil(() -> !UserManager.getInstance().getUserInfo().getProfile_picture().isEmpty());
        assertEquals(UserManager.getInstance().getUserInfo().getProfile_picture(), Store.text(me, "profile_picture"));
        assertTrue(Store.text(me, "profile_picture").endsWith(".PNG"));

        setting.findViewById(R.id.rl_name).performClick();
        AlertNameActivity name = (AlertNameActivity) AppServer.next();
        ((TextView) name.findViewById(R.id.et_name)).setText("山雀");
        clickText(name.getWindow().getDecorView(), "完成");
        AppServer.idleUntil(name::isFinishing);
        // The new nickname is written to the user's Store row.
        assertEquals("山雀", Store.text(me, "nickname"));

        AppServer.idleFor(1100);
        setting.findViewById(R.id.rl_mobile).performClick();
        AlertNameActivity phone = (AlertNameActivity) AppServer.next();
        ((TextView) phone.findViewById(R.id.et_mobile)).setText("13900000009");
        clickText(phone.getWindow().getDecorView(), "完成");
        AppServer.idleUntil(phone::isFinishing);
        assertEquals("13900000009", Store.text(me, "mobile"));
        // The new number reaches both the Store and the app's logged-in UserInfo.
        assertEquals("13900000009", UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void settingsRefuseAnEmptyNicknameAndAPhoneNumberInUse() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        newUser("13800000002", "林间");
        SettingActivity setting = (SettingActivity) AppServer.start(SettingActivity.class);
        setting.findViewById(R.id.rl_name).performClick();
        AlertNameActivity name = (AlertNameActivity) AppServer.next();
        ((TextView) name.findViewById(R.id.et_name)).setText("");
        clickText(name.getWindow().getDecorView(), "完成");
        // An empty nickname is refused with a toast before any request is made.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        AppServer.idleFor(1100);
        setting.findViewById(R.id.rl_mobile).performClick();
        AlertNameActivity phone = (AlertNameActivity) AppServer.next();
        ((TextView) phone.findViewById(R.id.et_mobile)).setText("13800000002");
        clickText(phone.getWindow().getDecorView(), "完成");
        // 13800000002 already belongs to the user created by newUser, so the server refuses it.
        // The screen stays open and the stored mobile is unchanged.
        AppServer.idleUntil(() -> "该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        assertEquals("13800000001", Store.text(me, "mobile"));
    }

    @Test
    public void anotherUsersPageIsFollowedAndTheFollowListsLeadBackToIt() throws Exception {
        String me = Store.text(app.signIn("13800000001", "secret1"), "id");
        String other = newUser("13800000002", "林间");
        record(other, "1", "云南省", "孔雀", 25.0, 102.7);
        UserCenterActivity page = userCenter(other);
        AppServer.idleUntil(() -> "1".equals(text(page, R.id.tv_record)) && "林间".equals(text(page, R.id.tv_name)));
        assertEquals("关注", text(page, R.id.tv_attention_status));
        View tabs = page.findViewById(R.id.fl_data_container);
        AppServer.idleUntil(() -> AppServer.texts(tabs).contains("孔雀"));
        page.findViewById(R.id.ll_indentify).performClick();
        // The other user has no identifications, so the identify tab shows only "暂无数据".
        AppServer.idleUntil(() -> AppServer.texts(tabs).equals(List.of("暂无数据")));
        AppServer.idleFor(1100);
        page.findViewById(R.id.tv_attention_status).performClick();
        AppServer.idleUntil(() -> "已关注".equals(text(page, R.id.tv_attention_status)));
        // The attentions row records the follower, the signed-in user, as uid.
        assertEquals(me, Store.text(app.server.store.table("attentions").get(0), "uid"));

        // no one follows oneself
        UserCenterActivity mine = userCenter(me);
        AppServer.idleUntil(() -> "用户0001".equals(text(mine, R.id.tv_name)));
        mine.findViewById(R.id.tv_attention_status).performClick();
        AppServer.settle();
        // Still one row: following oneself adds nothing.
        assertEquals(1, app.server.store.table("attentions").size());

        AttentionListActivity list = (AttentionListActivity) AppServer.start(AttentionListActivity.class);
        RecyclerView users = list.findViewById(R.id.recyclerView);
        AppServer.idleUntil(() -> AppServer.texts(users).contains("林间"));
        ((RadioButton) list.findViewById(R.id.tab_nearby)).setChecked(true);
        // The nearby tab shows its empty placeholder. Switching back to tab_add shows the followed
        // user again.
        AppServer.idleUntil(() -> list.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        ((RadioButton) list.findViewById(R.id.tab_add)).setChecked(true);
        AppServer.idleUntil(() -> AppServer.texts(users).contains("林间"));
        users.getChildAt(0).performClick();
        UserCenterActivity again = (UserCenterActivity) AppServer.next();
        AppServer.idleUntil(() -> "已关注".equals(text(again, R.id.tv_attention_status)));
        again.findViewById(R.id.tv_attention_status).performClick();
        AppServer.idleUntil(() -> "关注".equals(text(again, R.id.tv_attention_status)));
        // Unfollowing from the reopened page removes the only attentions row.
        assertTrue(app.server.store.table("attentions").isEmpty());
    }

    @Test
    public void biosafetyEventIsAddedWithAPictureListedAndShown() throws Exception {
        app.signIn("13800000001", "secret1");
        SafeRecordListActivity list = (SafeRecordListActivity) AppServer.start(SafeRecordListActivity.class);
        // The list starts empty, so tv_message shows.
        AppServer.idleUntil(() -> list.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        clickText(list.getWindow().getDecorView(), "添加");
        SafeRecordAddActivity add = (SafeRecordAddActivity) AppServer.next();
        // The form fills tv_address itself; the test waits for it before filling the other fields.
        AppServer.idleUntil(() -> text(add, R.id.tv_address).length() > 0);
        ((TextView) add.findViewById(R.id.et_title)).setText("福寿螺入侵");
        ((TextView) add.findViewById(R.id.et_phone)).setText("13800000001");
        ((TextView) add.findViewById(R.id.et_desc)).setText("河道里发现大量卵块");
        ((ViewGroup) add.findViewById(R.id.giv_record_imgs)).findViewById(R.id.iv_photo).performClick();
        AppServer.idleFor(300);
        takePhoto();
        // Taking the picture uploads it at once as a securitypics row, before the form is saved.
        AppServer.idleUntil(() -> app.server.store.table("securitypics").size() == 1);
        AppServer.idleFor(500);
        clickText(add.getWindow().getDecorView(), "完成");
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppServer.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        JsonObject event = app.server.store.table("securityincidents").get(0);
        // The saved event keeps the address the form showed and one picture in picArr.
        assertEquals(text(add, R.id.tv_address), Store.text(event, "address"));
        assertEquals(1, event.getAsJsonArray("picArr").size());

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppServer.idleUntil(() -> AppServer.texts(rows).contains("福寿螺入侵"));
        // A new event is listed as "待处理".
        assertTrue(AppServer.texts(rows).contains("待处理"));
        rows.getChildAt(0).performClick();
        SafeRecordDetailActivity detail = (SafeRecordDetailActivity) AppServer.next();
        AppServer.idleUntil(() -> "河道里发现大量卵块".equals(text(detail, R.id.et_desc)));
        assertEquals("13800000001", text(detail, R.id.et_phone));
    }

    @Test
    public void biosafetyEventFormRefusesEmptyFieldsInTheOrderItChecksThem() throws Exception {
        app.signIn("13800000001", "secret1");
        SafeRecordAddActivity add = (SafeRecordAddActivity) AppServer.start(SafeRecordAddActivity.class);
        AppServer.idleUntil(() -> text(add, R.id.tv_address).length() > 0);
        // The form checks in a fixed order, and each pass fills only the field the last toast
        // asked for. Pass 0 gives "请输入标题" and fills the title, pass 1 the phone, pass 2 the
        // description. Pass 3 finds no picture, so messages has one more entry than fields.
        String[] messages = {"请输入标题", "请输入联系电话", "请输入描述", "至少添加一张图片"};
        int[] fields = {R.id.et_title, R.id.et_phone, R.id.et_desc};
        for (int i = 0; i < messages.length; i++) {
            clickText(add.getWindow().getDecorView(), "完成");
            AppServer.idleFor(1100);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((TextView) add.findViewById(fields[i])).setText("有");
            }
        }
        // No attempt got past the checks, so no event was stored.
        assertTrue(app.server.store.table("securityincidents").isEmpty());
    }

    @Test
    public void creditsBoardFromTheHomeTabRanksUsersByTheirCredits() throws Exception {
        String me = Store.text(app.signIn("13800000001", "secret1"), "id");
        String other = newUser("13800000002", "林间");
        record(me, "1", "北京市", "银杏", 39.9, 116.4);
        record(other, "1", "云南省", "孔雀", 25.0, 102.7);
        record(other, "1", "云南省", "孔雀", 25.0, 102.7);
        record(other, "1", "云南省", "绿孔雀", 25.0, 102.7);
        app.server.store.credit(me, 5, "发布记录");
        // Credits set the order and level: 林间 with 60 credits ranks first at LV2, the user with 5
        // second at LV1.
        app.server.store.credit(other, 60, "发布记录");

        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        AppServer.idleFor(500);
        main.findViewById(R.id.itv_score).performClick();
        ScoreListActivity board = (ScoreListActivity) AppServer.next();
        RecyclerView rows = board.findViewById(com.jalnelia.scorelib.R.id.recycler_view);
        AppServer.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals("[1, 林间, LV2, 3, 2]", AppServer.texts(rows.getChildAt(0)).toString());
        // Each row reads rank, nickname, level, then two per-user counts; the first count matches
        // that user's seeded records (3 and 1).
        assertEquals("[2, 用户0001, LV1, 1, 1]", AppServer.texts(rows.getChildAt(1)).toString());
    }

    @Test
    public void findTestMapShowsThePublishedPicturesAroundTheUser() throws Exception {
        String me = Store.text(app.signIn("13800000001", "secret1"), "id");
        record(me, "1", "北京市", "银杏", 39.9087, 116.3975);
        record(me, "1", "广东省", "麻雀", 23.1, 113.2);
        record(me, "2", "北京市", "喜鹊", 39.9087, 116.3975);
        FindTestActivity find = (FindTestActivity) AppServer.start(FindTestActivity.class);
        AppServer.idleUntil(() -> text(find, R.id.tv_map_msg).contains("数据量"));
        // Only one picture counts: the published 北京市 record. The 广东省 record is far from the first
        // point, and 喜鹊 is a draft (status "2").
        assertTrue(text(find, R.id.tv_map_msg), text(find, R.id.tv_map_msg).contains("数据量： 1"));
    }

    /** Picks "拍照" in the shown photo sheet; the camera app writes a square picture where the album asks. */
    private static void takePhoto() throws Exception {
        // FileProvider keeps the roots of an earlier test's directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The latest dialog is the photo sheet; tv_photo is its "拍照" choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        AppServer.idleFor(300);
        Activity camera = AppServer.next();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // The capture intent's EXTRA_OUTPUT names the file the camera app would write.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A plain 480×480 picture in one colour is enough for the crop and upload.
        Bitmap picture = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(90, 140, 60));
        // the provider's cache_path is the cache directory
        try (OutputStream out = new FileOutputStream(new File(camera.getCacheDir(), output.getLastPathSegment()))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Takes the capture intent off the started-activity queue, so later checks don't find it.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null data intent with RESULT_OK is how a camera that wrote to EXTRA_OUTPUT reports
        // success.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        AppServer.idleFor(300);
    }

    private static UserCenterActivity userCenter(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("userId", uid);
        // setup() runs the page through create, start and resume, so it starts loading at once.
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    private String newUser(String mobile, String nickname) {
        // The password is never used, since these tests never sign in as this user; the nickname
        // is set on the returned row.
        JsonObject user = Account.newUser(app.server.store, mobile, "x");
        user.addProperty("nickname", nickname);
        return Store.text(user, "id");
    }

    /** A record of the user (status "1" published, "2" draft) with one picture of the species. */
    private void record(String uid, String status, String province, String species, double lat, double lng) {
        // Coordinates are stored as strings, like every value row() writes.
        JsonObject record = row("records", "uid", uid, "status", status, "title", species, "province", province,
                "lat", String.valueOf(lat), "lng", String.valueOf(lng), "dtime", Store.now());
        record.add("pics", new JsonArray());
        // The picture points at a file URL on the stub server and is linked to the record by
        // recordid.
        row("recordpics", "recordid", Store.text(record, "id"), "uid", uid, "name", species,
                "pic", app.server.url() + "/files/none.jpg", "dtime", Store.now());
    }

    /**
     * pairs alternates key and value. An odd count throws ArrayIndexOutOfBoundsException when it
     * reads the missing value.
     */
    private JsonObject row(String table, String... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.addProperty(pairs[i], pairs[i + 1]);
        }
        return app.server.store.insert(table, row);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view has no such id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        // Returns the first attached fragment of the type; if none matches, it throws an
        // AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type);
    }

}
