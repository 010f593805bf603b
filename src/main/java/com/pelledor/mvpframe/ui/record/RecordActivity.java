/*
 * Hosts a RecordFragment and manages its filter from the header. The search icon sends the
 * fragment's current filter to SearchListActivity. A successful result applies the returned filter
 * to the fragment and turns the left header button into a back button. Pressing back clears the
 * filter and restores the add button.
 */
package com.pelledor.mvpframe.ui.record;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordFilterEntity;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.fl_record_container)
    FrameLayout fl_record_container;
    private RecordFragment mRecordFragment;
    /**
     * Request code matched in onActivityResult to recognise the result of the filter search.
     */
    private static final int FILTER = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("记录").setHeaderRightImage(R.mipmap.ico_search_title, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(RecordActivity.this, SearchListActivity.class);
                intent.putExtra("filter", getFilterMsg());
                startActivityForResult(intent, FILTER);
            }
        });
        setHeaderAdd();
        // mRecordFragment is assigned inside the replace call; getFilterMsg and setFilterMsg rely
        // on it, so they work only after initializeData has run.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_record_container, mRecordFragment = new RecordFragment()).commit();
    }

    private RecordFilterEntity getFilterMsg() {
        return mRecordFragment.getFilterMsg();
    }

    private void setFilterMsg(RecordFilterEntity ent) {
        mRecordFragment.setFilterMsg(ent);
    }

    private void setHeaderBack() {
        getHeaderUtil().setLeftBack(R.mipmap.back_translation, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                setHeaderAdd();
                // Passing null to the fragment's setFilterMsg is how the active filter is dropped.
                setFilterMsg(null);
            }
        });
    }

    private void setHeaderAdd() {
        getHeaderUtil().setLeftBack(R.mipmap.ico_add, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                RecordAddActivity.startRecordAdd(RecordActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with the FILTER request code is handled; the cast throws if the "filter"
        // extra holds a type other than RecordFilterEntity.
        if (resultCode == RESULT_OK) {
            if (requestCode == FILTER) {
                RecordFilterEntity ent = (RecordFilterEntity) data.getSerializableExtra("filter");
                setFilterMsg(ent);
                setHeaderBack();
            }
        }
    }
}
