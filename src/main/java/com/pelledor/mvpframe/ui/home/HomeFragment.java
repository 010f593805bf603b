/*
 * Shows the home screen: a banner whose items display a news entry's picture and publisher and
 * open its URL in a web view when tapped, plus menu entries that ask the host MainActivity to show
 * a second-level menu. When the activity is created, it sets the layout, configures the banner and
 * the click listeners, and then creates a NewsPresenter. It then asks that presenter for the home
 * news list, and results come back through the NewsView callbacks.
 */
package com.pelledor.mvpframe.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.NewsEntity;
import com.pelledor.mvpframe.bean.enums.SecondMenuType;
import com.pelledor.mvpframe.core.view.NewsView;
import com.pelledor.mvpframe.presenter.NewsPresenter;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.web.ComWebViewActivity;

import java.util.List;

public class HomeFragment extends BaseFragment implements NewsView {
    @BindView(R.id.ll_record)
    View llRecord;
    @BindView(R.id.ll_encyclopedia)
    View llEncyclopedia;
    @BindView(R.id.ll_project)
    View llProject;
    @BindView(R.id.ll_momment)
    View llMomment;
    @BindView(R.id.bv_banner)
    BannerView bv_banner;
    @BindView(R.id.ll_news_container)
    LinearLayout llNewsContainer;
    /**
     * Created in onActivityCreated; getHomeBanner calls through this field, so it must not run
     * before the presenter exists.
     */
    private NewsPresenter mNewsPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init and initListener come after this call and use the view fields bound to this layout,
        // so the layout must be set first.
        setView(R.layout.fragment_home);
        init();
        initListener();
        // Built before getHomeBanner, which reaches the presenter through mNewsPresenter.
        mNewsPresenter = new NewsPresenter(this);
        getHomeBanner();
    }

    private void init() {
        // Banner items are drawn by this callback rather than by the banner itself, with
        // NewsEntity as the item model.
        bv_banner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<NewsEntity>() {

            @Override
            public void drawView(View itemView, final NewsEntity model) {
                ImageView ivBannerImg = itemView.findViewById(R.id.iv_banner_img);
                TextView tvBannerAuthor = itemView.findViewById(R.id.tv_banner_author);
                GlideImageLoadUtils.loadImage(ivBannerImg, model.getPic());
                // The publisher name is shown after a fixed source prefix.
                tvBannerAuthor.setText("源自：" + model.getPublisher());
                // model is final so this listener can capture it and open that entry's URL on tap.
                itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        ComWebViewActivity.startWebView(getActivity(), model.getUrl());
                    }
                });
            }
        });
    }

    private void initListener() {
        // Each menu handler casts the host to MainActivity, so this fragment must be hosted by
        // that activity or the click throws ClassCastException.
        llRecord.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_ROCORD);
            }
        });
        llProject.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_PROJECT);
            }
        });
        llMomment.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
            }
        });
        llEncyclopedia.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_ENCYCLOPEDIA);
            }
        });
    }


    private void getHomeBanner() {
        mNewsPresenter.getHomeNewsList(true);
    }

    @Override
    public void newsListSuc(List<NewsEntity> newsList, String hint, boolean refresh) {
    }

    private void addNewsView(List<NewsEntity> newsList) {
        // Appends one row per entry to the container in list order; an empty list adds nothing,
        // and rows already present stay.
        for (NewsEntity news : newsList) {
            // Inflated with no parent, so the XML layout params of the root are not applied; full
            // width and wrapped height are set explicitly before the row is added.
            View newsView = View.inflate(getActivity(), R.layout.item_home_news_lay, null);
            showNewsView(newsView, news);
            newsView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            llNewsContainer.addView(newsView);
        }
    }

    /**
     * Fills the row's logo, title, description and publisher from the entry, and makes a tap on
     * the row open the entry's URL in ComWebViewActivity.
     */
    private void showNewsView(View view, final NewsEntity news) {
        ImageView ivNewsLogo = view.findViewById(R.id.iv_news_logo);
        TextView tvNewsTitle = view.findViewById(R.id.tv_news_title);
        TextView tvNewsDesc = view.findViewById(R.id.tv_news_desc);
        TextView tvNewsAuthor = view.findViewById(R.id.tv_news_author);
        GlideImageLoadUtils.loadImage(ivNewsLogo, news.getPic());
        tvNewsTitle.setText(news.getTitle());
        tvNewsDesc.setText(news.getDesc());
        tvNewsAuthor.setText(news.getPublisher());
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ComWebViewActivity.startWebView(getActivity(), news.getUrl());
            }
        });
    }
}
