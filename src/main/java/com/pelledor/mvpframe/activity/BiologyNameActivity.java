/*
 * Lets the user search species names and returns the chosen BiologyEntity to the caller. Text
 * typed into searchBox is fed through an RxBinding stream to BiologyNamePresenter. Its results
 * arrive in resultSucc and replace the contents of the list shared with BiologyNameAdapter.
 * Tapping a row, or the header's done button when the activity was not started with type 1, ends
 * in backPreView, which returns the entity under "Biology" with RESULT_OK. The stream's
 * subscription is kept in searchDisposable and disposed in onDestroy.
 */
package com.pelledor.mvpframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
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
import com.pelledor.mvpframe.core.view.BiologySearchView;
import com.pelledor.mvpframe.presenter.BiologyNamePresenter;
import com.pelledor.mvpframe.util.KeyboardUtil;

import io.reactivex.m;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BiologyNameActivity extends BaseActivity implements BiologySearchView {
    private String searchString;
    /**
     * Stored from onSubscribe so that onDestroy can stop the search stream; it stays null if no
     * subscription was made.
     */
    private io.reactivex.disposables.b searchDisposable;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_current_section_index)
    TextView tvCurrentSectionIndex;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.et_input)
    EditText searchBox;
    /**
     * The same list instance is given to the adapter and refilled in place by resultSucc.
     */
    private List<BiologyEntity> lists;
    private BiologyNameAdapter mStoreAdapter;
    private BiologyNamePresenter allBiologyPresenter;
    @BindView(R.id.pb_waiting)
    ProgressBar pb_waiting;

    /**
     * Starts the search with type 1, which hides the done button; the int passed as resultCode is
     * used as the request code.
     */
    public static void getSearchBiology(Activity context, int resultCode) {
        Intent intent = new Intent(context, BiologyNameActivity.class);
        intent.putExtra("type", 1);
        context.startActivityForResult(intent, resultCode);
    }


    private void init() {
        lists = new ArrayList<>();
        mStoreAdapter = new BiologyNameAdapter(this, R.layout.item_search_biology, lists) {
            @Override
            public void itemClick(BiologyEntity bean) {
                backPreView(bean);
            }
        };
        listview.setAdapter(mStoreAdapter);
    }

    /**
     * The common exit for both a list tap and the done button: the entity goes back under
     * "Biology" with RESULT_OK and the activity closes.
     */
    private void backPreView(BiologyEntity biologyEntity) {
        Intent intent = new Intent();
        intent.putExtra("Biology", biologyEntity);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void initListener() {
        KeyboardUtil.showKeyboard(searchBox);
        attachSearch();
    }

    /**
     * 绑定搜索
     */
    private void attachSearch() {
        com.jakewharton.rxbinding2.a.b.a(searchBox)
                .a(300L, TimeUnit.MILLISECONDS).a(io.reactivex.android.b.a_2.a())
                .subscribe(new m<c>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.b d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(c textViewAfterTextChangeEvent) {
                        searchString = searchBox.getText().toString();
                        if (TextUtils.isEmpty(searchString)) {
                            tv_message.setVisibility(View.GONE);
                        } else {
                            pb_waiting.setVisibility(View.VISIBLE);
                            allBiologyPresenter.searchBiology(searchString, searchBox);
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
    protected int getLayout() {
        return R.layout.activity_biolgy_name_list;
    }

    @Override
    protected void initializeData() {
        int type = getIntent().getIntExtra("type", 0);
        getHeaderUtil().setHeaderTitle("搜索生物");
        if (type != 1) {
            // Only when the activity was not started with type 1. The done button returns whatever
            // has been typed as the Chinese name of a new BiologyEntity, even when nothing was
            // picked from the list.
            getHeaderUtil().setHeaderRightText("完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchString = searchBox.getText().toString();
                    if (TextUtils.isEmpty(searchString)) {
                        searchString = "";
                    }
                    BiologyEntity biologyEntity = new BiologyEntity();
                    biologyEntity.setChineseName(searchString);
                    backPreView(biologyEntity);
                }
            });
        }
        init();
        initListener();
        allBiologyPresenter = new BiologyNamePresenter(this);
    }

    @Override
    public void resultSucc(List<BiologyEntity> biologies, View editView) {
        // Replaces the previous results rather than appending to them, then tells the adapter to
        // refresh.
        pb_waiting.setVisibility(View.INVISIBLE);
        lists.clear();
        lists.addAll(biologies);
        mStoreAdapter.updateListView(lists);

    }

    @Override
    public void resultFail(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops further text events from reaching the views of a
        // destroyed activity.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        super.onDestroy();
    }
}
