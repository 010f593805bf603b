/*
 * Base presenter that holds its view between attachView and detachView and derives mContext from
 * it: the view itself if it is an Activity, otherwise the host Activity of a Fragment. getView
 * returns null after detachView, so callers must check it.
 */
package com.galsalix.common.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pelledor.mvpframe.core.presenter.MvpPresenter;

/**
 * Presenter基类：持有view，mContext取自view（Activity本身或Fragment所在的Activity）
 */
public class MvpPresenterIml<V extends MvpView> implements MvpPresenter<V> {

    protected Context mContext;
    private V mView;

    public MvpPresenterIml(V view) {
        attachView(view);
    }

    @Override
    public void attachView(V mvpView) {
        this.mView = mvpView;
        if (mvpView instanceof Activity) {
            mContext = (Context) mvpView;
        } else if (mvpView instanceof Fragment) {
            // getActivity returns null for a Fragment not yet attached, so mContext is null in
            // that case. A view of any other type leaves mContext unchanged.
            mContext = ((Fragment) mvpView).getActivity();
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
