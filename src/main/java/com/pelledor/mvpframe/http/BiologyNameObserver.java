/*
 * Handles responses to a name lookup. It shows a progress dialog on subscribe, then in onNext
 * passes the list of BiologyEntity to success when the code is 1, or the server message to fail
 * otherwise. The dialog is hidden on error or completion. Unlike BaseObserver, it acts in onNext
 * rather than onComplete, makes no connectivity check and shows no error dialog, so every failure
 * reaches fail only.
 */
package com.pelledor.mvpframe.http;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.galsalix.common.widget.ProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.resp.BiologyNameResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BiologyNameObserver implements Observer<BiologyNameResponse> {

    private static final String TAG = "BaseObserver";
    private Gson gson = new Gson();

    private Context mContext;
    private Disposable mDisposable;
    private ProgressDialog myDialog;

    /**
     * Dismissing the shared progress dialog calls cancle, which disposes the subscription.
     */
    public BiologyNameObserver(Context context) {
        this.mContext = context;
        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cancle();
            }
        });
    }

    /**
     * With no context there is no progress dialog, and showWaitingDialog and hintWaitingDialog do
     * nothing.
     */
    public BiologyNameObserver() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
        showWaitingDialog();
    }

    @Override
    public void onNext(BiologyNameResponse baseResponse) {
        // fail is called here without hiding the dialog; onComplete or onError does that later.
        if (baseResponse == null) {
            fail("请求数据错误");
            return;
        }
        // A code of 1 means success; any other code, such as 0, sends the server's msg to fail.
        if (baseResponse.getCode() == 1) {
            try {
                success(baseResponse.getNames());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                fail("解析数据失败！");
            }
        } else {
            fail(baseResponse.getMsg());
        }

    }

    /**
     * 内部接口请求错误的处理，不同的接口不一样，请自己复写
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        Log.d(TAG, e.toString());
        hintWaitingDialog();
        fail("网络请求失败！");
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
    }

    public abstract void success(List<BiologyEntity> response);

    public abstract void fail(String msg);

    /**
     * 取消网络请求
     */
    public void cancle() {
        // Precondition: onSubscribe must already have stored mDisposable.
        mDisposable.dispose();
    }

    private void showWaitingDialog() {
        if (myDialog != null) {
            myDialog.show();
        }

    }

    private void hintWaitingDialog() {
        if (myDialog != null) {
            myDialog.cancel();
        }
    }

}
