/*
 * Receives an already parsed BiologyNameResponse from an RxJava stream and reports it through the
 * abstract success and fail hooks, deciding the outcome in onNext rather than onComplete. With a
 * Context, it shows a progress dialog on subscribe and hides it on completion or error. It also
 * disposes the subscription whenever that dialog is dismissed.
 */
package com.mirevio.reslibrary.presenter;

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
    private ProgressDialog myDialog;
    private Disposable mDisposable;
    private Gson gson = new Gson();
    private Context mContext;

    public BiologyNameObserver() {
    }

    public BiologyNameObserver(Context context) {
        this.mContext = context;
        myDialog = ProgressDialog.getInstance(context);
        // Ties dismissal of the progress dialog to cancle, so closing the dialog disposes the
        // subscription.
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancle();
            }
        });
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        showWaitingDialog();
    }

    @Override
    public void onNext(BiologyNameResponse response) {
        if (response == null) {
            fail( "请求数据错误");
        } else {
            // Here only code 1 means success, unlike the raw-body observer, which expects 200. A
            // null response or any other code goes to fail.
            if(response.getCode()!=1){
                fail(response.getMsg());
                return;
            }
            try {
                success(response.getNames());
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                fail("解析数据失败！");
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        Log.d(TAG, e.toString());
        hintWaitingDialog();
        fail( "网络请求失败！");
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
    }

    public void cancle() {
        mDisposable.dispose();
    }

    private void showWaitingDialog() {
        if (null != myDialog) {
            myDialog.show();
        }
    }

    private void hintWaitingDialog() {
        if (null != myDialog) {
            myDialog.cancel();
        }
    }

    public abstract void success(List<BiologyEntity> biologyEntity);
    public abstract void fail(String error);
}
