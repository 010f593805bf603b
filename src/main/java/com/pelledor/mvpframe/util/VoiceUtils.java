/*
 * Runs one speech-recognition session through the Baidu ASR dialog activity and turns its text
 * into a result for a VoiceListener. The constructor calls init, which builds a Handler that
 * forwards messages to handleMsg, plus the recognizer and a chained listener that both post to
 * that handler. start() is the single button entry: with status 2 it asks for permissions and
 * launches the dialog activity, and otherwise it stops or cancels according to status.
 * hanlderVoice takes recognized text, applies name replacements loaded from a raw JSON resource,
 * and calls complete.
 */
package com.pelledor.mvpframe.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.h;

import com.alibaba.fastjson.JSONArray;
import com.baidu.aip.asrwakeup3.a.a.a.c;
import com.baidu.aip.asrwakeup3.uiasr.a.a_2;
import com.baidu.aip.asrwakeup3.uiasr.a.b;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.d;
import com.pelledor.mvpframe.R;
import com.galsalix.common.util.PermissionUtil.PermissionListener;
import com.galsalix.common.util.PermissionUtil.PermissionUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VoiceUtils {
    /**
     * The field is static, so each new instance's init replaces the handler seen through it.
     */
    protected static Handler handler;
    protected com.baidu.aip.asrwakeup3.a.a.a_2 myRecognizer;
    private Context mContext;
    private a_2 apiParams;
    private com.baidu.aip.asrwakeup3.a.a.a.a_2 chainRecogListener;
    private d input;
    private JSONArray jsonArray = null;
    private VoiceListener mListener;

    /**
     * Starts at 2, the one value for which start() launches recognition; handleMsg and the
     * permission callback change it.
     */
    private int status = 2;

    private boolean running = false;

    public VoiceUtils(Context context, VoiceListener listener) {
        mContext = context;
        mListener = listener;
        init();
    }

    /**
     * 开始录音
     */
    private void startVoice() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The context is cast both to h and to Activity, so it must be an Activity of that kind,
        // or a ClassCastException is thrown.
        new PermissionUtil((h) mContext).requestPermissions(permissions, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // 8001 is set before the launch, so the next press of the button goes to stop().
                status = 8001;
                Map<String, Object> params = fetchParams();
                // The recognizer, listener chain and parameters are handed to
                // BaiduASRDigitalDialog statically before its activity is started.
                input = new d(myRecognizer, chainRecogListener, params);
                BaiduASRDigitalDialog.a(input);
                Intent intent = new Intent(mContext, BaiduASRDigitalDialog.class);
                running = true;
                ((Activity) mContext).startActivityForResult(intent, ADD_Record_ASR);
                mListener.updateStatus(status);
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    protected void cancle() {
        myRecognizer.b();
    }

    /**
     * A fresh map is built on every launch and passed unchanged into the dialog input created in
     * startVoice.
     */
    public Map<String, Object> fetchParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("vad", "dnn");

        params.put("accept-audio-volume", false);

        params.put("vad.endpoint-timeout", 800);
        params.put("pid", 15362);
        return params;
    }

    /**
     * Reads the whole raw resource into one string, joining lines with no separator, and parses it
     * as a JSON array. On any exception it prints the trace and returns null.
     */
    public JSONArray getNameJson() {
        JSONArray list = null;
        try {
            InputStream is = mContext.getResources().openRawResource(R.raw.alia_cname);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();
            is.close();
            list = JSONArray.parseArray(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Request code passed with startActivityForResult when launching the dialog activity.
     */
    public static final int ADD_Record_ASR = 4;

    protected void handleMsg(Message msg) {
        switch (msg.what) {
            // Case 6 falls through into the shared branch, so it updates the status just as 2–5
            // do; any other message leaves the status unchanged.
            case 6:
                int errorCode = msg.arg2;
                // 继续更新状态
            case 2:
            case 3:
            case 4:
            case 5:
                status = msg.what;
                mListener.updateStatus(status);
                break;
        }
    }


    /**
     * Appends the first n-best candidate, after name replacement, on a new line below results. For
     * example, results "ab" with n-best ["cd"] gives "ab\ncd", and empty results gives just "cd".
     * A null or empty list, or a null first entry, leaves results unchanged.
     */
    public void hanlderVoice(String results, ArrayList results_nbest) {
        StringBuilder text = new StringBuilder(results);
        if (results_nbest != null) {
            if (results_nbest.size() > 0 && results_nbest.get(0) != null) {
                String result1 = (String) results_nbest.get(0);
                String convert = replaceName(result1);
                if (text.length() != 0) {
                    text.append("\n");
                }
                text.append(convert);
            }
        }

        mListener.complete(text.toString());
    }

    /**
     * 初始化
     */
    public void init() {
        // The handler is bound to the looper of the thread calling init, and messages from both
        // listeners below arrive there.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                VoiceUtils.this.handleMsg(msg);
            }
        };
        apiParams = new b();
        apiParams.a(mContext);
        // The handler must exist first, because both c instances are built with it.
        c listener = new c(handler);
        myRecognizer = new com.baidu.aip.asrwakeup3.a.a.a_2(mContext, listener);
        chainRecogListener = new com.baidu.aip.asrwakeup3.a.a.a.a_2();
        chainRecogListener.a(new c(handler));
        myRecognizer.a(chainRecogListener);
        // Loaded once here; replaceName reads this array for every result.
        jsonArray = getNameJson();
    }


    public void onPause() {
    }

    public void onDestroy() {
        myRecognizer.c();
    }

    /**
     * 处理按钮事件，开始、结束或取消
     */
    public void start() {
        // Routes the single button by status: 2 starts recognition, 3–6 and 8001 call stop(), 7
        // and 10 call cancle(), and any other value does nothing.
        switch (status) {
            case 2:
                startVoice();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 8001:
                stop();
                break;
            case 7:
            case 10:
                cancle();
                break;
        }
    }

    protected void stop() {
        myRecognizer.a();
    }

    /**
     * Each element must be a two-item array of [from, to], applied in file order. A later pair
     * therefore also sees text changed by an earlier one: the pairs [A,B] and [B,C] turn A into C.
     */
    public String replaceName(String result) {
        for (int i = 0; i < jsonArray.size(); i++) {
            result = result.replace(jsonArray.getJSONArray(i).getString(0), jsonArray.getJSONArray(i).getString(1));
        }
        return result;
    }


    public interface VoiceListener {
        /**
         * 录音结果
         *
         * @param result
         */
        void complete(String result);

        /**
         * 更新状态
         *
         * @param status
         */
        void updateStatus(int status);
    }


}
