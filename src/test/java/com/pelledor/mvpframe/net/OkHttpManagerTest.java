/*
 * Tests OkHttpManager.asyncRequest end to end: a request to the written host is answered by the
 * AppServer replacement, and a non-OK status reaches onErr with the server's message. A body cut
 * short of its Content-Length also reaches onErr. The shared listener stores whichever callback
 * came into response or error, and every test idles until one of the two is set.
 */
package com.pelledor.mvpframe.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galsalix.common.http.HttpUtil;
import com.pelledor.mvpframe.AppServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OkHttpManagerTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * Both fields stay null until a callback arrives; JUnit's new instance per test starts each
     * test with both null.
     */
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
        // The download link is expected under the replacement server's /files/ path, not under the
        // written host.
        assertTrue(data.getString("link").startsWith(app.server.url() + "/files/"));
    }

    @Test
    public void statusOtherThanOkReachesOnErrWithTheServersMessage() throws Exception {
        OkHttpManager.INSTANCE.asyncRequest("https://app.example/lifenoteapp/api_v1.4/nothing.php",
                new JSONObject(), listener);
        AppServer.idleUntil(() -> response != null || error != null);

        assertEquals("未知接口 /lifenoteapp/api_v1.4/nothing.php", error);
    }

    @Test
    public void anAnswerCutShortReachesOnErr() throws Exception {
        // Port 0 takes any free port, and the socket listens on loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = server.accept()) {
                    // reads the whole request, then sends 10 of the 100 bytes that it announces
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                    int length = 0;
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // substring(15) skips the 15 characters of "content-length:" before
                            // the number is parsed.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    in.read(new char[length]);
                    // Closing the client socket when this try ends finishes the stream, so OkHttp
                    // sees fewer bytes than the 100 announced.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"status\"".getBytes("UTF-8"));
                } catch (IOException ignored) {
                }
            }).start();
            // The test relies on HttpUtil.SERVER_PROPERTY to send the request to this socket
            // instead of to the replacement server.
            System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + server.getLocalPort());
            OkHttpManager.INSTANCE.asyncRequest("https://app.example/lifenoteapp/api_v1.4/get_app_version.php",
                    new JSONObject().put("type", "1"), listener);
            // Waiting inside the try keeps the server socket open until a callback has arrived.
            AppServer.idleUntil(() -> response != null || error != null);
        }
        assertNotNull(error);
    }
}
