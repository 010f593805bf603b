/*
 * Shows a pinyin-sorted list of all entries fetched through AllBiologyPresenter, with a letter
 * side bar and a search box that filters them, and returns the search result for a tapped entry.
 * resultSucc fills the shared lists, and initData gives each entry a spelling and first letter and
 * sorts by that letter. Each edit of the search box cancels any unfinished SearchListTask and
 * starts a new one, whose onPostExecute swaps in an adapter over the matches or the full list and
 * sets inSearchMode. A tap sends the entry's name through SearchPresenter, and searchSucc puts the
 * SearchList into the result and finishes.
 */
package com.pelledor.mvpframe.ui.record;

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

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleOnItemClickListener;
import com.github.promeg.pinyinhelper.Pinyin;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.CityListAdapter;
import com.pelledor.mvpframe.bean.AllBiologyBean;
import com.pelledor.mvpframe.bean.AllBiologyList;
import com.pelledor.mvpframe.bean.AllBiologyResult;
import com.pelledor.mvpframe.bean.SearchBean;
import com.pelledor.mvpframe.bean.SearchList;
import com.pelledor.mvpframe.core.view.AllBiologyView;
import com.pelledor.mvpframe.core.view.SearchView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectCityActivity extends BaseActivity implements TextWatcher, AllBiologyView, SearchView {
    @BindView(R.id.et_input)
    EditText searchBox;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.lv_side_bar)
    SideBar mSideBar;
    @BindView(R.id.tv_current_section_index)
    TextView tvCurrentSectionIndex;
    @BindView(R.id.tv_message)
    TextView tv_message;

    /**
     * Matches of the last finished search; rewritten only on the main thread in onPostExecute.
     */
    private List<AllBiologyResult> filterList;
    /**
     * Full list, shared by the adapter made in init, the side bar lookups and the background
     * search, which iterates it on a worker thread.
     */
    private List<AllBiologyResult> lists;

    /**
     * Tells the item click which list the shown positions refer to; it changes only when a search
     * task finishes.
     */
    private boolean inSearchMode = false;

    private String searchString;
    /**
     * The task started most recently; starting a new one cancels it if it has not finished.
     */
    private SearchListTask curSearchTask = null;

    /**
     * Stays on the full list even while a search adapter is shown, so side bar lookups use
     * full-list positions; the side bar is hidden during a search.
     */
    private CityListAdapter mStoreAdapter;

    private AllBiologyPresenter allBiologyPresenter;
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

        searchPresenter = new SearchPresenter(this);
    }

    private void init() {
        filterList = new ArrayList<>();
        lists = new ArrayList<>();
        mStoreAdapter = new CityListAdapter(this, R.layout.item_list_city, lists);
        mSideBar.setTextView(tvCurrentSectionIndex);
        listview.setAdapter(mStoreAdapter);

    }

    private void initListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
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
        public void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
            //search
            List<AllBiologyResult> searchList = inSearchMode ? filterList : lists;
            SearchBean searchBean = new SearchBean();
            searchBean.setName(searchList.get(position).getChinesename());
            searchBean.setVcode();
            searchPresenter.request(searchBean);
        }
    };

    private void initData() {
        // An entry with an empty name falls back to "未知" for its chinesename and spelling; the
        // spelling uses an empty separator so syllables run together, and its first character,
        // upper-cased, becomes the sort key.
        for (AllBiologyResult result : lists) {
            String chinesename = result.getName();
            if (TextUtils.isEmpty(chinesename)) {
                chinesename = "未知";
                result.setChinesename("未知");
            }
            //获取拼音
            String pinyin = Pinyin.toPinyin(chinesename, "");
            result.setSpellName(pinyin);
            //获取首字母
            char firstLetter = Pinyin.toPinyin(chinesename, "").toUpperCase().charAt(0);
            result.setFirstLetter(firstLetter);

        }
        // Collections.sort is stable, so entries sharing a first letter keep the order they
        // arrived in.
        Collections.sort(lists, new StoreComparator());
        mStoreAdapter.updateListView(lists);
    }

    /**
     * 按首字母进行排序
     */
    class StoreComparator implements Comparator<AllBiologyResult> {

        @Override
        public int compare(AllBiologyResult store1, AllBiologyResult store2) {
            // Difference of the two letters' char codes: 'A' (65) against 'C' (67) gives -2, so
            // the A entry sorts first; nothing past the first letter is compared.
            int c = store1.getFirstLetter() - store2.getFirstLetter();
            return c;
        }

    }

    @Override
    public void resultSucc(AllBiologyList result) {
        // Replaces rather than appends, and initData then rebuilds spelling, order and the adapter
        // for the new data.
        lists.clear();
        lists.addAll(result.getData());
        initData();
    }

    @Override
    public void resultFail(String desc) {

    }

    @Override
    public void searchSucc(SearchList result) {
        // An empty result gets a toast but is still returned; the caller reads it under
        // SearchList's canonical class name.
        if (result.getSearchBeans().size() == 0)
            Toasts.showToastShort("没有搜索到记录");
        Intent intent = new Intent();
        intent.putExtra(SearchList.class.getCanonicalName(), result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void searchFail(String desc) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty trimmed string hides the no-match message at once, yet a task still runs so
        // that its onPostExecute restores the full list and side bar.
        searchString = s.toString().trim();
        if (TextUtils.isEmpty(searchString)) {
            tv_message.setVisibility(View.GONE);
        }
        // AsyncTask does not call onPostExecute for a cancelled task, so a slower earlier search
        // cannot overwrite newer results.
        if (curSearchTask != null
                && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                curSearchTask.cancel(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        curSearchTask = new SearchListTask();
        curSearchTask.execute(searchString);

    }

    private class SearchListTask extends AsyncTask<String, Void, String> {
        /**
         * Filled on the worker thread and copied into filterList only on the main thread, so the
         * shown list's data does not change during a search.
         */
        private final List<AllBiologyResult> matches = new ArrayList<>();
        private boolean searchMode;

        @Override
        protected String doInBackground(String... params) {
            matches.clear();
            boolean isMatch = false;
            String keyWord = params[0];
            // Set on the background thread, then copied to inSearchMode in onPostExecute().
            searchMode = (keyWord.length() > 0) ? true : false;
            if (searchMode) {
                for (AllBiologyResult entity : lists) {
                    isMatch = false;
                    // An entry matches if the keyword appears in its Chinese name, in the
                    // FirstLetterUtil string for the name (keywords under six characters only), or
                    // in the spelling CharacterParser returns.
                    String chName = TextUtils.isEmpty(entity.getName()) ? "未知" : entity.getName();
                    boolean ismatchName = chName.contains(keyWord); // 汉字匹配

                    if (keyWord.length() < 6) {
                        String firstword = FirstLetterUtil.getFirstLetter(chName);
                        // Pattern.quote makes the keyword literal, so characters such as "." or
                        // "(" match themselves, and CASE_INSENSITIVE lets lower-case input match
                        // upper-case letters.
                        Pattern pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(firstword);
                        isMatch = matcher.find();
                    }

                    // The spelling is tried only when the first-letter test failed or was skipped.
                    if (!isMatch) {
                        CharacterParser characterParser = CharacterParser.getInstance();
                        characterParser.setResource(entity.getSpellName());
                        Pattern pattern = Pattern.compile(Pattern.quote(keyWord), Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(characterParser.getSpelling());
                        isMatch = matcher.find();
                    }
                    if (isMatch || ismatchName) {
                        matches.add(entity);
                    }
                }
            }

            // The outcome travels in matches and searchMode, not in the return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread; in search mode a new adapter over filterList replaces the
            // current one, the side bar hides and the message shows when nothing matched.
            synchronized (this) {
                inSearchMode = searchMode;
                filterList.clear();
                filterList.addAll(matches);

                if (inSearchMode) {
                    CityListAdapter listAdapter = new CityListAdapter(SelectCityActivity.this,
                            R.layout.item_list_city, filterList);
                    listAdapter.setInSearchMode(true);
                    listview.setAdapter(listAdapter);
                    mSideBar.setVisibility(View.GONE);
                    if (filterList == null || filterList.size() == 0){
                        tv_message.setVisibility(View.VISIBLE);
                    } else {
                        tv_message.setVisibility(View.GONE);
                    }
                } else {
                    // An empty keyword puts back an adapter over the full list and shows the side
                    // bar again.
                    CityListAdapter listAdapter = new CityListAdapter(SelectCityActivity.this,
                            R.layout.item_list_city, lists);
                    listAdapter.setInSearchMode(false);
                    listview.setAdapter(listAdapter);
                    mSideBar.setVisibility(View.VISIBLE);
                }
            }

        }
    }
}
