/*
 * Shows popular species as tappable tags and offers a live name search whose matches appear in a
 * list; tapping a tag or a match opens BaikeActivity for that Chinese name. The tags come from
 * HotPresenter, and its result builds the tag adapter. Text changes in the search box feed
 * BiologyNamePresenter, whose results refill the list. The search subscription is kept so
 * onDestroy can dispose it.
 */
package com.pelledor.mvpframe.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.a.c;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.adapter.BiologyNameAdapter;
import com.pelledor.mvpframe.bean.BiologyEntity;
import com.pelledor.mvpframe.bean.FindEntity;
import com.pelledor.mvpframe.bean.HotBean;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.core.view.BiologySearchView;
import com.pelledor.mvpframe.core.view.HotView;
import com.pelledor.mvpframe.presenter.BiologyNamePresenter;
import com.pelledor.mvpframe.presenter.HotPresenter;
import com.pelledor.mvpframe.util.KeyboardUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.m;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 热门搜索
 */
public class HotBiologyActivity extends BaseActivity implements BiologySearchView, HotView {

    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.et_input)
    EditText searchBox;
    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;
    private BiologyNamePresenter allBiologyPresenter;
    private BiologyNameAdapter mStoreAdapter;
    private String searchString;
    private io.reactivex.disposables.b searchDisposable;
    /**
     * List shared with mStoreAdapter; resultSucc refills it in place rather than replacing it.
     */
    private List<BiologyEntity> lists;
    private HotPresenter hotPresenter;
    /**
     * Built only after the hot results arrive, around whatever tagList holds at that point.
     */
    private com.zhy.view.flowlayout.a_2<HotResult> tagAdapter;
    private List<HotResult> tagList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_baike_biology;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("生物百科");
        // init runs first so the list and its adapter exist before any search result arrives.
        init();
        initListener();
        hotPresenter = new HotPresenter(this);
        allBiologyPresenter = new BiologyNamePresenter(this);
        startHotRequest();
    }

    private void startHotRequest() {
        HotBean bean = new HotBean();
        bean.setVcode();
        hotPresenter.request(bean, false);
    }

    private void init() {
        lists = new ArrayList<>();
        // Clicking an item opens the encyclopedia page for the entry's Chinese name.
        mStoreAdapter = new BiologyNameAdapter(this, R.layout.item_search_biology, lists) {
            @Override
            public void itemClick(BiologyEntity item) {
                startBaike(item.getChineseName());
            }
        };
        listview.setAdapter(mStoreAdapter);
    }

    private void initAdapter() {
        // A new adapter is built on each hot result. The click listener reads the tagList field,
        // so positions match the list the adapter was built with.
        tagAdapter = new com.zhy.view.flowlayout.a_2<HotResult>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, HotResult bean) {
                TextView tv = (TextView) LayoutInflater.from(HotBiologyActivity.this).inflate(R.layout.item_tab_biology,
                        id_flowlayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        };
        id_flowlayout.setAdapter(tagAdapter);
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.b() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                startBaike(tagList.get(position).getName());
                return false;
            }
        });
    }

    private void initListener() {
        KeyboardUtil.showKeyboard(searchBox);
        attachSearch();
    }

    private void startBaike(String name) {
        FindEntity item = new FindEntity();
        item.setSpecies_cn(name);
        BaikeActivity.startFindResultActivity(this, item);
    }

    /**
     * Each text-change event reads the current box text. Non-empty text shows the progress bar and
     * starts a search for it; empty text hides the result list.
     */
    private void attachSearch() {
        com.jakewharton.rxbinding2.a.b.a(searchBox)
                .a(300, TimeUnit.MILLISECONDS)
                .a(io.reactivex.android.b.a_2.a())
                .subscribe(new m<c>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.b d) {
                        // Kept so onDestroy can stop the stream.
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(c textViewAfterTextChangeEvent) {
                        searchString = searchBox.getText().toString();
                        if (!TextUtils.isEmpty(searchString)) {
                            pb_waiting.setVisibility(View.VISIBLE);
                            allBiologyPresenter.searchBiology(searchString, searchBox);
                        } else {
                            listview.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    @Override
    public void resultSucc(List<BiologyEntity> result, View view) {
        pb_waiting.setVisibility(View.INVISIBLE);
        lists.clear();
        lists.addAll(result);
        mStoreAdapter.updateListView(lists);
        listview.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void resultFail(String msg) {

    }

    @Override
    public void resultSucc(HotList result) {
        // Replaces the tag list with the server data and rebuilds the adapter around it.
        tagList = result.getData();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }
}
