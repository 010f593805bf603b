/*
 * Search screen with a place tab and a name tab that share one input box and one result list. The
 * selected tab is read from which underline view, v_tab1 or v_tab2, is visible. Debounced text
 * changes start either an AMap POI search or a name search through BiologyNamePresenter. Each
 * result callback drops data that belongs to the other tab. Picking a result posts a
 * MapSearchEvent on EventBus with type 1 for a place or type 2 for a name and closes the screen,
 * and cancel posts type 3. A ViewPager holding LocationFragment and BiologyFragment stays in step
 * with the tabs, and every page change reruns the current query for the new tab.
 */
package com.pelledor.mvpframe.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.event.MapSearchEvent;
import com.pelledor.mvpframe.ui.record.LocationFragment;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.presenter.BiologyNamePresenter;
import com.mirevio.reslibrary.view.BiologySearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, BiologySearchView {


    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.et_lookup)
    EditText et_lookup;
    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;

    @BindView(R.id.rv_search_content)
    RecyclerView rv_search_content;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;


    @BindView(R.id.v_tab1)
    View v_tab1;

    @BindView(R.id.v_tab2)
    View v_tab2;

    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;


    private LocationFragment locationFragment;
    private BiologyFragment biologyFragment;

    private PoiSearch poiSearch;
    private RvManyLayoutAdapter mRvSearchAdapter;
    private BiologyNamePresenter mBiologyPresenter;
    private Disposable searchDisposable;


    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();

        init();
        initAdapter();

        // Created after init has subscribed. The subscription's first, empty emission arrives only
        // after the 300 ms debounce and makes no presenter call.
        mBiologyPresenter = new BiologyNamePresenter(this);

        showKeyBoard();
    }


    private void init() {

        ll_tab1.setOnClickListener(noDoubleClickListener);
        ll_tab2.setOnClickListener(noDoubleClickListener);
        iv_clean.setOnClickListener(noDoubleClickListener);
        tv_cancel.setOnClickListener(noDoubleClickListener);

        // The keyboard search action only hides the keyboard and consumes the action. Other
        // actions return false so default handling runs.
        et_lookup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();

                    return true;
                }

                return false;
            }
        });

        // RxJava's debounce emits on the computation scheduler, so observeOn brings results back
        // to the main thread before views are touched. The disposable is stored for onDestroy.
        RxTextView.textChangeEvents(et_lookup)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent searchEvent) {

                        String searchString = et_lookup.getText().toString();
                        // On the place tab any non-empty text searches, so "a" queries AMap. On
                        // the name tab "a" does nothing and "ab" searches.
                        if (v_tab1.getVisibility() == View.VISIBLE) {
                            if (!TextUtils.isEmpty(searchString)) {
                                getSearchPoi(searchString);
                            }

                        } else {
                            if (searchString.length() >= 2) {
                                getSearchBiology(searchString);
                            }

                        }

                        // Only empty text hides the list. A one-character query on the name tab
                        // leaves the earlier results showing.
                        if (TextUtils.isEmpty(searchString)) {
                            rv_search_content.setVisibility(View.GONE);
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

    /**
     * One listener serves four views and switches on the clicked view's id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {

            switch (view.getId()) {
                case R.id.tv_cancel:
                    MapSearchEvent searchEvent = new MapSearchEvent();
                    // The event is posted before finish, so subscribers learn the search was
                    // cancelled.
                    searchEvent.setType(3);
                    EventBus.getDefault().post(searchEvent);

                    finish(); //结束

                    break;

                case R.id.iv_clean:
                    // Clearing the box fires a text change, so the list is hidden 300 ms later by
                    // the subscription.
                    et_lookup.setText("");
                    break;

                case R.id.ll_tab1:
                    clickTab(0);

                    break;

                case R.id.ll_tab2:
                    clickTab(1);

                    break;
            }
        }
    };

    //查找全部
    private void search() {
        if (TextUtils.isEmpty(et_lookup.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("isAll", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A null item is ignored. Otherwise a type 1 event carries the POI and the screen closes.
     */
    public void returnSearchPoi(PoiItem poiItem) {
        if (poiItem == null) {
            return;
        }

        MapSearchEvent searchEvent = new MapSearchEvent();
        searchEvent.setType(1);
        searchEvent.setPoiItem(poiItem);
        EventBus.getDefault().post(searchEvent);

        finish();

    }

    /**
     * An empty name is ignored. Otherwise a type 2 event carries the Chinese name and the screen
     * closes.
     */
    public void returnSearchBiology(String name) {
        if (TextUtils.isEmpty(name))
            return;

        MapSearchEvent searchEvent = new MapSearchEvent();
        searchEvent.setType(2);
        searchEvent.setName(name);
        EventBus.getDefault().post(searchEvent);

        finish();

    }


    private void initAdapter() {

        // The row layout is picked from the item's runtime type. Places and names share this
        // adapter, and any other type gets 0.
        mRvSearchAdapter = new RvManyLayoutAdapter<Object>() {
            @Override
            public int getViewResId(Object data) {
                if (data instanceof PoiItem) {

                    return R.layout.item_search_poi;
                } else if (data instanceof BiologyEntity) {

                    return R.layout.item_search_biology;
                }

                return 0;
            }

            @Override
            public void convert(RvBaseHolder myHolder, Object o, int position, int size) {

                if (o instanceof PoiItem) { // 位置

                    TextView tv_title = (TextView) myHolder.getView(R.id.tv_title);
                    TextView tv_desc = (TextView) myHolder.getView(R.id.tv_desc);

                    PoiItem poiItem = (PoiItem) o;
                    tv_title.setText(poiItem.getTitle());
                    tv_desc.setText(poiItem.getSnippet());

                    // The listener is set again on every bind, so a recycled row always returns
                    // the item it now shows.
                    myHolder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            returnSearchPoi(poiItem);
                        }
                    });


                } else if (o instanceof BiologyEntity) { // 生物

                    TextView tv_name = (TextView) myHolder.getView(R.id.tv_name);
                    TextView tv_name_en = (TextView) myHolder.getView(R.id.tv_name_en);

                    BiologyEntity biologyEntity = (BiologyEntity) o;
                    tv_name.setText(biologyEntity.getChineseName());
                    tv_name_en.setText(biologyEntity.getAcceptName());

                    myHolder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            BiologyEntity biologyEntity = (BiologyEntity) o;

                            returnSearchBiology(biologyEntity.getChineseName());
                        }
                    });
                }

            }
        };


        rv_search_content.setLayoutManager(new LinearLayoutManager(this));
        DividerFactory.builder(this).setSpaceColor(R.color.color_BCBCBC, R.dimen.dp720_0_5).buildLinearDivider().addTo(rv_search_content);
        rv_search_content.setAdapter(mRvSearchAdapter);


        // The page listener keeps the tab look and the current query in step when the user swipes.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(onPageChangeListener);

    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // After a swipe the current text is searched again for the new tab. With "公园" typed,
            // moving to page 1 sends a name search. Empty text only switches the tab.
            setSelected(i);

            String searcString = et_lookup.getText().toString();
            if (TextUtils.isEmpty(searcString)) return;

            if (i == 0) { //位置
                getSearchPoi(searcString);
            } else if (i == 1) { //生物
                getSearchBiology(searcString);
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // Each page gets its position as the "index" argument.
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            if (i == 0) {
                // Fragments are cached in activity fields, so each position always returns the
                // same instance.
                if (locationFragment == null) {
                    locationFragment = new LocationFragment();
                    locationFragment.setArguments(bundle);
                }

                return locationFragment;
            } else {

                if (biologyFragment == null) {
                    biologyFragment = new BiologyFragment();
                    biologyFragment.setArguments(bundle);
                }

                return biologyFragment;
            }
        }

        @Override
        public int getCount() {
            // Two pages: position 0 is the place page and any other position is the name page.
            return 2;
        }
    }

    //点击tab
    private void clickTab(int index) {

        // setCurrentItem fires onPageSelected only when the page really changes, so setSelected is
        // also called here to keep the tab state right when the same tab is tapped.
        mViewPager.setCurrentItem(index);
        setSelected(index);

    }

    /**
     * The visibility set here is what the search and result callbacks read to tell the active tab.
     * Index values other than 0 and 1 change nothing.
     */
    private void setSelected(int i) {
        switch (i) {
            case 0: //位置
                v_tab1.setVisibility(View.VISIBLE);
                v_tab2.setVisibility(View.INVISIBLE);
                tv_tab1.setTextColor(getResources().getColorStateList(R.color.color_5B925B));
                tv_tab2.setTextColor(getResources().getColorStateList(R.color.color_333333));
                et_lookup.setHint("查找 位置");
                break;
            case 1://生物
                v_tab1.setVisibility(View.INVISIBLE);
                v_tab2.setVisibility(View.VISIBLE);
                tv_tab1.setTextColor(getResources().getColorStateList(R.color.color_333333));
                tv_tab2.setTextColor(getResources().getColorStateList(R.color.color_5B925B));
                et_lookup.setHint("查找 生物");
                break;
        }
    }

    /**
     * 搜索地点
     *
     * @param search
     */
    private void getSearchPoi(String search) {

        // A new PoiSearch is built for every query. Results arrive in onPoiSearched, and only for
        // the latest search.
        pb_waiting.setVisibility(View.VISIBLE);
        //构造 PoiSearch 对象，并设置监听
        PoiSearch.Query query = new PoiSearch.Query(search, "", "");
        // AMap's checked construction error is rethrown unchecked and escapes to the caller.
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        // Captured per request. If "公园" is still loading when "公园路" starts, the field now points
        // to the newer search, and the older reply fails the check and is dropped.
        final PoiSearch latest = poiSearch;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                if (latest == poiSearch) {
                    SearchActivity.this.onPoiSearched(result, code);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * 搜索生物
     *
     * @param search
     */
    private void getSearchBiology(String search) {

        // Repeats the two-character rule so the page-change path keeps it too.
        if (search.length() < 2) return;
        pb_waiting.setVisibility(View.VISIBLE);
        // The input box is passed as the view argument and comes back in resultSucc.
        mBiologyPresenter.searchBiology(search, et_lookup);
    }


    @Override
    public void onPoiSearched(PoiResult result, int code) {
        //解析result获取POI信息
        pb_waiting.setVisibility(View.INVISIBLE);

        // The spinner is hidden before this check, so dropping results while the place tab is not
        // selected does not leave it spinning.
        if (v_tab1.getVisibility() != View.VISIBLE) return;

        // A non-success code or a null result hides the list.
        if (code != AMapException.CODE_AMAP_SUCCESS || result == null) {
            rv_search_content.setVisibility(View.GONE);
            return;
        }

        // setDatas replaces the list contents. A result with no POIs hides the list.
        if (result.getPois() != null && result.getPois().size() > 0) {

            rv_search_content.setVisibility(View.VISIBLE);
            mRvSearchAdapter.setDatas(result.getPois());

        } else {
            rv_search_content.setVisibility(View.GONE);

        }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void resultFail(String err) {

    }

    @Override
    public void resultSucc(List<BiologyEntity> biologyEntityList, View v) {

        pb_waiting.setVisibility(View.INVISIBLE);
        // Name results are ignored while the name tab is not selected.
        if (v_tab2.getVisibility() != View.VISIBLE) return;

        // A null or empty list hides the result view. Otherwise it replaces the rows shown.
        if (biologyEntityList != null && biologyEntityList.size() > 0) {

            rv_search_content.setVisibility(View.VISIBLE);
            mRvSearchAdapter.setDatas(biologyEntityList);

        } else {
            rv_search_content.setVisibility(View.GONE);

        }

    }


    @Override
    protected void onDestroy() {
        // Ends the text-change subscription so it stops reading et_lookup after the activity is
        // gone.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    private void showKeyBoard() {
        // Focus is requested first so the soft keyboard has a target.
        et_lookup.setFocusable(true);
        et_lookup.setFocusableInTouchMode(true);
        et_lookup.requestFocus();

        // The keyboard is shown after 200 ms. The TimerTask runs on the Timer's own thread, not
        // the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) et_lookup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_lookup, 0);
            }

        }, 200);
    }


}
