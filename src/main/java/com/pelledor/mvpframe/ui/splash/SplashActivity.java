/*
 * Runs a 3-second countdown while the update check runs, and moves on only when both the countdown
 * has ended and a handler message has marked the request side done; startApp checks both flags, so
 * whichever event comes last does the navigation. A newer server version starts a download, and
 * the flow continues only after a dialog button click. Navigation goes to the guide when the
 * stored version differs from the installed one or "isFirst" was never cleared, and otherwise to
 * the login page.
 */
package com.pelledor.mvpframe.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.manager.UserManager;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.UpdateEntity;
import com.pelledor.mvpframe.core.view.UpdateView;
import com.pelledor.mvpframe.presenter.UpdatePresenter;
import com.pelledor.mvpframe.ui.login.LoginActivity;
import com.pelledor.mvpframe.util.PhoneUtils;
import com.pelledor.mvpframe.util.PrefUtils;
import com.pelledor.mvpframe.util.Utils;

/**
 * 描述:应用的启动界面设计
 */

public class SplashActivity extends BaseActivity implements UpdateView, OnButtonClickListener {
    private TextView tvTime;
    private CountDownTimer mTimer;
    private int mTime = 3;
    private boolean isReqSuccess = false, isTimeFinish = false;
    private UpdatePresenter mPresenter;

    /**
     * Every message, whatever its what value, counts as the request being done; the senders are
     * updateSuc and onButtonClick, each with a delay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isReqSuccess = true;
            startApp();
        }
    };

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        tvTime = (TextView) findViewById(R.id.tv_time);
        mPresenter = new UpdatePresenter(this);
        mPresenter.getUpateReq();
        startTime();
    }

    public void startTime() {
        mTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds rounded up, for example 2990 ms shows 3 and 990 ms shows 1.
                tvTime.setText((millisUntilFinished / 1000 + 1) + "");
            }

            @Override
            public void onFinish() {
                tvTime.setText(1 + "");
                isTimeFinish = true;
                startApp();
            }
        }.start();
    }

    private void startApp() {
        if (isReqSuccess && isTimeFinish) {
            String verName = PhoneUtils.getVerName(this);
            String oldVer = PrefUtils.getPrefString(this, "version", "");
            // On a first run the stored value is "", so it never matches and the guide opens; the
            // new version is saved afterwards.
            if (!verName.equals(oldVer)) {
                //当前为第一次登录，或者应用更新了
                gotoNavagitionPage();
                PrefUtils.setPrefString(this, "version", verName);
            } else {
                // Defaults to true when never written; gotoNavagitionPage writes false, so this
                // branch opens the guide only if the flag was never set.
                boolean isFirst = PrefUtils.getPrefBoolean(SplashActivity.this, "isFirst", true);
                if (isFirst) {
                    //第一次进入应用
                    gotoNavagitionPage();
                } else {
                    //登录页面
                    startPage();
                }
            }
        }
    }

    /**
     * 进入引导页面
     */
    private void gotoNavagitionPage() {
        //清空登录信息
        UserManager.getInstance().saveLoginResult(null);
        //记录第一次进入的标志
        PrefUtils.setPrefBoolean(SplashActivity.this, "isFirst", false);
        //能够进来代表是第一次登录或者应用更新了 就展示引导并退出
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Utils.exitApp(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1003 an OK result goes to the login page, and the splash finishes
        // whatever the result.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                startPage();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops pending delayed messages, so startApp does not run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void startPage() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void updateFail(String msg) {
        DialogUtils.getInstance(this)
                .setContent("加载数据失败!是否重新加载")
                .showDialog(new DialogComfirmListener() {
                    @Override
                    public void comfirm() {
                        // Retrying sends the request again; if the countdown has already ended,
                        // navigation follows right after the next handler message.
                        mPresenter.getUpateReq();
                    }

                    @Override
                    public void cancle() {
                        finish();
                    }
                });
    }

    @Override
    public void updateSuc(UpdateEntity entity) {
        String version = entity.getVersion();
        if (TextUtils.isEmpty(version)) {
            mHandler.sendEmptyMessageDelayed(0, 1500); //无需更新 直接进入
        } else {
            String verName = PhoneUtils.getVerName(this);
            //验证比对
            String new_update_version = version;
            // 服务器上为：V1.1.1  或  1.1.1
            if (!new_update_version.toUpperCase().contains("V")) {
                new_update_version = "V" + new_update_version;
            }
            new_update_version = new_update_version.toUpperCase();
            new_update_version = new_update_version.replace("V", "");

            // 本地为：1.1.1
            String current_update_version = verName.toUpperCase();
            current_update_version = current_update_version.replace("V", "");
            if (compareVersion(new_update_version, current_update_version) > 0) {
                startUpdate(entity);
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1500); //无需更新 直接进入
            }
        }
    }

    /**
     * Compares part by part after removing non-digits and leading zeros; a longer digit string is
     * larger, so "1.10" beats "1.9", and a missing part equals "0", so "1.0" and "1" compare
     * equal.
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

    private void startUpdate(UpdateEntity entity) {
        mUpdateEntity = entity;
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setBreakpointDownload(true)
                .setShowNotification(true)
                .setForcedUpgrade(entity.isForceupdate())
                .setButtonClickListener(this);

        manager = DownloadManager.getInstance(this);
        // The file name is the text after the link's last slash; a link without one becomes the
        // whole name.
        manager.setApkName(entity.getLink().substring(entity.getLink().lastIndexOf("/") + 1))
                .setApkUrl(entity.getLink())
                .setSmallIcon(R.mipmap.app_icon)
                .setConfiguration(configuration)
                .setApkVersionName(entity.getVersion())
                .setAuthorities(getPackageName())
                .setApkDescription(entity.getDescription()).download();
    }

    private DownloadManager manager;
    UpdateEntity mUpdateEntity;

    @Override
    public void onButtonClick(int id) {
        // Button 1 always continues after one second; button 0 continues only when the update is
        // not forced, otherwise the splash stays open.
        if (id == 1) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else if (id == 0 && !mUpdateEntity.isForceupdate()) {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }
}
