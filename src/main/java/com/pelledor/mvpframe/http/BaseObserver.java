/*
 * Handles server calls that return BaseResponse. onSubscribe checks connectivity and shows a
 * progress dialog, and onNext only keeps the latest response. onComplete decodes that response's
 * data into T with Gson and passes it to success; each failure path goes through showError to
 * fail. T is read from the subclass's generic superclass, so subclasses need a concrete type
 * argument, e.g. new BaseObserver<User>(ctx) { ... }. Dismissing the progress dialog disposes the
 * subscription through cancle.
 */
package com.pelledor.mvpframe.http;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galsalix.common.http.entity.BaseResponse;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.util.NetWorkUtils;
import com.galsalix.common.widget.ProgressDialog;
import com.galsalix.common.widget.base.BaseDialogFragment;
import com.galsalix.common.widget.base.CommDialog;
import com.galsalix.common.widget.base.ViewConvertListener;
import com.galsalix.common.widget.base.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.Toasts;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseObserver<T> implements Observer<BaseResponse> {

    private static final String TAG = "BaseObserver";
    private Gson gson = new Gson();

    private Context mContext;
    private Disposable mDisposable;
    private ProgressDialog myDialog;
    /**
     * When this is false, showError skips the error dialog but still calls fail; it defaults to
     * true.
     */
    private boolean mLastShow = true;

    public BaseObserver(Context context) {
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
     * With this constructor, mContext and myDialog stay null, so no progress dialog or error
     * dialog is ever shown.
     */
    public BaseObserver() {
    }

    public BaseObserver(Context context, boolean showDialog) {
        this.mContext = context;
        this.mLastShow = showDialog;
        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cancle();
            }
        });
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        mDisposable = disposable;
        // When offline, the user gets a toast, fail receives an empty message, and the
        // subscription is disposed without any dialog being shown.
        if (!NetWorkUtils.isNetworkConnected(BaseConstant.app)) {
            Toasts.showToastLong("当前网络不可用，请检查网络情况");
            fail("");
            cancle();
        } else {
            showWaitingDialog();
        }
    }

    /**
     * Holds only the last value from onNext; onComplete reads it, and a null value there means
     * nothing arrived.
     */
    private BaseResponse response;

    @Override
    public void onNext(BaseResponse baseResponse) {
        response = baseResponse;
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
        showError("网络请求失败！");
    }

    @Override
    public void onComplete() {
        hintWaitingDialog();
        if (response == null) {
            showError("请求数据错误");
            return;
        }
        // The status comparison with "ok" is case-sensitive; a null status falls into the else
        // branch and shows getMsg.
        if ("ok".equals(response.getStatus())) {
            Type entityClass = null;
            try {
                // getGenericSuperclass gives BaseObserver<T> as the direct subclass declares it,
                // and index 0 is T. Only JsonSyntaxException is caught around this block.
                entityClass = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                if (entityClass != null) {
                    success(gson.fromJson(response.getData(), entityClass));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                showError("解析数据失败！");
            }
        } else {
            showError(response.getMsg());
        }
    }

    /**
     * Returns null when the superclass carries no type arguments; the cast to Class holds only
     * when T is a plain class rather than a parameterized type.
     */
    public Class<T> getEntityClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return (Class<T>) ((ParameterizedType) (getClass().getGenericSuperclass())).getActualTypeArguments()[0];
        }
        return null;
    }

    public abstract void success(T response);

    public abstract void fail(String msg);

    /**
     * 取消网络请求
     */
    public void cancle() {
        // Precondition: onSubscribe must already have stored mDisposable.
        mDisposable.dispose();
    }

    /**
     * The error dialog needs mContext to be a FragmentActivity for its fragment manager; fail(error)
     * is called whether or not the dialog shows.
     */
    private void showError(String error) {
        if (mContext != null && mLastShow) {
            CommDialog.init().setLayoutId(R.layout.dialog_error_lay)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
                            TextView tv_msg = holder.getView(R.id.tv_msg);
                            TextView tv_comfirm = holder.getView(R.id.tv_comfirm);
                            tv_comfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            tv_msg.setText(error);
                        }
                    }).show(((FragmentActivity) mContext).getSupportFragmentManager());
        }
        fail(error);
    }

    private void showWaitingDialog() {
        if (myDialog != null) {
            myDialog.show();
        }

    }

    /**
     * Called from both onError and onComplete, so the progress dialog closes before any error is
     * shown.
     */
    private void hintWaitingDialog() {
        if (myDialog != null) {
            myDialog.cancel();
        }
    }

}
