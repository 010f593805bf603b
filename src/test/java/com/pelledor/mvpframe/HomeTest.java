/*
 * Checks the home tab, the news list, project notices and the message list against the in-process
 * server. Most seeding writes JSON objects straight into server.store: the tests set properties on
 * the object that insert returns, and they poll the objects that first returns for changes the
 * server makes. Waits go through AppServer.idleUntil. started() only pops the next started intent,
 * for checks that need just the target class; AppServer.next() is used where the opened screen
 * itself is examined.
 */
package com.pelledor.mvpframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.util.MD5Utils;
import com.google.gson.JsonObject;
import com.pelledor.mvpframe.bean.NewsEntity;
import com.pelledor.mvpframe.bean.NotifyEntity;
import com.pelledor.mvpframe.ui.find.HotBiologyActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.news.NewsListActivity;
import com.pelledor.mvpframe.ui.notify.NotifyListActivity;
import com.pelledor.mvpframe.ui.project.ProjectListActivity;
import com.pelledor.mvpframe.ui.record.RecordActivity;
import com.pelledor.mvpframe.ui.record.RecordDetailActivity;
import com.pelledor.mvpframe.ui.web.ComWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Account;
import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void homeTabShowsCountsRecentRecordsHeadlinesAndOpensItsMenus() throws Exception {
        String me = app.signIn("13800000001", "secret1").get("id").getAsString();
        String[] species = {"麻雀", "喜鹊", "麻雀", "白鹭", "银杏"};
        for (int i = 0; i < species.length; i++) {
            // Five published records cover four species, because 麻雀 appears twice.
            record(me, "1", "记录" + i, species[i]);
        }
        // The draft has status 2, and the species count of 4 below shows it is expected not to
        // count.
        record(me, "2", "草稿", "荷花");
        // A single empty row in idrecords is expected to give an appraisal count of 1.
        app.server.store.insert("idrecords", new JsonObject());

        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        TextView speciesCount = main.findViewById(R.id.tv_biology_count);
        AppServer.idleUntil(() -> "4".contentEquals(speciesCount.getText()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_appraisal_count)).getText().toString());
        RecyclerView records = main.findViewById(R.id.rv_home_record);
        AppServer.idleUntil(() -> AppServer.texts(records).contains("记录4"));
        // The records list is expected to name the poster as 用户0001.
        assertTrue(AppServer.texts(records).contains("用户0001发布了新的记录"));
        TextView headline = main.findViewById(R.id.tv_news_title);
        AppServer.idleUntil(() -> "城市公园里的野生植物".contentEquals(headline.getText()));
        assertEquals("春季鸟类迁徙观察指南", ((TextView) main.findViewById(R.id.tv_news_title2)).getText().toString());

        int[] menus = {R.id.itv_record_more, R.id.itv_project_hot, R.id.itv_baike_more};
        Class<?>[] pages = {RecordActivity.class, ProjectListActivity.class, HotBiologyActivity.class};
        for (int i = 0; i < menus.length; i++) {
            // The clock moves on a second before each menu tap.
            AppServer.idleFor(1000);
            main.findViewById(menus[i]).performClick();
            // Pops the started intent without launching it; only the target class is compared.
            assertEquals(pages[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void newsListPagesTheArticlesAndOpensOne() throws Exception {
        app.signIn("13800000001", "secret1");
        for (int i = 1; i <= 9; i++) {
            JsonObject news = app.server.store.insert("news", new JsonObject());
            news.addProperty("pid", "");
            news.addProperty("title", "旧文章" + i);
            // addtime falls as i rises, so 旧文章1 is the newest of the seeded articles.
            news.addProperty("addtime", String.valueOf(1700000000 - i));
            news.addProperty("isrecomm", "2");
        }
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        main.findViewById(R.id.itv_news_more).performClick();
        NewsListActivity list = (NewsListActivity) AppServer.next();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page holds 10 rows, and loading more brings the count to 12.
        AppServer.idleUntil(() -> rows.getAdapter().getItemCount() == 10);
        AppServer.idleFor(500);
        ((SmartRefreshLayout) list.findViewById(R.id.load_more_list_view_ptr_frame)).autoLoadMore();
        AppServer.idleUntil(() -> rows.getAdapter().getItemCount() == 12);
        List<String> titles = titles(rows);
        // Three articles the server already holds are expected ahead of the seeded ones.
        assertEquals(Arrays.asList("如何拍出清晰的昆虫照片", "城市公园里的野生植物", "春季鸟类迁徙观察指南", "旧文章1"),
                titles.subList(0, 4));
        // A project notice is expected to stay out of the general news list.
        assertFalse(titles.contains("项目观察活动报名开始"));
        AppServer.idleFor(300);
        // The recommend switch is hidden in the general list; it only appears in a project's list.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.ll_switch).getVisibility());

        rows.getChildAt(1).performClick();
        ComWebViewActivity page = (ComWebViewActivity) AppServer.next();
        // Reaches the WebView as the second child of the content view's first child.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The second row opens the article with id 2 on the app's fixed host.
        assertEquals("https://app-server.example/lifenoteapp/mobile/news_detail.php?id=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void projectCreatorShowsANoticeAmongTheHeadlinesAndOthersMayNot() throws Exception {
        String me = app.signIn("13800000001", "secret1").get("id").getAsString();
        JsonObject project = app.server.store.insert("projects", new JsonObject());
        project.addProperty("uid", me);
        // The signed-in user owns this project.
        NewsListActivity list = projectNews(project);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppServer.idleUntil(() -> rows.getChildCount() == 2);
        assertEquals(Arrays.asList("项目记录整理说明", "项目观察活动报名开始"), titles(rows));
        ((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_switch)).setChecked(true);
        JsonObject notice = app.server.store.first("news", "title", "项目观察活动报名开始");
        AppServer.idleUntil(() -> "1".equals(Store.text(notice, "isrecomm")));

        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        TextView headline = main.findViewById(R.id.tv_news_title);
        // The recommended notice now heads the home tab's headlines.
        AppServer.idleUntil(() -> "项目观察活动报名开始".contentEquals(headline.getText()));

        // Signing in as the second user replaces the saved login.
        app.signIn("13800000002", "secret2");
        RecyclerView others = projectNews(project).findViewById(R.id.recyclerView);
        AppServer.idleUntil(() -> others.getChildCount() == 2);
        ((CheckBox) others.getChildAt(1).findViewById(R.id.cb_switch)).setChecked(false);
        AppServer.settle();
        // The non-owner's unchecking is expected to leave the stored value at 1.
        assertEquals("1", Store.text(notice, "isrecomm"));
    }

    @Test
    public void messagesShowAllOrUnreadInPagesAndAReadOneOpensItsRecord() throws Exception {
        String me = app.signIn("13800000001", "secret1").get("id").getAsString();
        String other = Account.newUser(app.server.store, "13800000002", MD5Utils.MD5("secret2")).get("id").getAsString();
        for (int i = 1; i <= 21; i++) {
            // Sends 21 messages to me, each pointing at records:i.
            app.server.store.message(me, other, "praise", "赞了你的记录" + i, "records:" + i);
        }
        // This message goes to the other user and should show in neither of my lists.
        app.server.store.message(other, me, "praise", "别人的消息", "records:1");
        // Message 1 is marked read, so the unread list holds 20 of the 21.
        app.server.store.first("messages", "id", "1").addProperty("status", "1");

        NotifyListActivity notify = (NotifyListActivity) AppServer.start(NotifyListActivity.class);
        RecyclerView all = pageList(notify, 0);
        // A page holds 20 messages, and loading more adds the 21st.
        AppServer.idleUntil(() -> all.getAdapter().getItemCount() == 20);
        AppServer.idleFor(500);
        ((SmartRefreshLayout) pageOf(notify, 0).findViewById(R.id.load_more_list_view_ptr_frame)).autoLoadMore();
        AppServer.idleUntil(() -> all.getAdapter().getItemCount() == 21);
        ((RadioButton) notify.findViewById(R.id.tab_notify_noread)).setChecked(true);
        RecyclerView unread = pageList(notify, 1);
        AppServer.idleUntil(() -> unread.getAdapter().getItemCount() == 20);
        assertFalse(contents(unread).contains("赞了你的记录1"));

        // Newest first: message 21 heads the unread list.
        TextView newest = (TextView) unread.getChildAt(0).findViewById(R.id.tv_message_content);
        assertEquals("赞了你的记录21", newest.getText().toString());
        unread.getChildAt(0).performClick();
        Intent opened = started();
        assertEquals(RecordDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The record id comes from the message's records:21 target.
        assertEquals("21", opened.getStringExtra("recordId"));
        AppServer.idleUntil(() -> "1".equals(Store.text(app.server.store.first("messages", "id", "21"), "status")));
        // Once message 21 is read, the unread list drops from 20 to 19.
        AppServer.idleUntil(() -> unread.getAdapter().getItemCount() == 19);
    }

    /**
     * Writes a record directly into the store with the current time as dtime, without going
     * through the server's paths.
     */
    private void record(String uid, String status, String title, String species) {
        JsonObject record = app.server.store.insert("records", new JsonObject());
        record.addProperty("uid", uid);
        record.addProperty("status", status);
        record.addProperty("title", title);
        record.addProperty("species_cn", species);
        record.addProperty("dtime", Store.now());
    }

    /** The project's notices as ProjectDetailActivity opens them. */
    private static NewsListActivity projectNews(JsonObject project) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
        intent.putExtra("projectId", Store.text(project, "id"));
        intent.putExtra("isOwn", true);
        // The screen is not settled here; callers wait for its rows themselves.
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View pageOf(NotifyListActivity notify, int position) {
        // Moves the clock on so the ViewPager has created the page's fragment. The tag follows the
        // android:switcher:<pager id>:<position> pattern of FragmentPagerAdapter.
        AppServer.idleFor(300);
        Fragment page = notify.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return page.getView();
    }

    private static RecyclerView pageList(NotifyListActivity notify, int position) {
        return pageOf(notify, position).findViewById(R.id.recyclerView);
    }

    /** The titles of the news that a list holds. */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows that are off screen are
        // included.
        for (Object news : ((RvBaseAdapter) rows.getAdapter()).getDatas()) {
            titles.add(((NewsEntity) news).getTitle());
        }
        return titles;
    }

    private static List<String> contents(RecyclerView rows) {
        List<String> contents = new ArrayList<>();
        // Like titles(): reads the adapter's data, so messages that are off screen are included.
        for (Object message : ((RvBaseAdapter) rows.getAdapter()).getDatas()) {
            contents.add(((NotifyEntity) message).getContent());
        }
        return contents;
    }
}
