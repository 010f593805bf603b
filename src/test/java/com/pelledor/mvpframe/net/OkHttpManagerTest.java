package com.pelledor.mvpframe.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelledor.mvpframe.AppServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

    @Rule
    public AppServer app = new AppServer();

    private String response;
    private String error;

    private final ResponseListener listener = new ResponseListener() {
        @Override
        public void onResp(String resp, String tag) {
            response = resp;
        }

        @Override
        public void onErr(int code, String err, String tag) {
            error = err;
        }
    };

    @Test
    public void writtenHostReachesTheReplacementsAppVersion() throws Exception {
        OkHttpManager.INSTANCE.asyncRequest("https://app.example/lifenoteapp/api_v1.4/get_app_version.php",
                new JSONObject().put("type", "1"), listener);
        AppServer.idleUntil(() -> response != null || error != null);

        JSONObject data = new JSONObject(response).getJSONObject("data");
        assertEquals("V1.6.2", data.getString("version"));
        assertTrue(data.getString("link").startsWith(app.server.url() + "/files/"));
    }

    @Test
    public void statusOtherThanOkReachesOnErrWithTheServersMessage() throws Exception {
        OkHttpManager.INSTANCE.asyncRequest("https://app.example/lifenoteapp/api_v1.4/nothing.php",
                new JSONObject(), listener);
        AppServer.idleUntil(() -> response != null || error != null);

        assertEquals("未知接口 /lifenoteapp/api_v1.4/nothing.php", error);
    }
}
