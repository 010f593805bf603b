/*
 * Shows the guide as a BannerView holding three NavigationEntity items with indexes 0 to 2. A
 * callback draws each page from its index with the same image choice as BannerItemFragment, but
 * sets the text and center images as image content and also shows iv_start on the last page.
 * initializeData sets the header, then initView sets the callback and then passes the list.
 */
package com.pelledor.mvpframe.ui.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.NavigationEntity;
import com.pelledor.mvpframe.ui.login.LoginActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.bv_banner)
    BannerView bv_banner;

    @Override
    protected int getLayout() {
        return R.layout.activity_banner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        initView();
        initAdapter();
    }

    private void initView() {

        bv_banner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<NavigationEntity>() {
            @Override
            public void drawView(View parent, NavigationEntity data) {
                // Views are looked up in the parent handed to each page rather than bound as
                // fields, since every page has its own copy.
                View rl_root_view = parent.findViewById(R.id.rl_root_view);
                ImageView iv_text = parent.findViewById(R.id.iv_text);
                ImageView iv_center = parent.findViewById(R.id.iv_center);
                ImageView iv_start = parent.findViewById(R.id.iv_start);
                int index = data.getIndex();
                if (index == 0) {
                    rl_root_view.setBackgroundResource(R.mipmap.splash02_bg);
                    iv_text.setImageResource(R.mipmap.splash02_text);
                    iv_center.setImageResource(R.mipmap.splash02_center);
                } else if (index == 1) {
                    rl_root_view.setBackgroundResource(R.mipmap.splash03_bg);
                    iv_text.setImageResource(R.mipmap.splash03_text);
                    iv_center.setImageResource(R.mipmap.splash03_center);
                } else {
                    // Index 2 and any other value take this branch, so only the last page shows
                    // iv_start and reacts to clicks.
                    rl_root_view.setBackgroundResource(R.mipmap.splash04_bg);
                    iv_text.setImageResource(R.mipmap.splash04_text);
                    iv_center.setImageResource(R.mipmap.splash04_center);
                    iv_start.setVisibility(View.VISIBLE);
                    rl_root_view.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // Unlike BannerItemFragment this path writes no "isFirst" flag;
                            // SplashActivity already clears it before opening the guide.
                            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                            startActivity(intent);
                            //关闭当前页面
                            finish();
                        }
                    });
                }
            }
        });
        bv_banner.setImgUrlData(getNavigationList());
    }

    private ArrayList<NavigationEntity> getNavigationList() {
        ArrayList<NavigationEntity> list = new ArrayList<>();
        // Exactly three entries, one for each branch in drawView.
        for (int i = 0; i < 3; i++) {
            NavigationEntity entity = new NavigationEntity(i);
            list.add(entity);
        }
        return list;
    }

    private void initAdapter() {

    }

}
