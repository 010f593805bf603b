/*
 * Shows a countdown while asking the server for the latest version, then either starts an in-app
 * update or moves on to the guide or login screen. Two flags gate navigation: isTimeFinish is set
 * when the countdown ends, and isReqSuccess is set 1.5 s after a response whose version is not
 * newer. startApp runs on both events and acts only once both flags are true. When a newer version
 * is reported, isReqSuccess is never set, so startApp never navigates.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.UpdateEntity;
import com.pelledor.mvpframe.core.view.UpdateView;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.presenter.UpdatePresenter;
import com.pelledor.mvpframe.util.PhoneUtils;
import com.pelledor.mvpframe.util.PrefUtils;
import com.pelledor.mvpframe.util.Utils;
import com.pelledor.mvpframe.util.dialog.DialogUtils;
import com.pelledor.mvpframe.util.dialog.listener.DialogComfirmListener;

/**
 * SplashActivity：启动页
 */

public class SplashActivity extends BaseActivity implements com.azhon.appupdate.d.a_2,UpdateView {
    private TextView tvTime;
    private int mTime = 3;

    private boolean isReqSuccess = false;
    private boolean isTimeFinish = false;
    private CountDownTimer mTimer;

    private UpdatePresenter mPresenter;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            isReqSuccess = true;
            startApp();
        }
    };

    /**
     * 进入导航页
     */
    private void gotoNavagitionPage(){
        //置空登录信息
        UserManager.getInstance().saveLoginResult(null);
        // Clearing isFirst sends a later launch with an unchanged version to LoginActivity.
        PrefUtils.setPrefBoolean(this,"isFirst",false);
        Intent intent = new Intent(this,BannerActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 加载完数据后跳转页面
     * 1.如果版本号有变要进入导航页
     * 2.判断是否是首次安装
     *      *  是：进入导航页
     *      *  否：进入登录页
     */
    private void startApp() {
        // Whichever of the timer and the delayed message arrives second passes this check; the
        // first caller does nothing.
        if (isReqSuccess && isTimeFinish){
            String verName = PhoneUtils.getVerName(this);
            String pre_verName = PrefUtils.getPrefString(this,"version","");
            // A version name that differs from the stored one, including when none is stored, goes
            // to the guide and records the new name. Otherwise isFirst, which defaults to true,
            // chooses between guide and login.
            if (!verName.equals(pre_verName)){
                gotoNavagitionPage();
                PrefUtils.setPrefString(this,"version",verName);
            }else {
                if (PrefUtils.getPrefBoolean(this,"isFirst",true)){
                    gotoNavagitionPage();
                }else {
                    startPage();
                }
            }
        }
    }

    private void startPage(){
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void updateSuc(UpdateEntity bean) {
        String version = bean.getVersion();
        String verName = PhoneUtils.getVerName(this);
        // Only a strictly newer server version starts the update. An equal or older version waits
        // 1.5 s before the request is marked done.
        if (compareVersion(version, verName) > 0) {
            startUpdate(bean);
        }else {
            mHandler.sendEmptyMessageDelayed(0,1500);
        }
    }

    /**
     * Compares dot-separated versions part by part, dropping non-digits and leading zeros and
     * treating a missing part as empty. A longer digit string wins; equal lengths compare as text,
     * which matches numeric order. For example, in "1.10" vs "1.9" the first parts tie, then "10"
     * is longer than "9", so the result is positive. "1.0" vs "1" returns 0, because "0" becomes
     * empty. Only the sign of the result matters.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String m = i < x.length ? x[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String n = i < y.length ? y[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            int c = m.length() != n.length() ? m.length() - n.length() : m.compareTo(n);
            if (c != 0) return c;
        }
        return 0;
    }

    @Override
    public void updateFail(String message) {
        // Confirm repeats the version request; cancel closes the splash screen.
        DialogUtils.getInstance(this).setContent("加载数据失败!是否重新加载").showDialog(new DialogComfirmListener() {
            @Override
            public void comfirm() {
                mPresenter.getUpateReq();
            }

            @Override
            public void cancle() {
                finish();
            }
        });
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();

        tvTime = (TextView) findViewById(R.id.tv_time);

        mPresenter = new UpdatePresenter(this);
        mPresenter.getUpateReq();
        startTime();
    }


    private com.azhon.appupdate.e.a_2 manager;
    /**
     * 开始升级
     * @param bean
     */
    private void startUpdate(UpdateEntity bean){
        // Builds a config through the update library's chain, then passes the manager several
        // values from the server response. These are the file name after the link's last slash
        // (.../app.apk gives app.apk), the link, the app icon, the version, the package name and
        // the description. The chain ends with k().
        com.azhon.appupdate.b.a_2 _updateConfig = new com.azhon.appupdate.b.a_2()
                .b(true)
                .a(Color.WHITE)
                .a(true)
                .c(true)
                .d(true)
                .a(this);

        manager = com.azhon.appupdate.e.a_2.a(this);
        manager.b(bean.getLink().substring(bean.getLink().lastIndexOf("/") + 1))
                .a(bean.getLink())
                .a(R.mipmap.app_icon)
                .a(_updateConfig)
                .c(bean.getVersion())
                .e(getPackageName())
                .d(bean.getDescription())
                .k();
    }


    @Override
    public void onButtonClick(int buttonStatus) {
    }

    public void startTime(){
        // Runs about 4 s and shows whole seconds left on each tick; for example, 3999 ms left
        // shows 3.
        mTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(millisUntilFinished/1000+"");
            }

            @Override
            public void onFinish() {
                tvTime.setText(0 + "");
                isTimeFinish = true;
                startApp();
            }
        }.start();
    }


    @Override
    public void onBackPressed() {
        Utils.exitApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending message and cancelling the timer keep startApp from running after
        // the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1003, RESULT_OK opens the login screen; every result code for that
        // request then closes this screen.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                startPage();
            }
            finish();
        }
    }

}
