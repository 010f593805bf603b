/*
 * Exercises the record screens under Robolectric against the AppServer rule's server. The tests
 * cover adding a record with a date, place, species group and photo, the validation messages,
 * filtering and praising in the list, editing a record's picture groups, deleting records,
 * publishing drafts, and the species search. Screens are chained by hand: nextScreen or
 * AppServer.next takes the activity the app started, and back delivers the closing screen's result
 * to the one below and resumes it. Seed data goes through the server's own endpoints via post and
 * pictures, while assertions read the store tables; later and the idle calls wait for asynchronous
 * loads.
 */
package com.pelledor.mvpframe;

import static com.pelledor.mvpframe.AppServer.clickText;
import static com.pelledor.mvpframe.AppServer.find;
import static com.pelledor.mvpframe.AppServer.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.MapView;
import com.galsalix.common.base.BaseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelledor.mvpframe.bean.SearchList;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.mine.MyRecordActivity;
import com.pelledor.mvpframe.ui.mine.MyRecordDraftActivity;
import com.pelledor.mvpframe.ui.record.RecordActivity;
import com.pelledor.mvpframe.ui.record.RecordAddActivity;
import com.pelledor.mvpframe.ui.record.RecordAddImgActivity;
import com.pelledor.mvpframe.ui.record.RecordDetailActivity;
import com.pelledor.mvpframe.ui.record.SearchListActivity;
import com.pelledor.mvpframe.ui.record.SelectCityActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.Account;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Rule
    public AppServer app = new AppServer();

    @After
    public void clearVoice() {
        System.clearProperty("baidu.asr.result");
    }

    @Test
    public void aRecordAddedWithAPlaceAndASpeciesPictureIsPublished() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        // the voice input stand-in hears the species' name; the speech dialog asks for these too
        System.setProperty("baidu.asr.result", "麻雀");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        RecordActivity records = (RecordActivity) AppServer.start(RecordActivity.class);
        // Header child 0 is the add button on the record list.
        header(records).getChildAt(0).performClick();
        RecordAddActivity add = (RecordAddActivity) AppServer.next();
        ((TextView) add.findViewById(R.id.et_record_title)).setText("公园观鸟");
        ((TextView) add.findViewById(R.id.et_record_comment)).setText("清晨的草地");
        add.findViewById(R.id.tv_record_date).performClick();
        // Current year minus one; the year wheel has no displayed labels, so pick parses this
        // string and sets it as the wheel's number.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        pick(add, year);
        TextView place = add.findViewById(R.id.tv_record_address);
        // The address fills in without user input; the test waits for it and idles a second more
        // before changing it.
        later(() -> place.getText().toString().equals("北京市东城区东长安街天安门"));
        AppServer.idleFor(1000);

        // The place screen searches the keyword, waits until its first marker carries an object,
        // taps it and confirms; back then hands the chosen place to the add screen.
        place.performClick();
        Activity poi = AppServer.next();
        ((TextView) poi.findViewById(R.id.act_keyWord)).setText("奥林匹克森林公园");
        poi.findViewById(R.id.tv_search).performClick();
        MapView map = poi.findViewById(R.id.map);
        later(() -> map.getMap().getMapScreenMarkers().get(0).getObject() != null);
        AppServer.tapMarker(map, map.getMap().getMapScreenMarkers().get(0));
        clickText(header(poi), "确定");
        back(add, poi);

        add.findViewById(R.id.btn_add_pic).performClick();
        // nextScreen first waits until a start is queued, then takes it.
        RecordAddImgActivity img = (RecordAddImgActivity) nextScreen();
        img.findViewById(R.id.tv_biological_type).performClick();
        // The type dialog titled "生物类别选择" is confirmed with its preselected choice, which the
        // record is later expected to store as groupsid "1".
        later(() -> find(img.getWindow().getDecorView(), "生物类别选择") != null);
        clickText(img.getWindow().getDecorView(), "确定");
        ((RadioButton) img.findViewById(R.id.rb_appraise_finish)).setChecked(true);
        img.findViewById(R.id.tv_biological_name).performClick();
        Activity name = AppServer.next();
        // The voice button opens a speech screen that finishes by itself; back passes its result,
        // the name set in the system property, to the name screen, which then lists matches.
        name.findViewById(R.id.iv_voice).performClick();
        Activity voice = AppServer.next();
        later(voice::isFinishing);
        back(name, voice);
        ListView names = name.findViewById(R.id.listview);
        later(() -> names.getChildCount() > 0);
        // The first match shows the Chinese and Latin names as two separate texts.
        assertEquals(Arrays.asList("麻雀", "Passer montanus"), AppServer.texts(names.getChildAt(0)));
        names.getChildAt(0).performClick();
        back(img, name);
        ((TextView) img.findViewById(R.id.et_biological_num)).setText("3");
        ((TextView) img.findViewById(R.id.et_biological_desc)).setText("在草地上觅食");
        RecyclerView grid = img.findViewById(R.id.giv_record_imgs);
        // takePicture uses the grid's first cell, the add cell; afterwards the grid holds the
        // photo plus the add cell, 2 children.
        takePicture(grid.getChildAt(0), "bird.jpg");
        later(() -> grid.getChildCount() == 2);
        clickText(header(img), "完成");
        later(img::isFinishing);
        back(add, img);
        // The add screen's group list shows the species as one text with the two names on separate
        // lines.
        later(() -> AppServer.texts(add.findViewById(R.id.rv_record_pic)).contains("麻雀\nPasser montanus"));

        clickText(header(add), "完成");
        // The dialog offers "直接发布", used here, or "保存草稿", used by the draft test.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接发布");
        later(add::isFinishing);
        JsonObject record = app.server.store.table("records").get(0);
        JsonObject pic = app.server.store.table("recordpics").get(0);
        // Expected: the user's id, status "1" for published, the title, the chosen place's address
        // and province, both species names, groupsid "1", and the record's first pic equal to the
        // stored picture's pic.
        assertEquals(Arrays.asList(Store.text(me, "id"), "1", "公园观鸟", "北京市东城区奥林匹克森林公园", "北京市", "麻雀",
                        "Passer montanus", "1", Store.text(pic, "pic")),
                Arrays.asList(Store.text(record, "uid"), Store.text(record, "status"), Store.text(record, "title"),
                        Store.text(record, "address"), Store.text(record, "province"), Store.text(record, "species_cn"),
                        Store.text(record, "species"), Store.text(record, "groupsid"), record.getAsJsonArray("pics").get(0).getAsString()));
        assertTrue(Store.text(record, "rdate").startsWith(year + "-"));
        // The picture row carries the count 3, the description, and isid "3", the same value the
        // pictures helper sends for an identified group.
        assertEquals(Arrays.asList("3", "在草地上觅食", "3"),
                Arrays.asList(Store.text(pic, "picnum"), Store.text(pic, "desc"), Store.text(pic, "isid")));
        // Publishing also writes a credits row with this reason.
        assertEquals("发布记录", Store.text(app.server.store.table("credits").get(0), "reason"));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Back on the record list, the new record is the only row.
        later(() -> titles(list).equals(Arrays.asList("公园观鸟")));
    }

    @Test
    public void emptyRequiredFieldsShowTheCodesMessages() throws Exception {
        app.signIn("13800000001", "secret1");
        RecordAddActivity add = (RecordAddActivity) AppServer.start(RecordAddActivity.class);
        // Submitting with no title shows the title message.
        clickText(header(add), "完成");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接发布");
        assertEquals("请填写记录标题", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_record_title)).setText("公园观鸟");
        // With a title but no comment, adding a picture is refused with the content message.
        add.findViewById(R.id.btn_add_pic).performClick();
        assertEquals("请填写记录内容", ShadowToast.getTextOfLatestToast());

        // A fresh picture screen: tapping the add cell's photo checks the type first, then, once
        // rb_appraise_finish is checked, the species name.
        RecordAddImgActivity img = (RecordAddImgActivity) AppServer.start(RecordAddImgActivity.class);
        RecyclerView grid = img.findViewById(R.id.giv_record_imgs);
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        assertEquals("请输入生物类别", ShadowToast.getTextOfLatestToast());
        ((RadioButton) img.findViewById(R.id.rb_appraise_finish)).setChecked(true);
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        assertEquals("鉴别完成必须输入生物名称", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts created a record.
        assertTrue(app.server.store.table("records").isEmpty());
    }

    @Test
    public void recordsFromTheHomeMenuFilterByCityAndTakePraise() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        JsonObject other = Account.newUser(app.server.store, "13800000002", "x");
        // Two published records and one draft; the list shows only the published two, "银杏" first.
        String egret = record(other, "1", "白鹭觅食", "广东省", "广州市", "2024-05-01 08:30");
        record(other, "1", "银杏", "北京市", "北京市", "2023-10-01 09:00");
        record(other, "2", "草稿", "广东省", "广州市", "2024-05-02 10:00");

        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        main.findViewById(R.id.sl_record).performClick();
        RecordActivity records = (RecordActivity) AppServer.next();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        later(() -> titles(list).equals(Arrays.asList("银杏", "白鹭觅食")));

        // Header child 3 opens the filter; picking "广东省" makes the city follow as "广州市", and
        // searching returns to the list filtered to that province.
        header(records).getChildAt(3).performClick();
        SearchListActivity filter = (SearchListActivity) AppServer.next();
        AppServer.idleFor(300);
        filter.findViewById(R.id.rl_province).performClick();
        pick(filter, "广东省");
        assertEquals("广州市", ((TextView) filter.findViewById(R.id.tv_search_country)).getText().toString());
        filter.findViewById(R.id.tv_search_record).performClick();
        back(records, filter);
        later(() -> titles(list).equals(Arrays.asList("白鹭觅食")));

        // The first like sets the count to 1, shows the user's nickname, and writes a praise
        // message to the owner from the user; the second click brings the count back to 0.
        list.getChildAt(0).findViewById(R.id.ll_like).performClick();
        TextView likes = list.getChildAt(0).findViewById(R.id.tv_like_count);
        later(() -> likes.getText().toString().equals("1"));
        assertEquals(Store.text(me, "nickname"), ((TextView) list.getChildAt(0).findViewById(R.id.tv_like_user_name)).getText());
        JsonObject message = app.server.store.table("messages").get(0);
        assertEquals(Arrays.asList(Store.text(other, "id"), Store.text(me, "id"), "praise"),
                Arrays.asList(Store.text(message, "uid"), Store.text(message, "from_uid"), Store.text(message, "type")));
        list.getChildAt(0).findViewById(R.id.ll_like).performClick();
        later(() -> likes.getText().toString().equals("0"));

        list.getChildAt(0).performClick();
        // The row opens the detail with the record's id under "recordId".
        assertEquals(egret, AppServer.next().getIntent().getStringExtra("recordId"));
        // the left button, now "back", clears the filter
        header(records).getChildAt(0).performClick();
        later(() -> titles(list).equals(Arrays.asList("银杏", "白鹭觅食")));
    }

    @Test
    public void aRecordsDetailShowsItsGroupsAndItsOwnerEditsAndDeletesPictures() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        String id = record(me, "1", "湖边", "北京市", "北京市", "2024-05-01 08:30");
        // One group of two pictures with isid "3", so the detail shows "数量：2" and "已鉴定".
        pictures(me, id, "白鹭", "Egretta garzetta", 2);
        RecordDetailActivity detail = (RecordDetailActivity) Robolectric.buildActivity(RecordDetailActivity.class,
                new Intent().putExtra("recordId", id)).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rv_record_detail);
        later(() -> AppServer.texts(rows).containsAll(Arrays.asList("湖边", "白鹭", "Egretta garzetta", "数量：2", "已鉴定")));
        // Child 2 of the detail list is a picture row; tapping it opens a dialog containing
        // "图片展示".
        rows.getChildAt(2).performClick();
        later(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(AppServer.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("图片展示"));
        ShadowDialog.getLatestDialog().dismiss();

        clickText(header(detail), "编辑");
        RecordAddActivity edit = (RecordAddActivity) AppServer.next();
        RecyclerView groups = edit.findViewById(R.id.rv_record_pic);
        later(() -> AppServer.texts(groups).contains("数量：2"));
        ((RecyclerView) groups.getChildAt(0).findViewById(R.id.gv_record_pic)).getChildAt(0).findViewById(R.id.iv_photo).performClick();
        RecordAddImgActivity img = (RecordAddImgActivity) AppServer.next();
        RecyclerView grid = img.findViewById(R.id.giv_record_imgs);
        AppServer.idleFor(300);
        // Long-pressing a photo opens the tag dialog; choosing "湿地", then "1. 湖泊", tags that
        // photo, shown as "栖息地：湖泊".
        grid.getChildAt(0).findViewById(R.id.iv_photo).performLongClick();
        View tags = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppServer.idleFor(300);
        clickText(tags, "湿地");
        later(() -> find(tags, "1. 湖泊") != null);
        clickText(tags, "1. 湖泊");
        later(() -> AppServer.texts(grid).contains("栖息地：湖泊"));
        img.findViewById(R.id.tv_biological_type).performClick();
        later(() -> find(img.getWindow().getDecorView(), "生物类别选择") != null);
        // The type change to "植物" is expected to reach the server before saving: the second
        // picture row's groupsid becomes "2".
        pick(img, "植物");
        later(() -> "2".equals(Store.text(app.server.store.table("recordpics").get(1), "groupsid")));
        // Deleting the second picture leaves one photo plus the add cell, 2 children.
        grid.getChildAt(1).findViewById(R.id.iv_del).performClick();
        later(() -> grid.getChildCount() == 2);
        ((TextView) img.findViewById(R.id.et_biological_num)).setText("1");
        clickText(header(img), "完成");
        later(img::isFinishing);

        // After saving, one picture row remains with the tag, the new count 1 and the species
        // name; the record keeps one pic and groupsid "2", and getRecordPics returns that
        // picture's path.
        List<JsonObject> pics = app.server.store.table("recordpics");
        assertEquals(1, pics.size());
        assertEquals(Arrays.asList("湖泊", "1", "白鹭"),
                Arrays.asList(Store.text(pics.get(0), "tag"), Store.text(pics.get(0), "picnum"), Store.text(pics.get(0), "name")));
        JsonObject record = app.server.store.table("records").get(0);
        assertEquals(Arrays.asList(1, "2"), Arrays.asList(record.getAsJsonArray("pics").size(), Store.text(record, "groupsid")));
        assertEquals(Store.text(pics.get(0), "pic"), post("getRecordPics.php", "recordid", id).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("mediapath").getAsString());
    }

    @Test
    public void myRecordsAreDeletedAndADraftReopensAndPublishes() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        // One published record first, then a new one saved as a draft, so the draft's id is the
        // second in the records table.
        record(me, "1", "湖边", "北京市", "北京市", "2024-05-01 08:30");
        RecordAddActivity add = (RecordAddActivity) AppServer.start(RecordAddActivity.class);
        ((TextView) add.findViewById(R.id.et_record_title)).setText("山顶");
        ((TextView) add.findViewById(R.id.et_record_comment)).setText("云海");
        later(() -> ((TextView) add.findViewById(R.id.tv_record_address)).getText().length() > 0);
        clickText(header(add), "完成");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存草稿");
        later(add::isFinishing);
        String draft = ids("records").get(1);
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        AppServer.idleFor(300);

        main.findViewById(R.id.rl_record).performClick();
        MyRecordActivity mine = (MyRecordActivity) AppServer.next();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        later(() -> AppServer.texts(list).contains("湖边"));
        // My records lists the published record but not the draft.
        assertFalse(AppServer.texts(list).contains("山顶"));
        // The row's menu opens a popup whose delete asks for confirmation; afterwards only the
        // draft is left in the table.
        list.getChildAt(0).findViewById(R.id.iv_point3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_del).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        later(() -> list.getChildCount() == 0);
        assertEquals(Arrays.asList(draft), ids("records"));

        main.findViewById(R.id.rl_record_draft).performClick();
        MyRecordDraftActivity drafts = (MyRecordDraftActivity) AppServer.next();
        RecyclerView draftList = drafts.findViewById(R.id.recyclerView);
        later(() -> AppServer.texts(draftList).contains("山顶"));
        // The draft reopens in the add screen; publishing it removes it from the drafts list and
        // sets its status to "1".
        draftList.getChildAt(0).performClick();
        RecordAddActivity edit = (RecordAddActivity) AppServer.next();
        later(() -> ((TextView) edit.findViewById(R.id.et_record_title)).getText().toString().equals("山顶"));
        clickText(header(edit), "完成");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "直接发布");
        later(() -> draftList.getChildCount() == 0);
        assertEquals("1", Store.text(app.server.store.table("records").get(0), "status"));
    }

    @Test
    public void theSpeciesListFiltersByLetterAndFindsTheSpeciesPictures() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        // A published record with two pictures of one species.
        pictures(me, record(me, "1", "胡同", "北京市", "北京市", "2024-05-02 08:30"), "麻雀", "Passer montanus", 2);
        SelectCityActivity species = (SelectCityActivity) AppServer.start(SelectCityActivity.class);
        ListView list = species.findViewById(R.id.listview);
        later(() -> list.getChildCount() > 0);
        ((TextView) species.findViewById(R.id.et_input)).setText("passer");
        later(() -> AppServer.texts(list).equals(Arrays.asList("Passer montanus  麻雀")));
        // Picking the row finishes the screen with a SearchList extra, keyed by its canonical
        // class name, holding one entry per picture: 2 here.
        list.performItemClick(list.getChildAt(0), 0, 0);
        later(species::isFinishing);
        SearchList found = (SearchList) shadowOf(species).getResultIntent().getSerializableExtra(SearchList.class.getCanonicalName());
        assertEquals(2, found.getSearchBeans().size());
        assertEquals("麻雀", found.getSearchBeans().get(0).getSpecies_cn());
    }

    /** Takes a picture through the grid's add cell and the camera. */
    private static void takePicture(View addCell, String fileName) throws Exception {
        // Taps the cell's photo, chooses "拍照", writes an 8 by 8 JPEG into the cache directory and
        // passes its path to the static camera result callback.
        addCell.findViewById(R.id.iv_photo).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        File photo = new File(addCell.getContext().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraActivity.sResult.onAction(photo.getPath());
    }

    /** Turns the shown picker's first wheel to the value and confirms. */
    private static void pick(Activity activity, String value) {
        NumberPicker wheel = firstWheel(activity.getWindow().getDecorView());
        String[] shown = wheel.getDisplayedValues();
        // With no displayed labels the string is parsed as the wheel's number; with labels the
        // value is the minimum plus the label's index, so labels "a", "b" from minimum 0 and
        // picking "b" sets 1. A value not among the labels gives index -1, the minimum minus one.
        wheel.setValue(shown == null ? Integer.parseInt(value) : wheel.getMinValue() + Arrays.asList(shown).indexOf(value));
        clickText(activity.getWindow().getDecorView(), "确定");
    }

    private static NumberPicker firstWheel(View view) {
        // Depth-first pre-order search for the first NumberPicker; null when there is none.
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker wheel = firstWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    /** Waits for the screen that the app starts next, and starts it. */
    private static Activity nextScreen() throws Exception {
        // peekNextStartedActivity leaves the intent queued, so AppServer.next can still take it
        // once it appears.
        later(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppServer.next();
    }

    /** A screen closes: the one below gets its result and comes back to the front. */
    private static void back(Activity caller, Activity callee) {
        // The caller receives the callee's launch intent, result code and result data, as
        // onActivityResult would get them; it is then paused and resumed to run its
        // return-to-front code, and idling 1000 ms lets loads started there finish.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(caller);
        instrumentation.callActivityOnResume(caller);
        AppServer.idleFor(1000);
    }

    private static ViewGroup header(Activity activity) {
        // Only BaseActivity screens have this header; any other activity fails the cast.
        return (ViewGroup) ((BaseActivity) activity).getHeaderUtil().getHeaderView();
    }

    /** The titles of the record rows shown. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads tv_record_title of each bound child in order; a row without that view throws.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_record_title)).getText().toString());
        }
        return titles;
    }

    private List<String> ids(String table) {
        List<String> ids = new ArrayList<>();
        // Ids in the table's order.
        app.server.store.table(table).forEach(row -> ids.add(Store.text(row, "id")));
        return ids;
    }

    /** A record saved through the app's path (status "1" published, "2" draft); its id. */
    private String record(JsonObject user, String status, String title, String province, String city, String date) throws Exception {
        // Posts addRecord.php with fixed comments and coordinates, county set to the city and
        // location built as province + city + "公园"; post has already checked status "ok" before
        // data.id is read.
        return post("addRecord.php", "uid", Store.text(user, "id"), "recordstatus", status, "title", title, "comments", "看到了",
                "rdate", date, "province", province, "county", city, "location", province + city + "公园", "lat", "23.1",
                "lng", "113.2").getAsJsonObject("data").get("id").getAsString();
    }

    /** Uploads count pictures and adds them to the record as one identified species group. */
    private void pictures(JsonObject user, String recordId, String name, String latin, int count) throws Exception {
        // Uploads count small JPEGs to upload_recordpic.php and collects each reply's data object;
        // addRecordPic then gets them as a JSON array string in picarr, with groupsid "1", picnum
        // count, isid "3" and the name as both picgroup and name.
        JsonArray uploads = new JsonArray();
        for (int i = 0; i < count; i++) {
            Request request = new Request.Builder().url(app.server.url() + "/lifenotepic/api/upload_recordpic.php")
                    .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("uid", Store.text(user, "id"))
                            .addFormDataPart("recordid", recordId).addFormDataPart("lat", "23.1").addFormDataPart("lng", "113.2")
                            .addFormDataPart("pic", "p" + i + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3}))
                            .build()).build();
            uploads.add(send(request).getAsJsonObject("data"));
        }
        post("addRecordPic.php", "uid", Store.text(user, "id"), "recordid", recordId, "groupsid", "1", "picnum",
                String.valueOf(count), "desc", "", "licenseid", "1", "picgroup", name, "isid", "3", "name", name,
                "species", latin, "picarr", uploads.toString());
    }

    private JsonObject post(String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        JsonObject envelope = send(new Request.Builder().url(app.server.url() + "/lifenoteapp/api_v1.4/" + path).post(form.build()).build());
        // The whole envelope is the failure message, so a rejected call shows the server's reply.
        assertEquals(envelope.toString(), "ok", envelope.get("status").getAsString());
        return envelope;
    }

    private static JsonObject send(Request request) throws Exception {
        // try-with-resources closes the response after the body is read; a body that is not a JSON
        // object throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
