/*
 * Observes raw HTTP response bodies from RxJava, reads each body as text and parses it into a
 * BaseResponse envelope, then in onComplete routes by the envelope status to an error dialog, a
 * notice dialog, or success with the data parsed into the subclass's type argument. A waiting
 * dialog is shown on subscribe and dismissed on error or completion. If a Context is given and the
 * network is down at subscribe time, it calls fail with an empty message and disposes the
 * subscription. Subclasses must fix T concretely, because the target type is read from the generic
 * superclass.
 */
package com.galsalix.common.http.http;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galsalix.common.R;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.http.entity.BaseResponse;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.NetWorkUtils;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.ProgressDialog;
import com.galsalix.common.widget.base.BaseDialogFragment;
import com.galsalix.common.widget.base.CommDialog;
import com.galsalix.common.widget.base.ViewConvertListener;
import com.galsalix.common.widget.base.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.bugly.crashreport.BuglyLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public abstract class BaseObserver<T> implements Observer<ResponseBody> {

    private static final String TAG = "BaseObserver";
    private Context mContext;
    private Gson gson = new Gson();
    //是否显示最后的错误情况
    private boolean mLastShow = true;
    private String mResponseStr;
    /**
     * Stays null if reading or parsing the body fails, which onComplete reports as "请求数据错误".
     */
    private BaseResponse mResponse;
    /**
     * Only the Context constructors set this, so with the no-arg constructor the waiting-dialog
     * steps do nothing.
     */
    private ProgressDialog myDialog;
    private Disposable mDisposable;

    /**
     * With no Context there is no network check and no showError dialog, and the notice dialogs
     * fall back to BaseConstant.currentActivity.
     */
    public BaseObserver(){

    }

    public BaseObserver(Context context) {
        this.mContext = context;
        myDialog = ProgressDialog.getInstance(mContext);
    }

    public BaseObserver(Context context, boolean lastShow) {
        this.mContext = context;
        this.mLastShow = lastShow;
        myDialog = ProgressDialog.getInstance(mContext);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stored before the network check so that cancle() can dispose it right away.
        mDisposable = disposable;
        if (mContext != null && !NetWorkUtils.isNetworkConnected(mContext)) {
            Toasts.showToastLong(mContext, "当前网络不可用，请检查网络情况");
            fail("");
            cancle();
        } else {
            showWaitingDialog();
        }
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // string() consumes the whole body, so it is read exactly once here and kept for
            // logging and parsing.
            mResponseStr = responseBody.string();
            LogUtil.json("请求返回：", mResponseStr);
            mResponse = gson.fromJson(mResponseStr, BaseResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            BuglyLog.e("接口数据错误", mResponseStr);
        }
    }

    /**
     * 自定义格式化
     */
    public String formatString(String jsonStr) {
        if (jsonStr != null) {
            return jsonStr.replaceAll("\uFEFF", "");
        }
        return jsonStr;
    }

    @Override
    public void onError(Throwable e) {
        Log.d(TAG, e.toString());
        BuglyLog.e("接口错误", e.toString());
        // onComplete does not follow an error, so this is where the waiting dialog is dismissed on
        // a failed request.
        hintWaitingDialog();
        showError("网络请求失败！");
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
        if (mResponse == null) {
            showError("请求数据错误");
            return;
        }
        // The special statuses are checked before the generic non-"ok" branch so that they get
        // their own dialogs, and "041" never reaches fail.
        if ("030".equals(mResponse.getStatus())) {
            //非法操作
            showImgError(mResponse.getMsg());
            return;
        }
        if ("041".equals(mResponse.getStatus())) {
            //账号异常
            showAccountError(mResponse.getMsg());
            return;
        }
        if (!"ok".equals(mResponse.getStatus())) {
            //失败
            showError(mResponse.getMsg());
            return;
        }

        try {
            // The cast only works when a subclass declares a concrete argument, for example new
            // BaseObserver<User>(ctx){...} yields User.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (type != null) {
                T data = gson.fromJson(mResponse.getData(), type);
                success(data);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showError("解析数据失败！");
        }
    }

    private void showError(final String msg) {
        // The cast below requires a FragmentActivity context, and fail(msg) runs whether or not
        // the dialog is shown.
        if (mContext != null && mLastShow) {
            CommDialog.init()
                    .setLayoutId(R.layout.dialog_error_lay)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {
                            TextView textView = holder.getView(R.id.tv_msg);
                            TextView comfir = holder.getView(R.id.tv_comfirm);
                            comfir.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            textView.setText(msg);
                        }
                    })
                    .show(((FragmentActivity) mContext).getSupportFragmentManager());

        }
        fail(msg);
    }


    /**
     * 操作非法
     */
    private void showImgError(String returnMsg) {
        // mLastShow only suppresses the dialog, and illegal() still runs.
        if (mLastShow) {
            DialogUtils.getInstance(mContext == null ? BaseConstant.currentActivity : mContext).setTitle("温馨提示")
                    .setContent(returnMsg)
                    .showComfirmDialog(new DialogOnlyComfirmListener() {
                        @Override
                        public void comfirmCallback() {

                        }
                    });
        }
        illegal(returnMsg);
    }

    /**
     * 账号异常
     */
    private void showAccountError(String returnMsg) {
        // Shown regardless of mLastShow, and confirming hands control to the globally registered
        // ReqIntercepter, if one is set.
        DialogUtils.getInstance(mContext == null ? BaseConstant.currentActivity : mContext).setTitle("温馨提示")
                .setContent(returnMsg)
                .showComfirmDialog(new DialogOnlyComfirmListener() {
                    @Override
                    public void comfirmCallback() {
                        if (BaseConstant.reqIntercepter != null) {
                            BaseConstant.reqIntercepter.accountExcept();
                        }
                    }
                });
    }

    /**
     * No-op hook that subclasses override to react to status "030".
     */
    public void illegal(String returnMsg) {
    }

    public void cancle(){
        // Needs onSubscribe to have run first, since mDisposable is only set there.
        mDisposable.dispose();
    }

    private void showWaitingDialog() {
        // Shown only for an Activity context that is not finishing, and any exception from show()
        // is swallowed.
        if (myDialog != null && mContext instanceof Activity) {
            try {
                if (!((Activity) mContext).isFinishing()) {
                    myDialog.show();
                }
            } catch (Exception ex) {

            }
        }
    }

    private void hintWaitingDialog() {
        if (myDialog != null && mContext instanceof Activity) {
            try {
                if (!((Activity) mContext).isFinishing() &&
                        myDialog.isShowing()) {
                    myDialog.dismiss();
                }
            } catch (Exception ex) {
            }
        }
    }

    public Class<T> getEntityClass() {
        Class<T> entityClass = null;
        Type genType = getClass().getGenericSuperclass();
        if (genType instanceof ParameterizedType) {
            ParameterizedType params = (ParameterizedType) genType;
            Type[] types = params.getActualTypeArguments();
            // Unchecked cast: it returns null when the superclass is not parameterized.
            entityClass = (Class<T>) types[0];
        }
        return entityClass;
    }

    /**
     * Called only for status "ok" after the data parses into T.
     */
    public abstract void success(T data);

    /**
     * Reached from showError and from the offline check in onSubscribe.
     */
    public abstract void fail(String msg);

}
