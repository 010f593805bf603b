/*
 * Wraps a Baidu speech recognizer for an activity. Construction creates a Handler that passes
 * recognizer status messages to handleMsg, attaches listeners to a shared static recognizer and
 * loads a name-replacement table from a raw resource. start() chooses from the current status
 * whether to ask for permissions and open the recognition dialog, stop, or cancel. The caller
 * passes recognized text to hanlderVoice, which applies the name table and sends the result to
 * VoiceListener.complete. The lifecycle methods release the shared recognizer and build it again.
 */
package com.galsalix.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.uiasr.params.CommonRecogParams;
import com.baidu.aip.asrwakeup3.uiasr.params.OnlineRecogParams;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.galsalix.common.R;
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
     * Request code passed to startActivityForResult when the dialog opens, so the host activity
     * can pick out that result.
     */
    public static final int ADD_Record_ASR = 4;
    /**
     * Static, so each instance's init overwrites it; listeners made in register hold whichever
     * handler is current at that moment.
     */
    protected static Handler handler;
    /**
     * Shared by all instances: it is created only while null, nulled by release and onDestroy, and
     * rebuilt by onResume.
     */
    protected static MyRecognizer myRecognizer;
    private Context mContext;
    private DigitalDialogInput input;
    /**
     * Rows of [from, to] strings used by replaceName; stays null if the resource can't be read or
     * parsed.
     */
    private JSONArray jsonArray = null;
    private ChainRecogListener chainRecogListener;
    private CommonRecogParams apiParams;
    private VoiceListener mListener;


    /**
     * Starts at 2, which start() treats as the state in which a new recognition may begin.
     */
    private int status = 2;

    private boolean running = false;

    public VoiceUtils(Context context, VoiceListener listener) {
        this.mContext = context;
        this.mListener = listener;
        init();
    }

    /**
     * The handler must exist before register runs, since register gives it to the message
     * listeners.
     */
    public void init() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                VoiceUtils.this.handleMsg(msg);
            }
        };

        register();
        jsonArray = getNameJson();
    }

    /**
     * An existing recognizer is reused, but a new chain listener is installed each time so events
     * reach this instance's handler.
     */
    private void register() {
        apiParams = new OnlineRecogParams();
        apiParams.initSamplePath(mContext);
        if (myRecognizer == null) {
            MessageStatusRecogListener listener = new MessageStatusRecogListener(handler);
            myRecognizer = new MyRecognizer(mContext, listener);
        }
        chainRecogListener = new ChainRecogListener();
        chainRecogListener.addListener(new MessageStatusRecogListener(handler));
        myRecognizer.setEventListener(chainRecogListener);
    }

    public interface VoiceListener {
        void complete(String data);

        void updateStatus(int status);
    }

    /**
     * Called repeatedly, this acts as a toggle: a new session in the idle state, stop while
     * running, cancel in the other listed states; any other status does nothing.
     */
    public void start() {
        // status values come from the recognizer's status messages; 8001 is set when the dialog starts
        switch (status) {
            case 2:
                startVoice();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                stop();
                break;
            case 8001:
                stop();
                break;
            case 7:
            case 10:
                cancle();
                break;
        }
    }


    /**
     * mContext must be a FragmentActivity, or the cast fails; if permission is denied, nothing
     * happens and status keeps its value.
     */
    private void startVoice() {
        PermissionUtil permissionUtil = new PermissionUtil((FragmentActivity) mContext);
        permissionUtil.requestPermissions(new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Setting status before updateStatus means a second start() call stops the session
                // that this code opens.
                status = 8001;
                Map<String, Object> params = fetchParams();
                input = new DigitalDialogInput(myRecognizer, chainRecogListener, params);
                // The input is handed to the dialog through a static setter before the intent
                // launches it, so the dialog finds the recognizer when it starts.
                BaiduASRDigitalDialog.setInput(input);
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


    /**
     * Builds a new map of recognizer options on each call; DigitalDialogInput receives it in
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
     * Only the first result entry is used, after name replacement; for example, command "a" and
     * result ["b"] give "a\nb". A null or empty result sends command unchanged, and entries must
     * be Strings or the cast fails.
     */
    public void hanlderVoice(String command, ArrayList result) {
        StringBuilder sb = new StringBuilder(command);
        if (result != null && result.size() > 0 && result.get(0) != null) {
            String data = replaceName((String) result.get(0));
            if (sb.length() == 0) {
                sb.append(data);
            } else {
                sb.append("\n").append(data);
            }
        }
        mListener.complete(sb.toString());
    }


    /**
     * sb is always empty at the check, so the output is the first entry after replacement, or ""
     * when there is none; complete is called either way.
     */
    public void hanlderVoice(ArrayList result) {
        StringBuilder sb = new StringBuilder();
        if (result != null && result.size() > 0 && result.get(0) != null) {

            String data = replaceName((String) result.get(0));

            if (sb.length() == 0) {
                sb.append(data);
            } else {
                sb.append("\n").append(data);
            }
        }
        mListener.complete(sb.toString());
    }


    /**
     * Messages 2 to 6 copy what into status and notify the listener; all others are ignored.
     */
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 2:
            case 3:
            case 4:
            case 5:
                status = msg.what;
                mListener.updateStatus(status);
                break;
            case 6:
                int eventStatus = msg.arg2;
                status = msg.what;
                mListener.updateStatus(status);
                break;
            default:
                break;
        }
    }

    /**
     * Rows are applied in order, each to the previous output, so rows [["x","y"],["y","z"]] turn
     * "x" into "z".
     */
    public String replaceName(String resultStr) {
        String s = resultStr;
        for (int i = 0; i < jsonArray.size(); i++) {
            s = s.replace(jsonArray.getJSONArray(i).getString(0), jsonArray.getJSONArray(i).getString(1));
        }
        return s;
    }


    /**
     * Lines are joined with no separator and parsed as one JSON array; any exception is printed
     * and null is returned.
     */
    public JSONArray getNameJson() {
        try {
            InputStream is = mContext.getResources().openRawResource(R.raw.alia_cname);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));

            String line;
            String content = "";
            while ((line = in.readLine()) != null) {
                content = content + line;
            }
            in.close();
            is.close();
            return JSONArray.parseArray(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    protected void stop() {
        myRecognizer.stop();
    }


    protected void cancle() {
        myRecognizer.cancel();
    }


    public void onResume() {
        if (myRecognizer == null) {
            register();
        }
    }


    public void onPause() {

    }

    /**
     * Calls the recognizer without a null check; onDestroy checks first, so calling it after
     * release does nothing.
     */
    public void release() {
        myRecognizer.release();
        myRecognizer = null;
    }


    public void onDestroy() {
        if (myRecognizer != null) {
            myRecognizer.release();
            myRecognizer = null;
        }
    }
}
