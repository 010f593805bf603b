/*
 * Returns an empty FrameLayout from onCreateView and lets the subclass fill it later through
 * setView, which inflates the layout into that frame and binds ButterKnife to it. Presenters
 * registered with addPresenter are detached in onDestroy. The loading calls are forwarded to the
 * host activity only when the host is a BaseActivity.
 */
package com.galsalix.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.core.presenter.MvpPresenter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment基类：onCreateView返回空容器，子类在onActivityCreated中用setView(layoutId)填充并绑定ButterKnife
 */
public class BaseFragment extends Fragment implements MvpView {

    private FrameLayout mRootView;
    private final List<MvpPresenter> mPresenters = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        return mRootView;
    }

    /**
     * 填充布局并绑定控件
     */
    protected void setView(int layoutId) {
        // Clearing first lets setView be called again to swap layouts. onCreateView must have run
        // already, or mRootView is null.
        mRootView.removeAllViews();
        View view = LayoutInflater.from(getActivity()).inflate(layoutId, mRootView, false);
        mRootView.addView(view);
        ButterKnife.bind(this, mRootView);
    }

    /**
     * 登记presenter，Fragment销毁时与view解绑
     */
    protected void addPresenter(MvpPresenter presenter) {
        mPresenters.add(presenter);
    }

    @Override
    public void onDestroy() {
        for (MvpPresenter presenter : mPresenters) {
            // Each registered presenter is detached; the list is then cleared so the same
            // presenters are not detached twice.
            presenter.detachView(false);
        }
        mPresenters.clear();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // A host that is not a BaseActivity, or a null getActivity() after detach, gets no loading
        // dialog because instanceof is false.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void showLoading(String msg) {
        showLoading();
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
