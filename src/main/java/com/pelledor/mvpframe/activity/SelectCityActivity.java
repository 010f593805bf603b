/*
 * Shows a name list sorted by first letter with a letter side bar, loaded through
 * AllBiologyPresenter, and filters it as the user types. Tapping an entry sends its Chinese name
 * to SearchPresenter, and searchSucc returns the result to the caller and finishes. Every edit of
 * the search box cancels any unfinished SearchListTask and starts a new one. The task's
 * onPostExecute swaps the list adapter and sets filterList and inSearchMode together. The item
 * click picks filterList or lists from inSearchMode, so the flag has to match the adapter on
 * screen.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.adapter.CityListAdapter;
import com.pelledor.mvpframe.bean.AllBiologyBean;
import com.pelledor.mvpframe.bean.AllBiologyList;
import com.pelledor.mvpframe.bean.AllBiologyResult;
import com.pelledor.mvpframe.bean.SearchBean;
import com.pelledor.mvpframe.bean.SearchList;
import com.pelledor.mvpframe.core.view.AllBiologyView;
import com.pelledor.mvpframe.core.view.SearchView;
import com.pelledor.mvpframe.listener.NoDoubleOnItemClickListener;
import com.pelledor.mvpframe.presenter.AllBiologyPresenter;
import com.pelledor.mvpframe.presenter.SearchPresenter;
import com.pelledor.mvpframe.util.CharacterParser;
import com.pelledor.mvpframe.util.FirstLetterUtil;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class SelectCityActivity extends BaseActivity implements TextWatcher,AllBiologyView,SearchView {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.lv_side_bar)
    SideBar mSideBar;
    @BindView(R.id.tv_current_section_index)
    TextView tvCurrentSectionIndex;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.et_input)
    EditText searchBox;
    /**
     * Full list from the presenter. resultSucc clears and refills it in place, so the adapter
     * built in init keeps seeing the same list object.
     */
    private List<AllBiologyResult> lists;
    private CityListAdapter mStoreAdapter;
    /**
     * Matches from the latest finished search, replaced by each task's own list rather than
     * modified.
     */
    private List<AllBiologyResult> filterList;
    /**
     * True while the list view shows filterList; set only in onPostExecute, together with the
     * adapter swap.
     */
    private boolean inSearchMode = false;
    /**
     * Latest search task; an unfinished one is cancelled before the next one starts.
     */
    private SearchListTask curSearchTask = null;

    private String searchString;
    private AllBiologyPresenter allBiologyPresenter ;
    private SearchPresenter searchPresenter;
    @Override
    protected int getLayout() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        init();
        initListener();

        allBiologyPresenter = new AllBiologyPresenter(this);
        AllBiologyBean allBiologyBean = new AllBiologyBean();
        allBiologyBean.setVcode();
        allBiologyPresenter.request(allBiologyBean);

        // Created after the list request; it is first used on an item click.
        searchPresenter = new SearchPresenter(this);

    }
    private void init() {
        filterList = new ArrayList<>();
        lists = new ArrayList<>();
        mStoreAdapter = new CityListAdapter(this, R.layout.item_list_city, lists);
        mSideBar.setTextView(tvCurrentSectionIndex);
        listview.setAdapter(mStoreAdapter);
    }
    private void initData(){

        for (AllBiologyResult s : lists) {
            String cityName = s.getName();
            if(TextUtils.isEmpty(cityName)){
                cityName = "未知";
                s.setChinesename("未知");
            }
            // The helper's result for the name, with "" as second argument, is stored as the spell
            // name. The uppercased first char of that same result becomes the first letter used
            // for sorting and the side bar. Entries without a name are given "未知" first so there
            // is text to convert.
            s.setSpellName(com.a.a.a.b.a(cityName,""));
            s.setFirstLetter(com.a.a.a.b.a(cityName,"").toUpperCase().charAt(0));
        }

        // Collections.sort is stable, so entries that share a first letter keep the order in which
        // the presenter delivered them.
        Collections.sort(lists, new StoreComparator());
        mStoreAdapter.updateListView(lists);
    }

    private void initListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 is treated as no match, and the list is not scrolled.
                int position = mStoreAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });

        listview.setOnItemClickListener(noDoubleOnItemClickListener);
        searchBox.addTextChangedListener(this);

    }
    NoDoubleOnItemClickListener noDoubleOnItemClickListener = new NoDoubleOnItemClickListener() {
        @Override
        public void onNoDoubleClick(AdapterView<?> adapterView, View view, int i, long id) {
            // i is a position in whichever list backs the current adapter; e.g. after a search
            // with two hits, i is 0 or 1 and indexes filterList.
            List<AllBiologyResult> list = inSearchMode? filterList:lists;
            SearchBean searchBean = new SearchBean();
            searchBean.setName(list.get(i).getChinesename());
            searchBean.setVcode();
            searchPresenter.request(searchBean);
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Trimmed, so input made only of spaces counts as empty and brings back the full list.
        searchString = editable.toString().trim();
        if (TextUtils.isEmpty(searchString)) {
            tv_message.setVisibility(View.GONE);
        }
        // cancel(true) keeps an outdated task's onPostExecute from running, so a slower older
        // search cannot overwrite a newer result.
        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                curSearchTask.cancel(true); //如果Task还在运行，则先取消它
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        curSearchTask = new SearchListTask();
        curSearchTask.execute(searchString);



    }

    @Override
    public void resultSucc(AllBiologyList list) {
        // Refills in place instead of replacing the list, so the adapter and the search tasks read
        // the same object.
        lists.clear();
        lists.addAll(list.getData());
        initData();
    }

    @Override
    public void resultFail(String msg) {

    }

    @Override
    public void searchSucc(SearchList list) {
        // An empty result is still returned to the caller; the toast only informs the user.
        if(list.getSearchBeans().size() == 0){
            Toasts.showToastShort("没有搜索到记录");
        }
        Intent intent = new Intent();
        // The key is SearchList's canonical class name, and the caller must use the same key to
        // read the result.
        intent.putExtra(SearchList.class.getCanonicalName(),list);
        setResult(RESULT_OK,intent);
        finish();

    }

    @Override
    public void searchFail(String msg) {

    }


    //按首字母排序
    class StoreComparator implements Comparator<AllBiologyResult> {

        @Override
        public int compare(AllBiologyResult o1, AllBiologyResult o2) {
            // The difference of two chars always fits in an int. Only the first letter decides the
            // order; e.g. 'B' minus 'A' gives 1, so the 'B' entry sorts after the 'A' entry.
            return o1.getFirstLetter() - o2.getFirstLetter();
        }

    }

    /**
     * 异步搜索
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        /**
         * Each task gets its own list and hands it over whole in onPostExecute, so the background
         * loop never touches filterList.
         */
        private final List<AllBiologyResult> found = new ArrayList<>();
        private boolean searching;
        @Override
        protected String doInBackground(String... values) {
            String searchText = values[0];
            // Empty text leaves the result empty and turns search mode off; onPostExecute then
            // restores the full list.
            searching = searchText.length() > 0;
            if (searching) {
                for (AllBiologyResult account : lists) {
                    boolean flag = false;
                    String name = TextUtils.isEmpty(account.getName()) ? "未知" : account.getName();
                    boolean b = name.contains(searchText);
                    // Input shorter than six characters is also matched against the string
                    // FirstLetterUtil builds from the name. The match ignores case and is literal
                    // because of Pattern.quote, so "ab" also finds "AB" there.
                    if(searchText.length() < 6) {
                        String words = FirstLetterUtil.getFirstLetter(name);
                        flag = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE).matcher(words).find();
                    }
                    // Falls back to matching the stored spell name through CharacterParser when
                    // the first check was skipped or found nothing.
                    if(!flag){
                        //汉字转换成拼音
                        CharacterParser characterParser = CharacterParser.getInstance();
                        characterParser.setResource(account.getSpellName());
                        flag = Pattern.compile(Pattern.quote(searchText), Pattern.CASE_INSENSITIVE)
                                .matcher(characterParser.getSpelling()).find();
                    }
                    // b is a plain substring test on the name. An entry is added once if any of
                    // the checks hits.
                    if (flag || b)
                        found.add(account);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so the view changes below are made on the
            // thread that owns the views.
            synchronized (this) {
                filterList = found;
                inSearchMode = searching;
                if (inSearchMode) {
                    // A new adapter over filterList, with the side bar hidden because section
                    // jumps only apply to the full sorted list.
                    CityListAdapter mFilterAdapter = new CityListAdapter(SelectCityActivity.this, R.layout.item_list_city, filterList);
                    mFilterAdapter.setInSearchMode(true);
                    listview.setAdapter(mFilterAdapter);
                    mSideBar.setVisibility(View.GONE);
                    // tv_message is shown only when a non-empty search found nothing.
                    if (filterList == null || filterList.size() == 0) {
                        tv_message.setVisibility(View.VISIBLE);
                    } else {
                        tv_message.setVisibility(View.GONE);
                    }
                } else {
                    // Back to the full list with the side bar shown. This local adapter shadows
                    // the field of the same name, and the side bar listener keeps using the
                    // field's adapter.
                    CityListAdapter mStoreAdapter = new CityListAdapter(SelectCityActivity.this, R.layout.item_list_city, lists);
                    mStoreAdapter.setInSearchMode(false);
                    listview.setAdapter(mStoreAdapter);
                    mSideBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
