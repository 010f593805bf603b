/*
 * Drives the app's project screens under Robolectric against the AppServer rule's server, whose
 * store the tests seed directly and inspect afterwards. Each test writes rows through the project,
 * member and record helpers, opens a screen and clicks through it. It then waits with
 * AppServer.idleUntil until the views show what the seeded rows imply, and checks the store for
 * the writes the app made. The helpers find fragments and views by type, force a 1080 by 1920
 * layout so RecyclerView rows exist, and count map markers. Within a test, the app's requests and
 * the test's assertions share the same store.
 */
package com.pelledor.mvpframe;

import static com.pelledor.mvpframe.AppServer.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.galsalix.common.util.MD5Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirevio.project.ProjectAddActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.notify.NotifyListActivity;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;
import com.pelledor.mvpframe.ui.project.ProjectListActivity;
import com.pelledor.mvpframe.ui.project.ProjectListFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectAppraiserFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectBiologyFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectObserverFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectRecordFragment;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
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
public class ProjectsTest {

    /**
     * The rule supplies signIn, start, next and the server; tests read and write app.server.store
     * directly.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void homeMenuListsJoinedThenNearbyProjectsAndTheUserJoinsOne() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        String creator = Account.newUser(app.server.store, "13800000002", MD5Utils.MD5("secret2")).get("id").getAsString();
        // Two status "2" projects and one status "1" project, all by a second account; the user is
        // made a member of "秦岭兽类" only.
        String near = project(creator, "湿地观鸟", "2", "39.92", "116.40");
        member(project(creator, "秦岭兽类", "2", "34.0", "108.0"), me);
        project(creator, "审核中的项目", "1", "39.91", "116.39");

        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        main.findViewById(R.id.itv_project_hot).performClick();
        ProjectListActivity list = (ProjectListActivity) AppServer.next();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first tab shows only the project the user belongs to. rowTexts lays the list out on
        // every poll, so rows bound since the last poll are counted.
        AppServer.idleUntil(() -> rowTexts(rows).equals(Arrays.asList("秦岭兽类")));
        list.findViewById(R.id.tab_nearby).performClick();
        // The nearby tab shows both status "2" projects, "湿地观鸟" first; the status "1" project is
        // absent, and row 0 must not carry the "公开" label.
        AppServer.idleUntil(() -> rowTexts(rows).equals(Arrays.asList("湿地观鸟", "秦岭兽类")));
        assertFalse(AppServer.texts(rows.getChildAt(0)).contains("公开"));

        // Row 0 is "湿地观鸟", which the user has not joined, so its detail offers "加入".
        rows.getChildAt(0).performClick();
        ProjectDetailActivity detail = (ProjectDetailActivity) AppServer.next();
        TextView join = detail.findViewById(R.id.tv_add_leave);
        AppServer.idleUntil(() -> "加入".contentEquals(join.getText()));
        join.performClick();
        // Joining asks for confirmation in a dialog; the button turns to "离开" only after the
        // confirmed join.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppServer.idleUntil(() -> "离开".contentEquals(join.getText()));
        // Exactly one membership row for this project and user, so the join wrote one row and no
        // duplicate.
        assertEquals(1, app.server.store.where("project_members", row -> near.equals(Store.text(row, "project_id"))
                && me.get("id").getAsString().equals(Store.text(row, "uid"))).size());
    }

    @Test
    public void projectDetailCountsAndTabsShowItsRecordsSpeciesObserversAppraisersMapAndAbout() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        JsonObject other = Account.newUser(app.server.store, "13800000002", MD5Utils.MD5("secret2"));
        String pid = project(me.get("id").getAsString(), "湿地观鸟", "2", "39.92", "116.40");
        // Three records in all: two of the user's with the same species, one placed and identified
        // by the other user, one unplaced; and one of the other user's with no species but a
        // place. Expected tab numbers follow: 3 records, 1 distinct species, 2 observers, 1
        // appraiser, and 2 placed records on the map.
        record(pid, me, "白鹭", "Egretta garzetta", "39.93", "116.41", other);
        record(pid, me, "白鹭", "Egretta garzetta", "", "", null);
        record(pid, other, "", "", "39.925", "116.405", null);

        ProjectDetailActivity detail = (ProjectDetailActivity) start(ProjectDetailActivity.class, "projectId", pid);
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Waits for all five tabs and the record count before reading the numbers; tab 2 is left
        // out of both the number check and the fragment loop.
        AppServer.idleUntil(() -> tabs.getTabCount() == 5 && "3".contentEquals(tabNumber(tabs, 0)));
        assertEquals(Arrays.asList("3", "1", "2", "1"), Arrays.asList(tabNumber(tabs, 0).toString(), tabNumber(tabs, 1).toString(),
                tabNumber(tabs, 3).toString(), tabNumber(tabs, 4).toString()));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // Expected texts per tab index, each the list's texts joined by single spaces in view
        // order; index 2 is never read.
        String[] shown = {"鉴定中 白鹭 白鹭", "白鹭 Egretta garzetta 2", "", "1 用户0001 2 1 2 用户0002 1 0", "1 用户0002 1"};
        Class<?>[] fragments = {ProjectRecordFragment.class, ProjectBiologyFragment.class, null, ProjectObserverFragment.class,
                ProjectAppraiserFragment.class};
        // Each pass selects the tab, finds the matching fragment that has a view, takes its first
        // RecyclerView, lays it out and compares the joined texts; tab is a new variable each
        // pass, so the lambda may capture it.
        for (int tab : new int[]{0, 1, 3, 4}) {
            pager.setCurrentItem(tab);
            AppServer.idleUntil(() -> shown[tab].equals(String.join(" ", AppServer.texts(laidOut(find(fragment(detail, fragments[tab]), RecyclerView.class))))));
        }

        // markedRecords counts the records behind the markers, so the two placed records give 2
        // whether they show as two markers or as one cluster.
        detail.findViewById(R.id.tab_project_map).performClick();
        Activity map = AppServer.next();
        AMap amap = ((TextureMapView) map.findViewById(R.id.mapview)).getMap();
        AppServer.idleUntil(() -> markedRecords(amap) == 2);
        // The about screen must show the title and the desc that project() builds as title +
        // "的简介".
        detail.findViewById(R.id.tv_about).performClick();
        assertTrue(AppServer.texts(AppServer.next().getWindow().getDecorView()).containsAll(Arrays.asList("湿地观鸟", "湿地观鸟的简介")));
    }

    @Test
    public void theAllTabListsOpenProjectsThatPassedReviewOrEndedNewestFirst() {
        app.signIn("13800000001", "secret1");
        String creator = Account.newUser(app.server.store, "13800000002", MD5Utils.MD5("secret2")).get("id").getAsString();
        project(creator, "秦岭兽类", "4", "34.0", "108.0");
        project(creator, "湿地观鸟", "2", "39.92", "116.40");
        // need fetches this row by id; setting isopen to "2" on it makes this status "2" project
        // private, so it must not appear.
        app.server.store.need("projects", project(creator, "私有项目", "2", "39.92", "116.40"), "").addProperty("isopen", "2");
        project(creator, "审核中的项目", "1", "39.92", "116.40");
        AppCompatActivity host = projectList();
        host.findViewById(R.id.tab_nearby).performClick();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        // Only open projects with status "2" or "4" show; "湿地观鸟" was inserted after "秦岭兽类" and is
        // expected first.
        AppServer.idleUntil(() -> rowTexts(rows).equals(Arrays.asList("湿地观鸟", "秦岭兽类")));
    }

    @Test
    public void aProjectCreatedWithACoverFromTheProjectListGoesUnderReviewInCreatedByMe() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        AppCompatActivity host = projectList();
        // The new project is expected under the created-by-me tab, which is selected before the
        // header's add button is pressed.
        host.findViewById(R.id.tab_my_create).performClick();
        host.findViewById(R.id.tv_header_add).performClick();
        ProjectAddActivity add = (ProjectAddActivity) AppServer.next();
        TextView address = add.findViewById(R.id.tv_address);
        // The address is filled without user input; the test waits for it before checking the
        // form.
        AppServer.idleUntil(() -> address.getText().length() > 0);
        // a new project is sent from the header; the delete/save bar is for editing one
        assertEquals(View.GONE, add.findViewById(R.id.ll_option_view).getVisibility());

        ImageView cover = add.findViewById(R.id.iv_project_logo);
        // Kept for comparison: the cover counts as set once its drawable is a different object.
        Drawable noCover = cover.getDrawable();
        cover.performClick();
        // "拍照" chooses the camera path; the test then writes an 8 by 8 JPEG itself and passes its
        // path to the static result callback on CameraActivity, as a camera would.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        File photo = new File(add.getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraActivity.sResult.onAction(photo.getPath());
        AppServer.idleUntil(() -> cover.getDrawable() != noCover);
        ((EditText) add.findViewById(R.id.et_title)).setText("湿地观鸟");
        ((EditText) add.findViewById(R.id.et_desc)).setText("记录湿地的鸟");
        ((EditText) add.findViewById(R.id.et_user_name_real)).setText("张三");
        ((EditText) add.findViewById(R.id.et_user_tel)).setText("13800000001");
        ((EditText) add.findViewById(R.id.et_user_department)).setText("观鸟会");
        // Submitting, then waiting for the add screen to finish, which happens once the save
        // succeeds.
        clickText(add.getWindow().getDecorView(), "提交");
        AppServer.idleUntil(add::isFinishing);

        RecyclerView rows = host.findViewById(R.id.recyclerView);
        // The host's created-by-me list, never reopened, must show the title and "审核中".
        AppServer.idleUntil(() -> AppServer.texts(laidOut(rows)).equals(Arrays.asList("湿地观鸟", "审核中")));
        JsonObject project = app.server.store.table("projects").get(0);
        // The new row belongs to the user, starts at status "1", and its pic equals the url of the
        // uploaded cover in project_pics.
        assertEquals(Arrays.asList(me.get("id").getAsString(), "1", Store.text(app.server.store.table("project_pics").get(0), "url")),
                Arrays.asList(Store.text(project, "uid"), Store.text(project, "ckstatus_key"), Store.text(project, "pic")));
    }

    @Test
    public void aFailedProjectShowsTheReviewersReasonAndAnEditSendsItBackToReview() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        // Created at status "1"; review() below moves it to "3" with a reason.
        String pid = project(me.get("id").getAsString(), "湿地观鸟", "1", "39.92", "116.40");
        // The assertions at the end read this same object, so they rely on need returning the
        // stored row.
        JsonObject project = app.server.store.need("projects", pid, "");
        // Gives each of these fields a non-empty value before the app loads the project for
        // editing.
        for (String key : new String[]{"photoid", "address", "uname", "tel", "department"}) {
            project.addProperty(key, "13800000001");
        }
        // review() posts as the review office would, setting ckstatus_key to "3" and ckcomments on
        // this project.
        review(pid, "3", "请补充简介");
        // the creator's message about it opens the project to be mended
        NotifyListActivity notify = (NotifyListActivity) AppServer.start(NotifyListActivity.class);
        View root = notify.getWindow().getDecorView();
        // The message text joins the project's title and the reviewer's comment; the list loads
        // asynchronously, hence the wait.
        AppServer.idleUntil(() -> AppServer.find(root, "你的项目湿地观鸟审核未通过：请补充简介") != null);
        ((View) AppServer.find(root, "你的项目湿地观鸟审核未通过：请补充简介").getParent()).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue without creating the
        // activity; only its target screen and projectId are checked.
        Intent mend = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Arrays.asList(ProjectAddActivity.class.getName(), pid),
                Arrays.asList(mend.getComponent().getClassName(), mend.getStringExtra("projectId")));
        AppServer.idleFor(1100);

        // A fresh host; its created-by-me tab should list the row as "审核失败".
        AppCompatActivity host = projectList();
        host.findViewById(R.id.tab_my_create).performClick();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        AppServer.idleUntil(() -> AppServer.texts(laidOut(rows)).equals(Arrays.asList("湿地观鸟", "审核失败")));
        // Tapping the failed project opens ProjectAddActivity on it, which shows the reviewer's
        // reason.
        rows.getChildAt(0).performClick();

        ProjectAddActivity edit = (ProjectAddActivity) AppServer.next();
        TextView reason = edit.findViewById(R.id.tv_fail_reason);
        AppServer.idleUntil(() -> "请补充简介".contentEquals(reason.getText()));
        ((EditText) edit.findViewById(R.id.et_desc)).setText("记录湿地的鸟和它们的栖息地");
        // Saving the edited description sends the project back to review: the same list row turns
        // to "审核中", and the store shows status "1", ckcomments cleared and the new desc.
        edit.findViewById(R.id.tv_save).performClick();
        AppServer.idleUntil(() -> AppServer.texts(laidOut(rows)).equals(Arrays.asList("湿地观鸟", "审核中")));
        assertEquals(Arrays.asList("1", "", "记录湿地的鸟和它们的栖息地"), Arrays.asList(Store.text(project, "ckstatus_key"),
                Store.text(project, "ckcomments"), Store.text(project, "desc")));
    }

    @Test
    public void theCreatorDeletesAProjectFromItsDetailWithItsMembersAndRecords() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        String pid = project(me.get("id").getAsString(), "湿地观鸟", "2", "39.92", "116.40");
        // A member row and a record tie to the project, so the final sum of all three tables
        // reaching 0 shows the delete removed them too.
        member(pid, me);
        record(pid, me, "白鹭", "Egretta garzetta", "39.93", "116.41", null);
        ProjectDetailActivity detail = (ProjectDetailActivity) start(ProjectDetailActivity.class, "projectId", pid);
        TextView title = detail.findViewById(R.id.tv_project_title);
        AppServer.idleUntil(() -> "湿地观鸟".contentEquals(title.getText()));
        detail.findViewById(R.id.tv_del).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The detail finishes only after the confirmed delete.
        AppServer.idleUntil(detail::isFinishing);
        assertEquals(0, app.server.store.table("projects").size() + app.server.store.table("project_members").size()
                + app.server.store.table("project_records").size());
    }

    /** The review back office's verdict on a project (projectReview.php). */
    private void review(String pid, String status, String comments) throws Exception {
        // Posts the verdict as a form and checks only that the reply body contains the quoted word
        // "ok"; any other reply fails the test.
        FormBody form = new FormBody.Builder().add("pid", pid).add("ckstatus_key", status).add("ckcomments", comments).build();
        Request request = new Request.Builder().url(app.server.url() + "/lifenoteapp/api_v1.4/projectReview.php").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"ok\""));
        }
    }

    /** ProjectListFragment, which no screen of the app hosts yet, on a plain activity, once its first tab has loaded. */
    private static AppCompatActivity projectList() {
        // setup() takes the activity through create, start and resume, so the fragment is added to
        // a running host.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist before
        // AppServer.settled is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProjectListFragment()).commitNow();
        return AppServer.settled(host);
    }

    /** A project of that creator in that review state (ProjectStatus), as projectAdd.php keeps it. */
    private String project(String uid, String title, String status, String lat, String lng) {
        // insert is expected to assign the id read back at the end; desc is title + "的简介", which
        // the detail test's about check relies on, and isopen "1" marks the project open.
        JsonObject row = app.server.store.insert("projects", new JsonObject());
        row.addProperty("uid", uid);
        row.addProperty("title", title);
        row.addProperty("desc", title + "的简介");
        row.addProperty("pic", "");
        row.addProperty("lat", lat);
        row.addProperty("lng", lng);
        row.addProperty("isopen", "1");
        row.addProperty("ckstatus_key", status);
        return row.get("id").getAsString();
    }

    private void member(String projectId, JsonObject user) {
        // One membership row linking the user's id to the project; nothing here prevents a
        // duplicate.
        JsonObject row = app.server.store.insert("project_members", new JsonObject());
        row.addProperty("project_id", projectId);
        row.addProperty("uid", user.get("id").getAsString());
    }

    /**
     * A record of ProjectRecords' table "project_records" with the fields that Projects reads:
     * identified when the species names are set, a picture, a place when lat is set.
     */
    private void record(String projectId, JsonObject user, String speciescn, String species, String lat, String lng,
                        JsonObject identifiedBy) {
        // media holds one picture of type "1" whose id equals the record's and whose file the
        // server keeps; identifications stays empty when identifiedBy is null, otherwise it holds
        // one entry with that user's uid.
        JsonObject row = app.server.store.insert("project_records", new JsonObject());
        row.addProperty("project_id", projectId);
        row.addProperty("uid", user.get("id").getAsString());
        row.addProperty("speciescn", speciescn);
        row.addProperty("species", species);
        row.addProperty("lat", lat);
        row.addProperty("lng", lng);
        row.addProperty("dtime", Store.now());
        JsonArray media = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("id", row.get("id").getAsString());
        picture.addProperty("type", "1");
        picture.addProperty("url", app.server.keepFile("bird.jpg", new byte[]{1}));
        media.add(picture);
        row.add("media", media);
        JsonArray identifications = new JsonArray();
        if (identifiedBy != null) {
            JsonObject identification = new JsonObject();
            identification.addProperty("uid", identifiedBy.get("id").getAsString());
            identifications.add(identification);
        }
        row.add("identifications", identifications);
    }

    /** The records that the map's markers stand for (a cluster's marker holds its points). */
    private static int markedRecords(AMap map) {
        int count = 0;
        for (Marker marker : map.getMapScreenMarkers()) {
            // A marker whose object is a List is a cluster and counts for its size, any other
            // marker for 1: one cluster of 2 plus one plain marker gives 3.
            count += marker.getObject() instanceof List ? ((List<?>) marker.getObject()).size() : 1;
        }
        return count;
    }

    private static CharSequence tabNumber(TabLayout tabs, int index) {
        // Reads the number label of the tab's custom view; a tab without a custom view throws a
        // NullPointerException.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_tab_num)).getText();
    }

    private static View find(View root, Class<?> type) {
        // Depth-first pre-order search: the root is returned if it matches, else each child
        // subtree in index order, so the first match in that order wins; null when none matches.
        if (root == null || type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View fragment(FragmentActivity activity, Class<?> type) {
        // Returns the view of the first fragment of that class that has one, or null while none
        // has been created, as happens before the pager reaches that tab.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static View laidOut(View list) {
        // A null list becomes an empty View, so the waiting lambda gets a view rather than null
        // and keeps polling.
        if (list == null) {
            return new View(RuntimeEnvironment.getApplication());
        }
        // Measures and lays out at a fixed 1080 by 1920 size, so RecyclerView, which creates its
        // children during layout, has rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The first text of each row that a list shows. */
    private static List<String> rowTexts(RecyclerView list) {
        // Takes index 0 of each row's texts; a row with no text would throw.
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(AppServer.texts(list.getChildAt(i)).get(0));
        }
        return texts;
    }

    private static Activity start(Class<? extends Activity> type, String key, String value) {
        // Builds the activity with one string extra, as a caller would, and takes it through setup
        // to resumed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra(key, value);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

}
