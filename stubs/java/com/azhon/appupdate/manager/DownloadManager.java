// Stand-in for AppUpdate (com.azhon.appupdate, not on Maven Central): download() shows the update
// dialog; "升级" downloads apkUrl with HttpURLConnection into the app's files dir (resuming a partial
// file, progress in a notification and, for a forced upgrade, on the dialog), then opens the
// installer through the FileProvider named by setAuthorities.
package com.azhon.appupdate.manager;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The download runs on a plain thread started by this object, not in the library's download
 * service.
 */
public class DownloadManager {
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager manager;

    private Context context;
    private String apkUrl, apkName, apkVersionName = "", apkDescription = "", authorities;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean downloading;
    private TextView updateButton;

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** FileProvider 的 authority，用于打开安装页面 */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** 显示更新对话框 */
    public void download() {
        final boolean forced = configuration.isForcedUpgrade();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(Color.WHITE);
        TextView title = text("发现新版本 " + apkVersionName, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(title);
        TextView description = text(apkDescription, 14);
        description.setPadding(0, pad / 2, 0, pad);
        box.addView(description);
        updateButton = text("升级", 16);
        updateButton.setGravity(Gravity.CENTER);
        updateButton.setPadding(0, pad / 2, 0, pad / 2);
        updateButton.setTextColor(configuration.getDialogButtonTextColor());
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(0xFF5B925B);
        buttonBg.setCornerRadius(dp(4));
        updateButton.setBackground(buttonBg);
        box.addView(updateButton);
        TextView cancel = text("以后再说", 14);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad / 2, 0, 0);
        cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        box.addView(cancel);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forced) {
                    updateButton.setEnabled(false);
                } else {
                    dialog.dismiss();
                }
                click(OnButtonClickListener.UPDATE);
                startDownload();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                click(OnButtonClickListener.CANCEL);
            }
        });
        dialog.setCancelable(!forced);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(box);
        dialog.show();
    }

    private void click(int id) {
        if (configuration.getButtonClickListener() != null) {
            configuration.getButtonClickListener().onButtonClick(id);
        }
    }

    private void startDownload() {
        if (downloading) {
            return;
        }
        downloading = true;
        final Context app = context.getApplicationContext();
        final File apk = new File(app.getFilesDir(), apkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long done = configuration.isBreakpointDownload() && apk.exists() ? apk.length() : 0;
                    HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    if (done > 0) {
                        conn.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = conn.getResponseCode();
                    // 416：已下载完整
                    if (!(done > 0 && code == 416)) {
                        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                            throw new IOException("HTTP " + code);
                        }
                        if (code == HttpURLConnection.HTTP_OK) {
                            done = 0;
                        }
                        long total = conn.getContentLengthLong() < 0 ? -1 : done + conn.getContentLengthLong();
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(apk, done > 0);
                        byte[] buffer = new byte[8192];
                        int len, lastPercent = -1;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                postProgress(app, percent);
                            }
                        }
                        out.close();
                        in.close();
                    }
                    conn.disconnect();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finished(app, apk);
                        }
                    });
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            failed(app);
                        }
                    });
                }
            }
        }).start();
    }

    private void postProgress(final Context app, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateButton.setText("下载中 " + percent + "%");
                if (configuration.isShowNotification()) {
                    notification(app).notify(NOTIFY_ID, new NotificationCompat.Builder(app, CHANNEL_ID)
                            .setSmallIcon(smallIcon)
                            .setContentTitle("正在下载新版本")
                            .setContentText(percent + "%")
                            .setProgress(100, percent, false)
                            .setOngoing(true)
                            .build());
                }
            }
        });
    }

    private NotificationManager notification(Context app) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        return nm;
    }

    private void finished(Context app, File apk) {
        downloading = false;
        updateButton.setText("下载完成");
        notification(app).cancel(NOTIFY_ID);
        if (configuration.isJumpInstallPage()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(app, authorities, apk), "application/vnd.android.package-archive");
            app.startActivity(intent);
        }
    }

    private void failed(Context app) {
        downloading = false;
        notification(app).cancel(NOTIFY_ID);
        updateButton.setEnabled(true);
        updateButton.setText("升级");
        Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show();
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(Color.DKGRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
