/*
 * A photo-screen fragment that logs two lifecycle steps, then sets its layout once the host
 * activity is created and runs init afterwards; tv_tab2 is assigned and cleared by
 * PhotographFragment_ViewBinding.
 */
package com.pelledor.mvpframe.ui.camera;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.Logger;

/**
 * 该页面功能：拍照界面
 */
public class PhotographFragment extends BaseFragment {
    /**
     * Tag for both Logger.d calls below; it is used exactly as written.
     */
    private static final String TAG = "ThirdFragment";

    /**
     * Package-private, so the binding class in this package can assign and null it.
     */
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;

    /**
     * Only logs. The layout is given in onActivityCreated through setView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // init runs only after setView, so any view work added to init comes after the layout is
        // given.
        setView(R.layout.fragment_potograph);
        init();
    }

    private void init() {

    }

}
