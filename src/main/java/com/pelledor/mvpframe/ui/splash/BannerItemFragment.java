/*
 * Shows one page of a three-page guide, choosing background, text and center images from the
 * "index" argument; any index other than 0 or 1 gets the last page's images and a touch handler
 * that leaves the guide for the login screen. The view fields are filled by
 * BannerItemFragment_ViewBinding, and onActivityCreated calls setView with the layout before
 * initData, which uses those fields.
 */
package com.pelledor.mvpframe.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.ui.login.LoginActivity;
import com.pelledor.mvpframe.util.PrefUtils;

public class BannerItemFragment extends BaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_baner);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments nothing is set, so the views keep whatever the layout gives them.
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so arguments without "index" show the
            // first page.
            int index = bundle.getInt("index");
            if (index == 0) {
                rl_root_view.setBackgroundResource(R.mipmap.splash02_bg);
                iv_text.setBackgroundResource(R.mipmap.splash02_text);
                iv_center.setBackgroundResource(R.mipmap.splash02_center);
            } else if (index == 1) {
                rl_root_view.setBackgroundResource(R.mipmap.splash03_bg);
                iv_text.setBackgroundResource(R.mipmap.splash03_text);
                iv_center.setBackgroundResource(R.mipmap.splash03_center);
            } else {
                rl_root_view.setBackgroundResource(R.mipmap.splash04_bg);
                iv_text.setBackgroundResource(R.mipmap.splash04_text);
                iv_center.setBackgroundResource(R.mipmap.splash04_center);
                rl_root_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only the press starts navigation; later move or up events of the same
                        // gesture do nothing.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            //曾经已经进入过导航页面
                            PrefUtils.setPrefBoolean(getActivity(), "isFirst", false);
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            //关闭当前页面
                            getActivity().finish();
                        }
                        /**
                         * true事件不会再向下层传递，只有自己消化。 return true;
                         * false:往下传递，传给下一个执行触摸事件的View
                         */
                        return true;
                    }
                });
            }
        }
    }

    @BindView(R.id.iv_text)
    ImageView iv_text;
    @BindView(R.id.iv_center)
    ImageView iv_center;
    @BindView(R.id.rl_root_view)
    View rl_root_view;
}
