/*
 * Builds the activity content from a header bar made in code plus the subclass layout, then binds
 * ButterKnife and calls initializeData, so fields are bound before subclass setup runs. The
 * activity records itself in BaseConstant.currentActivity on create and on resume, and on destroy
 * clears that value only if it still points to this activity. It also shows and hides a loading
 * dialog for the MvpView calls. It wraps the runtime permission request, keeping the listener and
 * the denial message until onRequestPermissionsResult arrives.
 */
package com.galsalix.common.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.presenter.MvpView;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.ProgressDialog;

import butterknife.ButterKnife;

/**
 * Activity基类：标题栏 + getLayout()布局，绑定ButterKnife后调用initializeData()
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    protected String TAG = getClass().getSimpleName();
    private HeaderUtil mHeaderUtil;
    private ProgressDialog mProgressDialog;
    /**
     * onRequestPermissionsResult checks this request code, so results from any other request are
     * ignored.
     */
    private static final int REQUEST_PERMISSION = 0x1234;
    /**
     * Set only when a request is launched; the listener is held until the result arrives, and a
     * later request replaces it.
     */
    private CheckPermListener mPermListener;
    private int mPermDeniedRes;

    protected abstract int getLayout();

    protected abstract void initializeData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseConstant.currentActivity = this;
        mHeaderUtil = new HeaderUtil(this);
        ViewGroup root;
        if (isContentTop()) {
            // 内容铺到顶部，标题栏浮在内容之上
            root = new FrameLayout(this);
            root.addView(LayoutInflater.from(this).inflate(getLayout(), root, false));
            // Added after the content so the FrameLayout draws the header on top of it.
            root.addView(mHeaderUtil.getHeaderView(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(mHeaderUtil.getHeaderView(), new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Height 0 with weight 1 makes the content fill whatever height the header leaves.
            column.addView(LayoutInflater.from(this).inflate(getLayout(), column, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            root = column;
        }
        setContentView(root);
        // ButterKnife looks views up in the installed layout, so it must run after setContentView
        // and before initializeData.
        ButterKnife.bind(this);
        initializeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseConstant.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // If another activity has already resumed and taken the global, its reference is kept.
        if (BaseConstant.currentActivity == this) {
            BaseConstant.currentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * 内容是否铺到标题栏下面（标题栏浮在内容之上）
     */
    public boolean isContentTop() {
        return false;
    }

    public HeaderUtil getHeaderUtil() {
        return mHeaderUtil;
    }

    @Override
    public void showLoading() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            // The dialog is created on first use and then reused.
            mProgressDialog = ProgressDialog.getInstance(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void showLoading(String msg) {
        // The message is ignored; this overload behaves like showLoading().
        showLoading();
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 申请权限，全部通过后回调listener；被拒绝时提示resString
     */
    public void checkPermission(final CheckPermListener listener, final int resString, String... perms) {
        // As soon as any one permission is missing, all perms are requested together; the listener
        // is called right away only when every permission is already granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                mPermListener = listener;
                mPermDeniedRes = resString;
                ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSION);
                return;
            }
        }
        if (listener != null) {
            listener.superPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code, no pending listener or an empty result array leaves the
        // listener uncalled.
        if (requestCode != REQUEST_PERMISSION || mPermListener == null || grantResults.length == 0) {
            return;
        }
        // One denial shows the saved message and stops; the listener runs only when every result
        // is granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toasts.showToastShort(this, getString(mPermDeniedRes));
                return;
            }
        }
        mPermListener.superPermission();
    }

    /**
     * 权限全部通过的回调
     */
    public interface CheckPermListener {
        void superPermission();
    }
}
