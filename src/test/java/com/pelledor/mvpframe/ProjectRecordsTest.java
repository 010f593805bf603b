/*
 * Robolectric tests drive a project's records tab against the stub server held by the AppServer
 * rule, adding text, photo, video and voice records, and editing, deleting and identifying them,
 * then checking the rows the server stores. Before each test a signed-in user, a project row whose
 * uid is that user, and a membership row are put into the store. Tests open screens, wait on
 * conditions with AppServer's idle helpers, and take each started screen in turn with
 * AppServer.next(). The private helpers at the end imitate a user's taps and picker choices, and
 * addRecord and post seed records by posting forms straight to the server instead of through the
 * screens.
 */
package com.pelledor.mvpframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirevio.project.ProjectRecordAddActivity;
import com.mirevio.project.VoiceListActiviity;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.Account;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProjectRecordsTest {

    /**
     * JUnit applies the rule around each test; every test reaches the stub server's tables through
     * app.server.store and signs in through app.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * Store rows, not copies made by the test: later assertions read fields such as score and
     * speciescn from these same objects after the screens have talked to the server.
     */
    private JsonObject user;
    private JsonObject project;

    @Before
    public void joinedProject() {
        user = app.signIn("13800000030", "secret30");
        // insert hands back the row itself, so the properties added below become part of the
        // stored project.
        project = app.server.store.insert("projects", new JsonObject());
        project.addProperty("uid", Store.text(user, "id"));
        project.addProperty("title", "校园观鸟");
        project.addProperty("ckstatus_key", "2");
        // Links the signed-in user to the project through a project_members row.
        join(user);
    }

    /**
     * Used for the signed-in user in setup and for a second account in the identification test,
     * each call adding one membership row.
     */
    private void join(JsonObject member) {
        JsonObject row = app.server.store.insert("project_members", new JsonObject());
        row.addProperty("project_id", Store.text(project, "id"));
        row.addProperty("uid", Store.text(member, "id"));
    }

    @Test
    public void textRecordNeedsANameAndIsSavedToTheProject() throws Exception {
        // The detail screen stays open, so the last step can check that its records grid refreshes
        // after the add screen closes.
        Activity detail = recordsTab();
        detail.findViewById(R.id.ll_add_record_img_no).performClick();
        ProjectRecordAddActivity add = (ProjectRecordAddActivity) AppServer.next();
        TextView address = add.findViewById(R.id.tv_record_address);
        // The address is filled in after the add screen opens; each save path waits for it before
        // tapping anything.
        AppServer.idleUntil(() -> address.getText().length() > 0);
        pick(add, R.id.tv_biological_type);
        click(add, R.id.tv_confirm);
        // With a type picked but no name, confirm is refused and the add screen stays open.
        assertEquals("请填写生物名称", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.tv_bialogy_name)).setText("麻雀");
        // the name counts once the typing pauses (the screen then searches it)
        pause();
        click(add, R.id.tv_confirm);
        AppServer.idleUntil(add::isFinishing);

        // The table starts empty in each test, so row 0 is the record just saved.
        JsonObject record = app.server.store.table("project_records").get(0);
        assertEquals("麻雀", Store.text(record, "speciescn"));
        assertEquals("1", Store.text(record, "model"));
        assertEquals(Store.text(project, "id"), Store.text(record, "project_id"));
        // Proves the records tab reloads and lists the new name once the add screen finishes.
        AppServer.idleUntil(() -> AppServer.texts(detail.findViewById(R.id.gv_record_pic)).contains("麻雀"));
    }

    @Test
    public void photoRecordTakesTheConfirmedCandidate() throws Exception {
        recordsTab().findViewById(R.id.ll_add_record_img).performClick();
        Activity camera = AppServer.next();
        // The picture button is only tapped once the camera screen has loaded groupList.
        AppServer.idleUntilLoaded(camera, "groupList");
        click(camera, R.id.iv_picture);
        // The group dialog appears only after the picture is taken; tapping a group label sends
        // the photo on and closes the camera.
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "昆虫");
        AppServer.idleUntil(camera::isFinishing);

        Activity result = AppServer.next();
        // The first candidate of the first identification row is the one the result screen must
        // show and the saved record must carry.
        JsonObject candidate = app.server.store.table("identifies").get(0).getAsJsonArray("candidates").get(0).getAsJsonObject();
        assertTrue(AppServer.texts(result.getWindow().getDecorView()).contains(Store.text(candidate, "speciesCn")));
        click(result, R.id.tv_result_ok);
        ProjectRecordAddActivity add = (ProjectRecordAddActivity) AppServer.next();
        TextView address = add.findViewById(R.id.tv_record_address);
        AppServer.idleUntil(() -> address.getText().length() > 0);
        assertEquals("昆虫", ((TextView) add.findViewById(R.id.tv_biological_type)).getText().toString());
        pick(add, R.id.tv_biological_stage);
        click(add, R.id.tv_confirm);
        AppServer.idleUntil(add::isFinishing);

        JsonObject record = app.server.store.table("project_records").get(0);
        assertEquals(Store.text(candidate, "speciesCn"), Store.text(record, "speciescn"));
        assertEquals("3", Store.text(record, "model"));
        assertEquals("301", Store.text(record, "phenologyid"));
        JsonObject media = record.getAsJsonArray("media").get(0).getAsJsonObject();
        // The record's media URL matches the mediapath that the identification row stored.
        assertEquals(Store.text(app.server.store.table("identifies").get(0), "mediapath"), Store.text(media, "url"));
    }

    @Test
    public void photoNamedByTheUserSkipsIdentification() throws Exception {
        recordsTab().findViewById(R.id.ll_add_record_img).performClick();
        Activity camera = AppServer.next();
        AppServer.idleUntilLoaded(camera, "groupList");
        click(camera, R.id.iv_picture);
        AppServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Choosing this label leads to the crop screen rather than identification.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道");
        // the crop screen (Durban's) gives the picture back as it is
        Intent crop = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Clears the application's list of started activities so that the crop screen is not taken
        // as the next screen later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Returns the crop's input paths as its output list, so the picture comes back unchanged.
        shadowOf(camera).receiveResult(crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "AlbumCrop.KEY_OUTPUT_IMAGE_LIST", crop.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY")));
        AppServer.idleUntil(camera::isFinishing);

        saveWithType(AppServer.next());
        JsonObject media = app.server.store.table("project_records").get(0).getAsJsonArray("media").get(0).getAsJsonObject();
        assertEquals(Store.text(app.server.store.table("project_media").get(0), "url"), Store.text(media, "url"));
        // No identification row means no identification request was made on this path.
        assertTrue(app.server.store.table("identifies").isEmpty());
    }

    @Test
    public void videoRecordIsFilmedUploadedAndSaved() throws Exception {
        recordsTab().findViewById(R.id.ll_add_record_vedio).performClick();
        Activity camera = AppServer.next();
        // Two recordings: the first stops after 2000 ms and is rejected with the short-recording
        // toast; the second runs 4000 ms and closes the camera.
        click(camera, R.id.iv_takePhoto);
        AppServer.idleFor(2000);
        click(camera, R.id.iv_takePhoto);
        AppServer.idleUntil(() -> "录制时间太短".equals(ShadowToast.getTextOfLatestToast()));
        click(camera, R.id.iv_takePhoto);
        AppServer.idleFor(4000);
        click(camera, R.id.iv_takePhoto);
        AppServer.idleUntil(camera::isFinishing);

        saveWithType(AppServer.next());
        JsonObject media = app.server.store.table("project_records").get(0).getAsJsonArray("media").get(0).getAsJsonObject();
        // Media type 2 marks a video here, and type 3 a voice clip in the voice tests.
        assertEquals("2", Store.text(media, "type"));
        assertTrue(Store.text(media, "url").endsWith(".mp4"));
    }

    @Test
    public void voiceRecordIsRecordedUploadedAndSaved() throws Exception {
        recordsTab().findViewById(R.id.ll_add_record_voice).performClick();
        Activity voice = AppServer.next();
        click(voice, R.id.buttonPressToSpeak);
        AppServer.idleFor(3000);
        click(voice, R.id.buttonPressToSpeak);
        AppServer.idleUntil(voice::isFinishing);

        saveWithType(AppServer.next());
        JsonObject media = app.server.store.table("project_records").get(0).getAsJsonArray("media").get(0).getAsJsonObject();
        assertEquals("3", Store.text(media, "type"));
    }

    @Test
    public void aVoiceFilePickedAfterTheListIsTurnedIsUploaded() throws Exception {
        // A three-byte file on external storage gives the voice list a file to offer; the test
        // expects it at position 0.
        File file = new File(Environment.getExternalStorageDirectory(), "bird.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        recordsTab().findViewById(R.id.ll_add_record_voice).performClick();
        Activity voice = AppServer.next();
        click(voice, R.id.btn_upload_file);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // recreate() rebuilds the list activity as after a configuration change, so the pick is
        // made on the rebuilt screen.
        ActivityController<VoiceListActiviity> list = Robolectric.buildActivity(VoiceListActiviity.class, pick).setup().recreate();
        AppServer.settle();
        ViewGroup content = list.get().findViewById(android.R.id.content);
        // The ListView is reached as the first child of the content's first child, tying this step
        // to the list screen's layout.
        ListView files = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        files.performItemClick(null, 0, 0);
        AppServer.idleUntil(voice::isFinishing);

        saveWithType(AppServer.next());
        JsonObject media = app.server.store.table("project_records").get(0).getAsJsonArray("media").get(0).getAsJsonObject();
        assertEquals("3", Store.text(media, "type"));
    }

    @Test
    public void myRecordIsEditedAndDeleted() throws Exception {
        // The record is seeded through the server, so only the edit and delete screens are
        // exercised here.
        String id = addRecord(user, "麻雀");
        click(recordsTab(), R.id.tv_my_reocrd);
        Activity mine = AppServer.next();
        AppServer.idleUntil(() -> AppServer.texts(mine.getWindow().getDecorView()).contains("麻雀"));

        // The item's menu button opens a popup whose modify entry opens the add screen in edit
        // mode with the name already filled.
        click(mine, R.id.iv_point3);
        latestPopup().findViewById(R.id.tv_modify).performClick();
        ProjectRecordAddActivity edit = (ProjectRecordAddActivity) AppServer.next();
        EditText name = edit.findViewById(R.id.tv_bialogy_name);
        AppServer.idleUntil(() -> "麻雀".contentEquals(name.getText()));
        name.setText("树麻雀");
        pause();
        click(edit, R.id.tv_confirm);
        AppServer.idleUntil(edit::isFinishing);
        // the record keeps its time
        assertEquals(Arrays.asList("树麻雀", "2024-05-01 09:30"), Arrays.asList(Store.text(app.server.store.first("project_records", "id", id), "speciescn"),
                Store.text(app.server.store.first("project_records", "id", id), "rdate")));

        // Deleting goes through the popup and then a confirm dialog; the empty-list message
        // appearing shows the list reloaded with no rows.
        click(mine, R.id.iv_point3);
        latestPopup().findViewById(R.id.tv_del).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppServer.idleUntil(() -> mine.findViewById(R.id.tv_message).getVisibility() == View.VISIBLE);
        assertTrue(app.server.store.table("project_records").isEmpty());
    }

    @Test
    public void othersIdentifyARecordAndTakeItBack() throws Exception {
        // A second member owns the record, so the signed-in user identifies someone else's record.
        JsonObject owner = Account.newUser(app.server.store, "13800000031", "x");
        join(owner);
        JsonObject record = app.server.store.first("project_records", "id", addRecord(owner, "麻雀"));
        Activity tab = recordsTab();
        AppServer.idleUntil(() -> AppServer.texts(tab.findViewById(R.id.gv_record_pic)).contains("麻雀"));
        tab.findViewById(R.id.gv_record_pic).findViewById(R.id.iv_photo).performClick();
        Activity detail = AppServer.next();
        RecyclerView list = detail.findViewById(R.id.rv_detail);
        // Two adapter items: a header and one identification entry; a new identification makes it
        // three.
        AppServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        List<String> header = AppServer.texts(list);
        assertTrue(header.contains("阔叶林") && header.contains("物候/生长期：成鸟"));
        // The row holding the identify button is only bound, and findViewById only finds it, after
        // scrolling to position 1.
        list.scrollToPosition(1);
        AppServer.idleUntil(() -> detail.findViewById(R.id.tv_indentify) != null);

        click(detail, R.id.tv_indentify);
        // The species search is answered directly with a BiologyEntity under the extra key Biology
        // instead of running that screen.
        Intent search = shadowOf(detail).getNextStartedActivityForResult().intent;
        BiologyEntity species = new BiologyEntity();
        species.setChineseName("树麻雀");
        species.setAcceptName("Passer montanus");
        shadowOf(detail).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("Biology", species));
        AppServer.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        list.scrollToPosition(1);
        AppServer.idleUntil(() -> detail.findViewById(R.id.tv_likenum) != null);
        // The identification renames the record, sets the identifying user's score to 2 and sends
        // the owner a message.
        assertEquals("树麻雀", Store.text(record, "speciescn"));
        assertEquals(2, user.get("score").getAsInt());
        assertEquals(Store.text(owner, "id"), Store.text(app.server.store.table("messages").get(0), "uid"));

        // The count of 1 is the user's own identification; tapping praise takes it back, the count
        // falls to 0 and the record returns to its first name.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_likenum)).getText().toString());
        detail.findViewById(R.id.ll_praise).performClick();
        AppServer.idleUntil(() -> "0".contentEquals(((TextView) detail.findViewById(R.id.tv_likenum)).getText()));
        assertEquals("麻雀", Store.text(record, "speciescn"));
    }

    /** The project's detail as the project list opens it, on its records tab with the add panel. */
    private Activity recordsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailActivity.class);
        intent.putExtra("projectId", Store.text(project, "id"));
        Activity detail = Robolectric.buildActivity(ProjectDetailActivity.class, intent).setup().get();
        // ll_add being found and visible is the sign that the records tab with its add panel is
        // showing.
        AppServer.idleUntil(() -> detail.findViewById(R.id.ll_add) != null
                && detail.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** A user's tap, a while after the last one (the screens drop quick second taps). */
    private static void click(Activity activity, int id) {
        AppServer.idleFor(1000);
        activity.findViewById(id).performClick();
    }

    /** Saves the record that the add screen holds, in the first taxon group. */
    private static void saveWithType(Activity add) {
        TextView address = add.findViewById(R.id.tv_record_address);
        AppServer.idleUntil(() -> address.getText().length() > 0);
        pick(add, R.id.tv_biological_type);
        click(add, R.id.tv_confirm);
        AppServer.idleUntil(add::isFinishing);
    }

    /** A record that a member adds through the server (what ProjectRecordAddActivity posts). */
    private String addRecord(JsonObject by, String name) throws Exception {
        // Fields go as key/value pairs; asserting ok means a rejected post fails with the server's
        // message.
        assertEquals("ok", post("addProjRecord_new.php", "uid", Store.text(by, "id"), "projectid", Store.text(project, "id"),
                "rdate", "2024-05-01 09:30", "location", "北京市东城区", "lat", "39.9", "lng", "116.4",
                "speciescn", name, "speciesnum", "1", "isbreed", "2", "model", "1", "phenologyid", "104", "tagid", "11"));
        List<JsonObject> records = app.server.store.table("project_records");
        // The newest row is taken as the one just added, relying on rows being appended in insert
        // order.
        return Store.text(records.get(records.size() - 1), "id");
    }

    /** Posts a form to the server as the app does; the answer's status, or its message when it fails. */
    private String post(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Reads fields two at a time as name then value; an odd count makes the last name read
        // past the end and throw.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        // try-with-resources closes the response and its body once the answer is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(app.server.url() + "/" + path).post(form.build()).build()).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any status other than ok yields msg, so a failing assertEquals against ok shows the
            // server's reason.
            return "ok".equals(Store.text(answer, "status")) ? "ok" : Store.text(answer, "msg");
        }
    }

    private static View latestPopup() {
        // Gives the popup 300 ms to be shown before the application's latest popup window is read.
        AppServer.idleFor(300);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Lets real time pass, as while a user pauses typing. */
    private static void pause() {
        // Uses the wall clock, not Robolectric's scheduler: from a start time t it idles until the
        // clock passes t + 400 ms.
        long until = System.currentTimeMillis() + 400;
        AppServer.idleUntil(() -> System.currentTimeMillis() > until);
    }

    /** Opens the picker of a field and confirms its first option. */
    private static void pick(Activity activity, int field) {
        click(activity, field);
        // Waits 300 ms for the picker to show before tapping the button with that label inside the
        // activity's content.
        AppServer.idleFor(300);
        tap(activity.findViewById(android.R.id.content), "确定");
    }

    /** Taps the item that shows that text. */
    private static void tap(View root, String text) {
        // Matches TextViews in the order find returns them, so the first view with the exact text
        // wins even when later ones share it.
        for (TextView view : find(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                View item = view;
                // Labels are often not clickable themselves, so the walk climbs to the nearest
                // ancestor with a click listener; with none up to the root the cast or call fails
                // with a runtime exception instead of the AssertionError.
                while (!item.hasOnClickListeners()) {
                    item = (View) item.getParent();
                }
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Depth-first, root before its children and children in index order; the root itself is
     * included when it matches the type.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
