// Stand-in for Baidu's recognition dialog (com.baidu.voicerecognition, a device and remote service
// that can't be had here): an activity that starts the recognizer of the input set before it, and
// returns RESULT_OK with the recognized texts in the "results" extra (RESULT_CANCELED otherwise).
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.ArrayList;
import java.util.Arrays;

public class BaiduASRDigitalDialog extends Activity {
    private static DigitalDialogInput input;
    private DigitalDialogInput mInput;
    private TextView tvStatus;

    private final IRecogListener dialogListener = new IRecogListener() {
        @Override
        public void onAsrBegin() {
            tvStatus.setText("请说话…");
        }

        @Override
        public void onAsrEnd() {
            tvStatus.setText("识别中…");
        }

        @Override
        public void onAsrFinalResult(String[] results) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("results", new ArrayList<>(Arrays.asList(results))));
            finish();
        }

        @Override
        public void onAsrFinishError(int errorCode, String errorMessage) {
            tvStatus.setText(errorMessage);
            finish();
        }
    };

    public static void setInput(DigitalDialogInput dialogInput) {
        input = dialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInput = input;
        setResult(RESULT_CANCELED);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        tvStatus = new TextView(this);
        box.addView(tvStatus);
        Button done = new Button(this);
        done.setText("说完了");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.getMyRecognizer().stop();
            }
        });
        box.addView(done);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        box.addView(cancel);
        setContentView(box);

        mInput.getListener().addListener(dialogListener);
        mInput.getMyRecognizer().start(mInput.getStartParams());
    }

    @Override
    protected void onDestroy() {
        mInput.getListener().removeListener(dialogListener);
        mInput.getMyRecognizer().cancel();
        super.onDestroy();
    }
}
