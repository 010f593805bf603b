/*
 * Lets the user pick either a place or a biology name and returns the choice to the calling screen
 * as an activity result. Typing is debounced by 300 ms, then searched on the active tab: places
 * through an asynchronous PoiSearch, names through BiologyNamePresenter. Both kinds of result feed
 * one RecyclerView adapter that picks a row layout by item type. Switching pages reruns the search
 * with the current text, and each result callback drops data meant for the other tab. Tapping a
 * row, the cancel button, or the keyboard's search key on empty text sets RESULT_OK and finishes.
 */
package com.pelledor.mvpframe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galsalix.common.a.c;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.BiologyEntity;
import com.pelledor.mvpframe.core.view.BiologySearchView;
import com.pelledor.mvpframe.fragment.BiologyFragment;
import com.pelledor.mvpframe.fragment.LocationFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.BiologyNamePresenter;

import io.reactivex.m;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, BiologySearchView {
    @BindView(R.id.mViewPager) ViewPager mViewPager;
    @BindView(R.id.ll_tab1) LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2) LinearLayout ll_tab2;
    @BindView(R.id.v_tab1) View v_tab1;
    @BindView(R.id.v_tab2) View v_tab2;
    @BindView(R.id.tv_tab1) TextView tv_tab1;
    @BindView(R.id.tv_tab2) TextView tv_tab2;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    @BindView(R.id.iv_clean) ImageView iv_clean;
    @BindView(R.id.et_lookup) EditText et_lookup;
    @BindView(R.id.rv_search_content) RecyclerView rv_search_content;
    @BindView(R.id.pb_waiting) ProgressBar pb_waiting;
    /**
     * Latest place search; getSearchPoi replaces it on each call and its listener compares against
     * it by identity.
     */
    private PoiSearch poiSearch;
    /**
     * One adapter shows both places and biology entries; whichever result callback runs last sets
     * its data.
     */
    private c mRvSearchAdapter;
    /**
     * Both fragments are created lazily by ViewPagerAdapter and reused afterwards.
     */
    private LocationFragment locationFragment;
    private BiologyFragment biologyFragment;
    private BiologyNamePresenter mBiologyPresenter;
    /**
     * Subscription to the text-change stream, kept so onDestroy can dispose it.
     */
    private io.reactivex.disposables.b searchDisposable;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        // init registers the text listener before mBiologyPresenter is created; debounced events
        // are delivered on the main thread at least 300 ms later, after initializeData has
        // returned.
        init();
        initAdapter();
        mBiologyPresenter = new BiologyNamePresenter(this);
        showKeyBoard();
    }

    private void showKeyBoard() {
        et_lookup.setFocusable(true);
        et_lookup.setFocusableInTouchMode(true);
        et_lookup.requestFocus();
        // Focus is taken at once, but the keyboard is requested 200 ms later from the Timer's own
        // background thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_lookup.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_lookup, 0);
            }
        }, 200);
    }

    private void init() {
        ll_tab1.setOnClickListener(noDoubleClickListener);
        ll_tab2.setOnClickListener(noDoubleClickListener);
        iv_clean.setOnClickListener(noDoubleClickListener);
        tv_cancel.setOnClickListener(noDoubleClickListener);

        et_lookup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed: it hides the keyboard and calls search; other
                // actions return false so default handling goes on.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideKeyBoard();
                        search();
                        return true;
                }
                return false;
            }
        });

        // search 300 ms after typing stops, on the main thread
        com.jakewharton.rxbinding2.a.b.a(et_lookup)
                .a(300L, TimeUnit.MILLISECONDS)
                .a(io.reactivex.android.b.a_2.a())
                .subscribe(new m<com.jakewharton.rxbinding2.a.c>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.b d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(com.jakewharton.rxbinding2.a.c charSequenceTextViewAfterTextChangeEvent) {
                        // The keyword is read from the field, not the event, and the active tab is
                        // taken from v_tab1's visibility, which setSelected keeps in step with the
                        // pager.
                        String keyword = et_lookup.getText().toString();
                        if (v_tab1.getVisibility() == View.VISIBLE) {
                            // Places are searched only for non-empty text, while the biology
                            // search runs even for an empty keyword.
                            if (!TextUtils.isEmpty(keyword)) {
                                getSearchPoi(keyword);
                            }
                        } else {
                            getSearchBiology(keyword);
                        }
                        // An empty field hides the list, so clearing the text leaves no old rows
                        // showing.
                        if (TextUtils.isEmpty(keyword)) {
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

    private void getSearchPoi(String keyword) {
        pb_waiting.setVisibility(View.VISIBLE);
        // Each call replaces poiSearch with a new search using empty city and type. Results arrive
        // in onPoiSearched, and only for the latest search.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        final PoiSearch search = new PoiSearch(SearchActivity.this, query);
        poiSearch = search;
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (search == poiSearch) {
                    SearchActivity.this.onPoiSearched(poiResult, i);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        // Runs asynchronously; only this search's listener can reach onPoiSearched, which hides
        // the progress bar.
        poiSearch.searchPOIAsyn();
    }

    private void getSearchBiology(String keyword) {
        pb_waiting.setVisibility(View.VISIBLE);
        mBiologyPresenter.searchBiology(keyword, et_lookup);
    }

    private void initAdapter() {
        // Rows are typed by class: PoiItem gets the place layout, BiologyEntity the biology
        // layout, and anything else 0.
        mRvSearchAdapter = new c<Object>() {
            @Override
            public int getViewResId(Object o) {
                if (o instanceof PoiItem) {
                    return R.layout.item_search_poi;
                } else if (o instanceof BiologyEntity) {
                    return R.layout.item_search_biology;
                }
                return 0;
            }

            @Override
            public void convert(com.galsalix.common.a.b holder, final Object item, int position, int layoutId) {
                if (item instanceof PoiItem) {
                    TextView tv_title = (TextView) holder.a(R.id.tv_title);
                    TextView tv_desc = (TextView) holder.a(R.id.tv_desc);
                    final PoiItem poiItem = (PoiItem) item;
                    tv_title.setText(poiItem.getTitle());
                    tv_desc.setText(poiItem.getSnippet());
                    holder.a().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            returnSearchPoi(poiItem);
                        }
                    });
                } else if (item instanceof BiologyEntity) {
                    TextView tv_name = (TextView) holder.a(R.id.tv_name);
                    TextView tv_name_en = (TextView) holder.a(R.id.tv_name_en);
                    BiologyEntity entity = (BiologyEntity) item;
                    tv_name.setText(entity.getChineseName());
                    tv_name_en.setText(entity.getAcceptName());
                    holder.a().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // The name is read again from the item on tap; returnSearchBiology
                            // ignores an empty name, so such a row does nothing.
                            returnSearchBiology(((BiologyEntity) item).getChineseName());
                        }
                    });
                }
            }
        };
        rv_search_content.setLayoutManager(new LinearLayoutManager(this));
        com.galsalix.common.b.a_2.a(this)
                .a(R.color.color_BCBCBC, R.dimen.dp720_0_5)
                .a().a(rv_search_content);
        rv_search_content.setAdapter(mRvSearchAdapter);
        // The pager adapter stores each page fragment in a field. onPoiSearched and resultSucc
        // check the pager's current item.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));

        // Tab clicks and swipes both reach onPageSelected, which restyles the tabs and reruns the
        // search.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * setCurrentItem fires onPageSelected when the page changes, so setSelected then runs twice;
     * the call here also restyles when the page is already current.
     */
    private void clickTab(int currentItem) {
        mViewPager.setCurrentItem(currentItem);
        setSelected(currentItem);
    }


    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.ll_tab1:
                    clickTab(0);
                    break;
                case R.id.ll_tab2:
                    clickTab(1);
                    break;
                case R.id.iv_clean:
                    // Clearing the text fires the debounced text listener, which hides the list.
                    et_lookup.setText("");
                    break;
                case R.id.tv_cancel:
                    // Cancel also returns RESULT_OK, but with an Intent carrying no extras.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    ViewPager.f onPageChangeListener = new ViewPager.f() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        // Reruns the search for the newly shown page with the current text, e.g. typing "oak" on
        // the place tab and swiping to page 1 searches biology names for "oak"; empty text only
        // restyles.
        @Override
        public void onPageSelected(int i) {
            setSelected(i);
            String keyword = et_lookup.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            if (i == 0) {
                getSearchPoi(keyword);
            } else if (i == 1) {
                getSearchBiology(keyword);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Only pages 0 and 1 are styled; the v_tab1 visibility set here is what the text listener
     * reads as the active tab.
     */
    private void setSelected(int i) {
        switch (i) {
            case 0:
                v_tab1.setVisibility(View.VISIBLE);
                v_tab2.setVisibility(View.INVISIBLE);
                tv_tab1.setTextColor(getResources().getColorStateList(R.color.color_5B925B));
                tv_tab2.setTextColor(getResources().getColorStateList(R.color.color_333333));
                et_lookup.setHint("查找 位置");
                break;
            case 1:
                v_tab1.setVisibility(View.INVISIBLE);
                v_tab2.setVisibility(View.VISIBLE);
                tv_tab1.setTextColor(getResources().getColorStateList(R.color.color_333333));
                tv_tab2.setTextColor(getResources().getColorStateList(R.color.color_5B925B));
                et_lookup.setHint("查找 生物");
                break;
        }
    }

    /**
     * Empty names are ignored; otherwise the name goes back under "biology" and the screen closes.
     */
    public void returnSearchBiology(String biology) {
        if (TextUtils.isEmpty(biology)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("biology", biology);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null item is ignored; otherwise the whole PoiItem goes back under "location".
     */
    public void returnSearchPoi(PoiItem poiItem) {
        if (poiItem == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("location", poiItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        pb_waiting.setVisibility(View.INVISIBLE);
        // The progress bar is hidden first. Results are then dropped while the place tab is not
        // selected.
        if (mViewPager.getCurrentItem() != 0) {
            return;
        }
        // Any status other than 1000, or a null result, hides the list.
        if (i != 1000 || poiResult == null) {
            rv_search_content.setVisibility(View.GONE);
            return;
        }
        // A result with no points hides the list instead of showing an empty one.
        if (poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            rv_search_content.setVisibility(View.VISIBLE);
            mRvSearchAdapter.setDatas(poiResult.getPois());
        } else {
            rv_search_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void resultSucc(List<BiologyEntity> entityList, View notifyView) {
        pb_waiting.setVisibility(View.INVISIBLE);
        // Hides the progress bar, then drops results while the biology tab is not selected.
        if (mViewPager.getCurrentItem() != 1) {
            return;
        }
        // A null or empty list hides the list; otherwise the shared adapter's data is replaced
        // with the names.
        if (entityList != null && entityList.size() > 0) {
            rv_search_content.setVisibility(View.VISIBLE);
            mRvSearchAdapter.setDatas(entityList);
        } else {
            rv_search_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void resultFail(String errorCode) {
        // The progress bar is hidden on either tab, but the list is hidden only while the biology
        // tab is showing.
        pb_waiting.setVisibility(View.INVISIBLE);
        if (mViewPager.getCurrentItem() == 1) {
            rv_search_content.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the text-change subscription so no debounced search runs against a destroyed
        // screen.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }

    private void search() {
        // Only empty text ends the screen here, returning "isAll" true; with text, the search key
        // just hides the keyboard and leaves results to the debounced search.
        if (TextUtils.isEmpty(et_lookup.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("isAll", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * getItem builds each fragment once and keeps it in the activity's fields; position 0 gives
     * LocationFragment and any other position BiologyFragment, each with its position under
     * "index".
     */
    public class ViewPagerAdapter extends p {

        public ViewPagerAdapter(l fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            if (position == 0) {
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
            // Two pages, matching tabs 0 and 1.
            return 2;
        }
    }
}
