// Stand-in for AppUpdate (com.azhon.appupdate, not on Maven Central): how the update dialog and the
// download behave.
package com.azhon.appupdate.config;

import android.graphics.Color;

import com.azhon.appupdate.listener.OnButtonClickListener;

public class UpdateConfiguration {
    private boolean jumpInstallPage = true;
    private int dialogButtonTextColor = Color.WHITE;
    private boolean breakpointDownload = true;
    private boolean showNotification = true;
    private boolean forcedUpgrade = false;
    private OnButtonClickListener onButtonClickListener;

    /** 下载完成后打开安装页面 */
    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setDialogButtonTextColor(int color) {
        this.dialogButtonTextColor = color;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    /** 已下载的部分保留，续传其余部分 */
    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    /** 强制升级：没有取消按钮，对话框不能关闭，显示下载进度 */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
        return this;
    }

    public OnButtonClickListener getButtonClickListener() {
        return onButtonClickListener;
    }
}
