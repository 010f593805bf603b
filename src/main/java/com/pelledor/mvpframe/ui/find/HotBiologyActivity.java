/*
 * Lets the user pick a species from hot tags or from a name search, then opens BaikeActivity for
 * it. Hot tags arrive from HotPresenter and fill a flow layout. Typed text reaches
 * BiologyNamePresenter through a 300 ms debounced RxBinding stream, and matches are listed below
 * the box. Voice input goes through VoiceUtils: its final text is stripped of punctuation by
 * format and written into the search box, which feeds the same stream. The subscription and
 * VoiceUtils are released in onDestroy.
 */
package com.pelledor.mvpframe.ui.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.KeyboardUtil;
import com.galsalix.common.util.VoiceUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.HotBean;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.core.view.HotView;
import com.pelledor.mvpframe.presenter.HotPresenter;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.reslibrary.biology.BiologyNameAdapter;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.presenter.BiologyNamePresenter;
import com.mirevio.reslibrary.view.BiologySearchView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HotBiologyActivity extends BaseActivity implements HotView, BiologySearchView {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
    @BindView(R.id.et_input)
    EditText searchBox;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;
    private TagAdapter<HotResult> tagAdapter;
    private List<HotResult> tagList = new ArrayList<>();
    private HotPresenter hotPresenter;
    private BiologyNamePresenter allBiologyPresenter;
    private List<BiologyEntity> lists;
    private BiologyNameAdapter mStoreAdapter;
    private VoiceUtils mVoiceUtils;

    @Override
    protected int getLayout() {
        return R.layout.activity_baike_biology;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("生物百科");
        init();
        initListener();
        hotPresenter = new HotPresenter(this);
        allBiologyPresenter = new BiologyNamePresenter(this);
        mVoiceUtils = new VoiceUtils(this, new VoiceUtils.VoiceListener() {
            @Override
            public void updateStatus(int index) {
                updateBtnTextByStatus(index);
            }

            @Override
            public void complete(String voiceStr) {
                //将结果显示在搜索框里
                String newStr=format(voiceStr);
                // Setting the box text fires a text-change event, so a spoken query is searched
                // exactly like a typed one.
                searchBox.setText(newStr);
            }
        });
        startHotRequest();
    }
	 /**
	  * Removes every character in the class, ASCII and full-width punctuation. For example,
	  * "1, 2!" becomes "1 2".
	  */
	 public String format(String string) {
    String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]";//需要去掉的特殊字符
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(string);
    return m.replaceAll("");
  }
    private void init() {
        // This list is the one the adapter was built on. resultSucc refills it in place rather
        // than replacing it.
        lists = new ArrayList<>();
        mStoreAdapter = new BiologyNameAdapter(this, R.layout.item_search_biology, lists) {
            @Override
            public void itemClick(BiologyEntity entity) {
                // Search results carry both names into BaikeActivity, unlike tags, which have only
                // a Chinese name.
                startBaike(entity.getChineseName(), entity.getAcceptName());
            }
        };
        listview.setAdapter(mStoreAdapter);
    }

    private void initListener() {
        KeyboardUtil.showKeyboard(searchBox);
        attachSearch();
        iv_voice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mVoiceUtils.start();
            }
        });
    }

    // 以下语音状态下恢复语音按钮可点击
    private void updateBtnTextByStatus(int index) {
        // Only the listed status codes re-enable the voice button. Any other code leaves its
        // enabled state as it was.
        switch (index) {
            case 2:
                iv_voice.setEnabled(true);
                break;
            case 7:
                iv_voice.setEnabled(true);
                break;
            case 8001:
            case 3:
            case 4:
                iv_voice.setEnabled(true);
                break;

            case 5:
                iv_voice.setEnabled(true);
                break;

            case 10:
                iv_voice.setEnabled(true);
                break;
        }

    }

    private String searchString;
    private Disposable searchDisposable;

    private void attachSearch() {
        // Typing "abc" quickly yields one search for "abc", about 300 ms after the last key, not
        // three. debounce emits on a background scheduler, so observeOn brings the event back to
        // the main thread for the view calls.
        RxTextView.textChangeEvents(searchBox).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TextViewTextChangeEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                searchDisposable = d;
            }

            @Override
            public void onNext(TextViewTextChangeEvent value) {
                // The box text is read when the event is delivered, so it is the latest text after
                // the debounce.
                searchString = searchBox.getText().toString();
                if (!TextUtils.isEmpty(searchString)) {
                    // The progress bar stays visible until resultSucc for the search hides it.
                    pb_waiting.setVisibility(View.VISIBLE);
                    allBiologyPresenter.searchBiology(searchString, searchBox);
                } else {
                    // An empty box hides the results without sending a request.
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

    private void startHotRequest() {
        // The reply arrives in resultSucc(HotList), which builds the tag adapter from it.
        HotBean hotBean = new HotBean();
        hotBean.setVcode();
        hotPresenter.request(hotBean, false);
    }

    private void initAdapter() {
        // The adapter keeps the list it was created with, so it is rebuilt after each hot-list
        // reply. Each tag is inflated as a TextView showing the entry's name.
        tagAdapter = new TagAdapter<HotResult>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, HotResult o) {
                TextView tv = (TextView) LayoutInflater.from(HotBiologyActivity.this).inflate(R.layout.item_tab_biology,
                        id_flowlayout, false);
                tv.setText(o.getName());
                return tv;
            }
        };
        id_flowlayout.setAdapter(tagAdapter);
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes the current tagList field, and tags pass an empty accepted
                // name.
                startBaike(tagList.get(position).getName(), "");
                return false;
            }
        });
    }

    private void startBaike(String name, String acceptName) {
        // name becomes species_cn and acceptName becomes species in the entity passed to
        // BaikeActivity.
        FindEntity recordResult = new FindEntity();
        recordResult.setSpecies_cn(name);
        recordResult.setSpecies(acceptName);
        BaikeActivity.startFindResultActivity(HotBiologyActivity.this, recordResult);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Cancelled or failed results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the voice-recognition request is handled. Its "results" string list goes to
        // VoiceUtils.
        if (requestCode == VoiceUtils.ADD_Record_ASR) {//语音识别结果回调
            ArrayList<String> results = data.getStringArrayListExtra("results");
            //将结果显示在搜索框里
            mVoiceUtils.hanlderVoice(results);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVoiceUtils.onPause();
    }

    @Override
    protected void onDestroy() {
        // searchDisposable is set in onSubscribe. The null check covers destruction before a
        // subscription exists.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        mVoiceUtils.onDestroy();
        super.onDestroy();
    }


    @Override
    public void resultFail(String error) {

    }

    @Override
    public void resultSucc(HotList data) {
        // The field is replaced before initAdapter, so both the new adapter and the tag click
        // listener use the new list.
        tagList = data.getData();
        initAdapter();
    }

    @Override
    public void resultSucc(List<BiologyEntity> list, View view) {
        // Hides the progress bar and refills the shared list in place. The list view is shown only
        // when there is at least one match.
        pb_waiting.setVisibility(View.INVISIBLE);
        lists.clear();
        lists.addAll(list);
        mStoreAdapter.updateListView(lists);
        if (lists.size() > 0) {
            listview.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.GONE);
        }
    }

}
