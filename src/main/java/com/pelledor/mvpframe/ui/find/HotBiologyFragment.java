/*
 * Shows a tag cloud of hot names fetched by HotPresenter and a live name search over
 * BiologyNamePresenter; tapping a tag or a search hit opens BaikeActivity through startBaike.
 * onActivityCreated sets the layout, builds the list adapter and listeners, creates both
 * presenters and the voice helper, then requests the hot tags, which arrive in
 * resultSucc(HotList). Typed text, or spoken text with punctuation stripped and written into the
 * box, passes a 300 ms debounce and searches once it has two characters. Results come back in
 * resultSucc(List, View). The fragment is registered on EventBus from onActivityCreated until
 * onDestroy.
 */
package com.pelledor.mvpframe.ui.find;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.KeyboardUtil;
import com.galsalix.common.util.VoiceUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.HotBean;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.bean.event.BaikeVoiceEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotBiologyFragment extends BaseFragment implements HotView, BiologySearchView {


    @BindView(R.id.et_input)
    EditText searchBox;
    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_voice)
    ImageView iv_voice;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;



    private String searchString;

    private HotPresenter hotPresenter;


    private List<BiologyEntity> lists;
    private BiologyNameAdapter mStoreAdapter;
    private TagAdapter<HotResult> tagAdapter;
    @BindView(R.id.listview)
    ListView listview;

    private List<HotResult> tagList;

    private VoiceUtils mVoiceUtils;

    private BiologyNamePresenter allBiologyPresenter;

    private Disposable searchDisposable;


    public HotBiologyFragment() {

        tagList=new ArrayList<>();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy, so voice events posted while the fragment lives
        // reach refreshRecordEvent.
        EventBus.getDefault().register(this);

        setView(R.layout.fragment_baike_biology);
        // From API 19 the header gets a top margin equal to the status-bar height, so it sits
        // below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout headerLayout = getView().findViewById(R.id.id_header_custom_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            headerLayout.setLayoutParams(params);
        }


        init();
        initListener();

        hotPresenter=new HotPresenter(this);
        allBiologyPresenter=new BiologyNamePresenter(this);
        //语音识别
        mVoiceUtils = new VoiceUtils(getActivity(), new VoiceUtils.VoiceListener() {
            @Override
            public void updateStatus(int status) {
                updateBtnTextByStatus(status);
            }

            @Override
            public void complete(String result) {
                String format = format(result);
                searchBox.setText(format);
            }
        });

        startHotRequest();
    }


    //正则表达式
    public String format(String text) {
        // Every character in this class of ASCII and full-width punctuation is removed, so "松鼠。"
        // becomes "松鼠". A null argument throws.
        String punctuation = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]";
        return text.replaceAll(punctuation, "");  //去除特殊字符
    }


    private int getStatusBarHeight() {
        int result = 0;
        // If the platform has no such dimen, the id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    private void init() {
        lists = new ArrayList<>();
        // The adapter is built over the lists field, and resultSucc refills that same list object.
        // A hit opens the entry with both its Chinese and accepted names.
        mStoreAdapter = new BiologyNameAdapter(getActivity(), R.layout.item_search_biology, lists) {
            @Override
            public void itemClick(BiologyEntity storeEntity) {

                startBaike(storeEntity.getChineseName(),storeEntity.getAcceptName());
            }
        };
        listview.setAdapter(mStoreAdapter);





    }


    private void initListener() {

        //显示键盘
        KeyboardUtil.showKeyboard(searchBox);
        attachSearch();

        // A click listener makes the root clickable, so touches on empty areas stop here instead
        // of reaching views behind the fragment.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv_voice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mVoiceUtils.start();
            }
        });
        iv_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getActivity().onBackPressed();
            }
        });


    }

    /**
     * Each status listed re-enables the voice button. Any other status leaves the button's enabled
     * state as it is.
     */
    private void updateBtnTextByStatus(int status) {
        switch (status) {
            case 2:
                iv_voice.setEnabled(true);
                break;
            case 3:
            case 4:
            case 5:
            case 8001:
                iv_voice.setEnabled(true);

                break;
            case 7:
            case 10:
                iv_voice.setEnabled(true);
                break;

        }

    }

    /**
     * 搜索功能
     */
    private void attachSearch() {

        // Debouncing means fast typing such as "松" then "松鼠" sends one request, 300 ms after the
        // last change. Debounce emits on RxJava's computation scheduler, so observeOn moves the UI
        // work back to the main thread. RxBinding also emits the current, empty text on subscribe,
        // which just hides the list.
        RxTextView.textChangeEvents(searchBox)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroyView can end the subscription along with the view it
                        // reads.
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent searchEvent) {

                        searchString = searchBox.getText().toString();
                        // "松" has one character, so it only hides the list. "松鼠" shows the spinner
                        // and sends a request.
                        if (!TextUtils.isEmpty(searchString)&&searchString.length() >= 2) {

                            pb_waiting.setVisibility(View.VISIBLE);
                            // The box goes along as the view argument and returns in
                            // resultSucc(List, View).
                            allBiologyPresenter.searchBiology(searchString,searchBox);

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

    private void startHotRequest() {
        HotBean hotBean=new HotBean();
        hotBean.setVcode();
        // The answer comes back in resultSucc(HotList) or resultFail.
        hotPresenter.request(hotBean,false);
    }


    private void initAdapter() {

        // The adapter wraps whatever list tagList holds now. resultSucc replaces that reference,
        // so this is rebuilt after each hot-list response.
        tagAdapter=new TagAdapter<HotResult>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, HotResult result) {

                // Inflated with the flow layout as parent but not attached, because the flow
                // layout adds the returned view itself.
                TextView tv=(TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_tab_biology,id_flowlayout,false);

                tv.setText(result.getName());
                return tv;
            }
        };
        id_flowlayout.setAdapter(tagAdapter);
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // Tags carry only a name, so the accepted name is passed as an empty string.
                startBaike(tagList.get(position).getName(),"");

                return false;
            }
        });




    }

    private void startBaike(String chineseName,String name) {

        FindEntity findEntity=new FindEntity();
        findEntity.setSpecies_cn(chineseName);
        findEntity.setSpecies(name);
        BaikeActivity.startFindResultActivity(getActivity(),findEntity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the speech request code with non-null data is handled. Its "results" list goes to
        // the same hanlderVoice that the EventBus path uses.
        if (requestCode == VoiceUtils.ADD_Record_ASR && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra("results");
            mVoiceUtils.hanlderVoice(results);
        }
    }

    /**
     * 语音识别返回事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(BaikeVoiceEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the voice callback can touch
        // searchBox.
        mVoiceUtils.hanlderVoice(event.getArrayList());
    }

    @Override
    public void onPause() {
        super.onPause();
        mVoiceUtils.onPause();
    }

    @Override
    public void onDestroyView() {
        // Disposed with the view, and nulled so the field shows no live subscription until
        // attachSearch runs again.
        if (searchDisposable != null) {
            searchDisposable.dispose();
            searchDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in onActivityCreated before the voice helper is released.
        EventBus.getDefault().unregister(this);
        mVoiceUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    public void resultSucc(HotList hotList) {

        // Replaces the tag list reference with the server data, which is why a new adapter is
        // built right after.
        tagList= hotList.getData();
        initAdapter();
    }

    @Override
    public void resultFail(String err) {

    }

    @Override
    public void resultSucc(List<BiologyEntity> list, View view) {

        // Hides the spinner shown in attachSearch's onNext.
        pb_waiting.setVisibility(View.INVISIBLE);

        // Clears and refills the list the adapter was built on, keeping the same object. An empty
        // result hides the list.
        lists.clear();
        lists.addAll(list);
        mStoreAdapter.updateListView(lists);
        if(lists.size()>0)
            listview.setVisibility(View.VISIBLE);
        else{
            listview.setVisibility(View.GONE);
        }
    }
}
