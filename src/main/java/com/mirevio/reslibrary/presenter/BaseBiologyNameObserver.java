/*
 * Receives a raw HTTP body from an RxJava stream, parses it with Gson into a BiologyNameResponse
 * and reports the outcome through the abstract success and fail hooks. onSubscribe checks
 * connectivity and shows a progress dialog, while onNext only stores the parsed response.
 * onComplete then decides between success and failure, so the result is reported only after the
 * stream completes. An error dialog appears only when a Context was given and showError is true,
 * but fail runs on every failure path.
 */
package com.mirevio.reslibrary.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galsalix.common.util.NetWorkUtils;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.ProgressDialog;
import com.galsalix.common.widget.base.BaseDialogFragment;
import com.galsalix.common.widget.base.CommDialog;
import com.galsalix.common.widget.base.ViewConvertListener;
import com.galsalix.common.widget.base.ViewHolder;
import com.google.gson.Gson;
import com.mirevio.reslibrary.R;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.resp.BiologyNameResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.ResponseBody;

public abstract class BaseBiologyNameObserver implements Observer<ResponseBody> {
    private static final String TAG = "BaseObserver";
    /**
     * Null when the no-argument constructor is used. In that case the show and hide helpers do
     * nothing, and there is no network check or error dialog.
     */
    private ProgressDialog myDialog;
    private Disposable mDisposable;
    private Gson gson = new Gson();
    private Context mContext;
    private BiologyNameResponse mResponse;
    private String mResponseStr;
    /**
     * Controls only the error dialog; fail is still called when this is false.
     */
    private boolean mLastShow = true;

    public BaseBiologyNameObserver() {
    }

    public BaseBiologyNameObserver(Context context) {
        this.mContext = context;
        myDialog = ProgressDialog.getInstance(context);
    }

    public BaseBiologyNameObserver(Context context, boolean showError) {
        this.mContext = context;
        this.mLastShow = showError;
        myDialog = ProgressDialog.getInstance(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        // The network check runs only when a Context was given. With no connection it shows a
        // toast, calls fail with an empty message, disposes the subscription and skips the
        // progress dialog.
        if (null != mContext && !NetWorkUtils.isNetworkConnected(mContext)) {
            if(null != mContext) {
                Toasts.showToastLong(mContext, "当前网络不可用，请检查网络情况");
            }
            fail("");
            cancle();
            return;
        }
        showWaitingDialog();
    }



    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // A read or parse exception is only printed, which leaves mResponse null, so
            // onComplete then reports a data error.
            mResponseStr = responseBody.string();
            mResponse = gson.fromJson(mResponseStr, BiologyNameResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String formatString(String dataStr){
        if(dataStr==null){
            return dataStr;
        }else{
            // Removes every U+FEFF byte order mark character. Null input is returned unchanged.
            return dataStr.replaceAll("\ufeff","");
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d(TAG, e.toString());
        hintWaitingDialog();
        showError("网络请求失败！");
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
        if (null == mResponse) {
            showError("请求数据错误");
        } else if (mResponse.getCode()!=200) {
            showError(mResponse.getMsg());
        } else {
            success(mResponse.getNames());
        }
    }

    private void showError(final String msg) {
        if(null!= mContext && mLastShow) {
            CommDialog.init()
                    .setLayoutId(R.layout.dialog_error_lay)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {
                            TextView tvMsg= (TextView) holder.getView(R.id.tv_msg);
                            TextView tvConfirm= (TextView) holder.getView(R.id.tv_comfirm);
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tvMsg.setText(msg);
                        }
                    })
                    .show(((FragmentActivity) mContext).getSupportFragmentManager());
        }
        fail(msg);
    }

    public void cancle() {
        // Assumes onSubscribe has already stored the Disposable.
        mDisposable.dispose();
    }

    private void showWaitingDialog() {
        if (null != myDialog) {
            myDialog.show();
        }
    }

    private void hintWaitingDialog() {
        if (null != myDialog) {
            myDialog.dismiss();
        }
    }

    public abstract void success(List<BiologyEntity> biologyEntity);
    public abstract void fail(String error);
}
