/*
 * Lets the user find an organism name by typing or by voice, then returns the choice to the screen
 * that opened it for a result. Text changes are debounced by 300 ms, and any query of two or more
 * characters goes to BiologyNamePresenter. The presenter answers through resultSucc, which refills
 * the list shared with BiologyNameAdapter. Tapping a result, or pressing the header's right button
 * with text in the box, ends the activity with a "Biology" extra. Voice input is stripped of
 * punctuation by format and written into the box, which starts the same debounced search as
 * typing.
 */
package com.mirevio.reslibrary.biology;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.KeyboardUtil;
import com.galsalix.common.util.VoiceUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.mirevio.reslibrary.R;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.presenter.BiologyNamePresenter;
import com.mirevio.reslibrary.view.BiologySearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BiologyNameActivity extends BaseActivity implements BiologySearchView {

    ListView listview;

    TextView tvCurrentSectionIndex;

    TextView tv_message;
    EditText searchBox;

    private String searchString;

    ProgressBar pb_waiting;

    private List<BiologyEntity> lists;

    ImageView iv_voice;

    private VoiceUtils mVoiceUtils;

    private BiologyNamePresenter allBiologyPresenter;

    private BiologyNameAdapter mStoreAdapter;
    private Disposable mTextChangeDisposable;

    /**
     * Opens this screen for a result. On a pick, the caller gets RESULT_OK with a "Biology" extra.
     * If the activity ends without a pick, no result is set here.
     */
    public static void getSearchBiology(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BiologyNameActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_biolgy_name_list;
    }

    @Override
    protected void initializeData() {

        listview = findViewById(R.id.listview);
        tvCurrentSectionIndex = findViewById(R.id.tv_current_section_index);
        tv_message = findViewById(R.id.tv_message);
        searchBox = findViewById(R.id.et_input);
        pb_waiting = findViewById(R.id.pb_waiting);
        iv_voice = findViewById(R.id.iv_voice);
        // With an empty box, the right-hand button finishes without a result. Otherwise it wraps
        // the typed text in a new entity with an empty accept name, so a name that isn't in the
        // results can still be returned.
        getHeaderUtil().setHeaderTitle("搜索生物")
                .setHeaderRightText("完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = searchBox.getText().toString();
                        if (TextUtils.isEmpty(text)) {
                            backPreView(null);
                        } else {
                            BiologyEntity entity = new BiologyEntity();
                            entity.setChineseName(text);
                            entity.setAcceptName("");
                            backPreView(entity);
                        }

                    }
                });
        // The presenter is created after the search pipeline is attached. This is harmless: the
        // debounce plus the main-thread hop mean onNext can't run until this method returns.
        init();
        initListener();
        mVoiceUtils = new VoiceUtils(this, new VoiceUtils.VoiceListener() {
            @Override
            public void updateStatus(int status) {
                updateBtnTextByStatus(status);
            }

            @Override
            public void complete(String result) {
                String message = format(result);
                // Setting the text fires a text-change event, so recognized speech runs through
                // the same debounced search as typed input.
                searchBox.setText(message);
            }
        });
        allBiologyPresenter = new BiologyNamePresenter(this);
    }

    /**
     * Removes every ASCII or full-width punctuation character in the class, so "松鼠。" becomes
     * "松鼠" and "a b" stays "a b". in must not be null.
     */
    public String format(String in) {
        return in.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？|-]", "");
    }

    private void init() {
        // This list object is handed to the adapter and later refilled in place by resultSucc.
        lists = new ArrayList<BiologyEntity>();
        mStoreAdapter = new BiologyNameAdapter(this, R.layout.item_search_biology, lists) {
            @Override
            public void itemClick(BiologyEntity entity) {
                backPreView(entity);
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

        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The search key only hides the keyboard and consumes the event, because searching
                // is driven by text changes. Other actions return false so default handling
                // continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * A null entity finishes with no result set. A non-null one is returned as RESULT_OK under the
     * "Biology" key.
     */
    private void backPreView(BiologyEntity entity) {
        if (entity != null) {
            Intent in = new Intent();
            in.putExtra("Biology", entity);

            setResult(RESULT_OK, in);
        }
        finish();
    }

    private void updateBtnTextByStatus(int errorCode) {
        // Returns early when the button isn't bound. Codes outside the listed cases leave the
        // button's enabled state unchanged.
        if (iv_voice == null)
            return;
        // Re-enable the voice button for these recognizer status codes
        switch (errorCode) {
            case 2:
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

    private void attachSearch() {

        // The debounce collapses quick typing into one event after a 300 ms pause, and the current
        // box text is read rather than the event's text. An empty box hides the message. A single
        // character does nothing. Two or more, for example "松鼠", show the spinner and query the
        // presenter.
        RxTextView.textChangeEvents(searchBox)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept so onDestroy can stop the stream.
                        mTextChangeDisposable = d;
                    }
                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        searchString = searchBox.getText().toString();
                        if (TextUtils.isEmpty(searchString)) {
                            tv_message.setVisibility(View.GONE);
                        } else {
                            if (searchString.length() >= 2) {
                                pb_waiting.setVisibility(View.VISIBLE);
                                allBiologyPresenter.searchBiology(searchString, searchBox);
                            }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful voice-recognition request is handled. Its "results" list is passed
            // to mVoiceUtils.
            if (requestCode == VoiceUtils.ADD_Record_ASR) {
                ArrayList<String> results = data
                        .getStringArrayListExtra("results");
                mVoiceUtils.hanlderVoice(results);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The voice helper and the text subscription are released before super.onDestroy.
        mVoiceUtils.onDestroy();
        if (mTextChangeDisposable != null) {
            mTextChangeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void resultSucc(List<BiologyEntity> bls, View v) {
        // The spinner is hidden, the shared list's contents are replaced, and the same list is
        // given back to the adapter to redraw.
        pb_waiting.setVisibility(View.INVISIBLE);
        lists.clear();
        lists.addAll(bls);
        mStoreAdapter.updateListView(lists);
    }

    @Override
    public void resultFail(String msg) {

    }
}
