/*
 * Drives the app's find features against the in-process server that AppServer starts for each
 * test. Each test seeds users and published finds through the server's own HTTP paths (addFind and
 * post), opens screens with Robolectric, and then uses later() to move the clock on until markers,
 * lists or texts reach the expected state. The map is read through names(), which collects the
 * FindEntity attached to each on-screen marker. Place and voice searches are steered by system
 * properties that are set before the screen acts.
 */
package com.pelledor.mvpframe;

import static com.pelledor.mvpframe.AppServer.clickText;
import static com.pelledor.mvpframe.AppServer.find;
import static com.pelledor.mvpframe.AppServer.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirevio.maplibrary.bean.FindEntity;
import com.pelledor.mvpframe.ui.find.BaikeActivity;
import com.pelledor.mvpframe.ui.find.HotBiologyActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

/**
 * Robolectric's simulated Android lets activities be built and the main looper idled from the test
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTest {

    /**
     * For each test, the rule starts a fresh server, grants the permissions and points the app at
     * it; afterwards it waits for pending answers and removes the windows.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void findTabShowsTheFindsAroundTheMapMineOnlyAndAFindsDetail() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        // The second user exists only on the server and is never logged in on the device, so its
        // finds count as someone else's.
        JsonObject other = Account.newUser(app.server.store, "13800000002", "x");
        // The first two finds lie close together; the third, at 23.1/113.2, is far away, and the
        // test expects the map not to show it.
        addFind(me, "麻雀", "Passer montanus", "39.9100", "116.3980");
        addFind(other, "喜鹊", "Pica serica", "39.9050", "116.4000");
        addFind(other, "白鹭", "Egretta garzetta", "23.1000", "113.2000");

        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_find)).setChecked(true);
        // Moves the clock on after the tab switch, before the map view is looked up.
        AppServer.idleFor(300);
        MapView map = main.findViewById(R.id.mapview);
        // names() sorts by char code, so 喜 (U+559C) comes before 麻 (U+9EBB).
        later(() -> names(map).equals(Arrays.asList("喜鹊", "麻雀")));

        main.findViewById(R.id.rl_record).performClick();
        // The record button opens a dialog, and the 我的记录 choice is tapped inside that dialog's
        // window.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我的记录");
        later(() -> names(map).equals(Arrays.asList("麻雀")));
        assertEquals("我的记录", ((TextView) main.findViewById(R.id.tv_record_type)).getText().toString());

        // After the filter only the 麻雀 find is expected among the markers, so the first screen
        // marker is the one tapped.
        AppServer.tapMarker(map, map.getMap().getMapScreenMarkers().get(0));
        View popup = main.findViewById(R.id.lay_biolgy_view);
        later(() -> popup.getVisibility() == View.VISIBLE
                && "麻雀".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText()));
        List<String> texts = AppServer.texts(popup);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Passer montanus", "鸟类")));
        // The popup should hold a line that starts with the owner's nickname, directly followed by
        // 20.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith(Store.text(me, "nickname") + "20")));
        main.findViewById(R.id.ll_content).performClick();
        BaikeActivity baike = (BaikeActivity) AppServer.next();
        assertTrue(AppServer.texts(baike.getHeaderUtil().getHeaderView()).contains("麻雀"));
    }

    @Test
    public void aHotNameOfTheHomeTabOpensItsEncyclopediaWithItsTextsDistributionAndPictures() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        addFind(me, "喜鹊", "Pica serica", "39.9050", "116.4000");
        addFind(me, "麻雀", "Passer montanus", "39.9100", "116.3980");
        addFind(me, "麻雀", "Passer montanus", "39.9120", "116.3990");
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        TagFlowLayout tags = main.findViewById(R.id.id_flowlayout);
        // Waits for all ten tags; only the first two are checked below.
        later(() -> tags.getChildCount() == 10);
        // 麻雀 has two finds and 喜鹊 has one, and the species with more finds is expected first.
        assertEquals(Arrays.asList("麻雀", "喜鹊"), AppServer.texts(tags).subList(0, 2));

        tags.getChildAt(0).performClick();
        BaikeActivity baike = (BaikeActivity) AppServer.next();
        RecyclerView rows = baike.findViewById(R.id.rv_biology_msg);
        later(() -> AppServer.texts(rows).contains("Passer montanus"));
        assertTrue(AppServer.texts(rows).containsAll(Arrays.asList("麻雀", "树麻雀", "家雀", "形态特征")));
        // RecyclerView only creates views for rows in view, and texts() reads views, so the list
        // is scrolled until the distribution row is bound.
        rows.scrollToPosition(3);
        // The leading ideographic spaces are part of the shown text, so the match must include
        // them.
        later(() -> AppServer.texts(rows).containsAll(Arrays.asList("分布", "　　广布于欧亚大陆，中国各省区均有分布，为常见留鸟。")));
        // Scrolling back and idling rebinds the banner row so its ViewPager can be reached.
        rows.scrollToPosition(0);
        AppServer.idleFor(100);
        ViewPager pictures = (ViewPager) ((ViewGroup) rows.findViewById(R.id.bv_banner)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        pictures.getChildAt(0).performClick();
        List<String> preview = AppServer.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The preview dialog shows its title and a counter of the picture out of two.
        assertTrue(preview.toString(), preview.containsAll(Arrays.asList("图片展示", "1/2")));
    }

    @Test
    public void theSearchScreenMovesTheMapToAPlaceAndFiltersItsFindsByAName() throws Exception {
        JsonObject me = app.signIn("13800000001", "secret1");
        addFind(me, "麻雀", "Passer montanus", "30.2500", "120.1500");
        addFind(me, "白鹭", "Egretta garzetta", "30.2510", "120.1510");
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_find)).setChecked(true);
        // Both finds are near 30.25/120.15, so once the tab has settled the map is expected to
        // show no find markers.
        AppServer.idleFor(1000);
        AppServer.settle();
        MapView map = main.findViewById(R.id.mapview);
        assertEquals(Collections.emptyList(), names(map));

        // the place search stand-in answers a place at the set location, named as asked
        System.setProperty("amap.latitude", "30.25");
        System.setProperty("amap.longitude", "120.15");
        // The finally block clears the properties even when the search fails, so they do not leak
        // into later steps.
        try {
            main.findViewById(R.id.ll_look).performClick();
            Activity search = AppServer.next();
            ((TextView) search.findViewById(R.id.et_lookup)).setText("西湖");
            RecyclerView results = search.findViewById(R.id.rv_search_content);
            later(() -> AppServer.texts(results).contains("西湖"));
            clickText(results, "西湖");
        } finally {
            System.clearProperty("amap.latitude");
            System.clearProperty("amap.longitude");
        }
        later(() -> names(map).equals(Arrays.asList("白鹭", "麻雀")));

        AppServer.idleFor(1000);
        main.findViewById(R.id.ll_look).performClick();
        Activity search = AppServer.next();
        // The second tab switches the search from places to species names.
        search.findViewById(R.id.ll_tab2).performClick();
        ((TextView) search.findViewById(R.id.et_lookup)).setText("麻雀");
        RecyclerView results = search.findViewById(R.id.rv_search_content);
        later(() -> AppServer.texts(results).contains("Passer montanus"));
        clickText(results, "麻雀");
        // Picking a name closes the search screen, and the main screen shows the picked name.
        assertTrue(search.isFinishing());
        assertEquals("麻雀", ((TextView) main.findViewById(R.id.tv_search_content)).getText().toString());
        later(() -> names(map).equals(Arrays.asList("麻雀")));
    }

    @Test
    public void hotNamesOfTheFindTabAndAVoiceSearchOpenTheEncyclopedia() throws Exception {
        // The spoken text ends in a full stop, and speak() is expected to return the name without
        // it.
        HotBiologyActivity hot = hotNames("喜鹊。");
        TagFlowLayout tags = hot.findViewById(R.id.id_flowlayout);
        later(() -> tags.getChildCount() == 12);

        assertEquals("喜鹊", speak(hot));
        ListView names = hot.findViewById(R.id.listview);
        later(() -> names.getChildCount() == 1);
        assertEquals(Arrays.asList("喜鹊", "Pica serica"), AppServer.texts(names.getChildAt(0)));
        names.getChildAt(0).performClick();
        BaikeActivity baike = (BaikeActivity) AppServer.next();
        RecyclerView rows = baike.findViewById(R.id.rv_biology_msg);
        later(() -> AppServer.texts(rows).containsAll(Arrays.asList("喜鹊", "Pica serica", "客鹊")));
    }

    @Test
    public void aVoiceSearchKeepsTheLettersAndSpacesOfALatinName() throws Exception {
        // Only the full stop is dropped; the letters and the space of the Latin name are kept.
        assertEquals("Pica serica", speak(hotNames("Pica serica。")));
    }

    /** Signs in and opens 热门 from the find tab; the speech stand-in will hear the spoken words. */
    private HotBiologyActivity hotNames(String spoken) throws Exception {
        app.signIn("13800000001", "secret1");
        // Set before any screen starts, so it is already in place when the voice screen opens.
        System.setProperty("baidu.asr.result", spoken);
        // These permissions come on top of the ones the rule grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        MainActivity main = (MainActivity) AppServer.start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.tab_find)).setChecked(true);
        AppServer.idleFor(300);
        main.findViewById(R.id.rl_hot).performClick();
        return (HotBiologyActivity) AppServer.next();
    }

    /** Speaks into the hot-names screen; returns what its search box then holds. */
    private static String speak(HotBiologyActivity hot) throws Exception {
        // The tap makes the hot-names screen start the voice screen, and next() builds that
        // screen.
        hot.findViewById(R.id.iv_voice).performClick();
        Activity voice = AppServer.next();
        // The voice screen finishes by itself once it has a result.
        later(voice::isFinishing);
        // Separately built activities do not pass results back, so the voice screen's result code
        // and intent are handed to the hot-names screen here. Robolectric matches them to the
        // request through the voice screen's starting intent.
        shadowOf(hot).receiveResult(voice.getIntent(), shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        return ((TextView) hot.findViewById(R.id.et_input)).getText().toString();
    }

    @Test
    public void theEncyclopediaShowsNoDataForAnUnknownSpecies() throws Exception {
        // The entity carries only a Chinese name, and the screen is built with type 1.
        FindEntity unknown = new FindEntity();
        unknown.setSpecies_cn("某种鸟");
        Activity baike = Robolectric.buildActivity(BaikeActivity.class, new Intent().putExtra("find", unknown).putExtra("type", 1))
                .setup().get();
        View noData = baike.findViewById(R.id.tv_no_data);
        later(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, baike.findViewById(R.id.rv_biology_msg).getVisibility());
    }

    /** The species names of the map's find markers, sorted. */
    private static List<String> names(MapView map) {
        List<String> names = new ArrayList<>();
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            // Markers without a FindEntity are skipped, so only finds are counted.
            if (marker.getObject() instanceof FindEntity) {
                names.add(((FindEntity) marker.getObject()).getSpecies_cn());
            }
        }
        // Sorting makes the comparisons independent of marker order.
        Collections.sort(names);
        return names;
    }

    /** A published record at that place with one picture of the species, through the server's paths. */
    private void addFind(JsonObject user, String name, String latin, String lat, String lng) throws Exception {
        String uid = Store.text(user, "id");
        // Creates the record with status 1 and fixed province and county whatever the coordinates,
        // then takes the new record id from data.id.
        String record = post("/lifenoteapp/api_v1.4/addRecord.php", new FormBody.Builder().add("uid", uid).add("recordstatus", "1")
                .add("title", name).add("province", "北京市").add("county", "北京市").add("lat", lat).add("lng", lng).build())
                .getAsJsonObject("data").get("id").getAsString();
        // Uploads a three-byte JPEG part; the data object of the reply becomes the one entry of
        // picarr.
        JsonObject upload = post("/lifenotepic/api/upload_recordpic.php", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", uid).addFormDataPart("recordid", record)
                .addFormDataPart("pic", "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3})).build())
                .getAsJsonObject("data");
        JsonArray pics = new JsonArray();
        pics.add(upload);
        // Attaches the picture to the record under the Chinese and Latin names; the other form
        // values are sent as given.
        post("/lifenoteapp/api_v1.4/addRecordPic.php", new FormBody.Builder().add("uid", uid).add("recordid", record)
                .add("groupsid", "1").add("picgroup", name).add("isid", "3").add("name", name).add("species", latin)
                .add("picarr", pics.toString()).build());
    }

    private JsonObject post(String path, RequestBody body) throws Exception {
        // A separate OkHttpClient keeps these setup calls out of the app client's dispatcher,
        // which AppServer.quiet() watches. execute() blocks the test thread until the reply
        // arrives.
        Request request = new Request.Builder().url(app.server.url() + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Fails with the whole reply as the message unless its status is ok.
            assertEquals(envelope.toString(), "ok", envelope.get("status").getAsString());
            return envelope;
        }
    }
}
