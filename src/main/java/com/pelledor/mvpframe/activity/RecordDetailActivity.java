/*
 * Shows one record's details as a single vertical list and lets the record's owner open it for
 * editing. initializeData reads the "recordId" extra, builds the adapter in init and then asks
 * RecordAddPresenter for the record. The presenter answers through otherRecordDetailSucc, which
 * puts the record info first and the record's pictures after it. Tapping a picture row opens a
 * preview over mRecordImgs, indexed by the row position minus one. That offset depends on exactly
 * one info row coming first.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.a.c;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.RecordDetailEntity;
import com.pelledor.mvpframe.bean.RecordImgResult;
import com.pelledor.mvpframe.bean.RecordInfoEntity;
import com.pelledor.mvpframe.bean.RecordOtherDetailEntity;
import com.pelledor.mvpframe.bean.SubmitRecordResult;
import com.pelledor.mvpframe.core.view.RecordAddView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.presenter.RecordAddPresenter;
import com.pelledor.mvpframe.util.ImageLoadUtil;
import com.pelledor.mvpframe.util.imagepreview.PhotoPagerCallback;
import com.pelledor.mvpframe.util.imagepreview.PhotoPagerDialog;

import java.util.ArrayList;

public class RecordDetailActivity extends BaseActivity implements RecordAddView {
    @BindView(R.id.rv_record_detail)
    RecyclerView rvRecordPics;

    /**
     * Holds a mixed list with one RecordInfoEntity first, followed by RecordImgResult items. Its
     * two overrides, defined in init, choose each row's layout and fill its views.
     */
    private c mPicGroupAdapter;
    private RecordAddPresenter mPresenter;
    /**
     * Pictures only, kept apart from the adapter list so the preview dialog pages through images
     * without the info row. otherRecordDetailSucc appends to this list rather than replacing it.
     */
    private ArrayList<RecordImgResult> mRecordImgs = new ArrayList<>();
    private String recordId;

    private void init() {
        mPicGroupAdapter = new c<Object>() {
            @Override
            public void convert(com.galsalix.common.a.b viewHolder, Object o, final int viewType, final int position) {
                // viewType is compared against the layout ids that getViewResId returns, so the
                // casts below rely on that mapping from object type to layout.
                if (viewType == R.layout.item_record_detail_base) {
                    RecordInfoEntity infoEntity = (RecordInfoEntity) o;
                    ImageView iv_user_avatar = (ImageView) viewHolder.a(R.id.iv_user_avatar);
                    TextView tv_user_name = (TextView) viewHolder.a(R.id.tv_user_name);
                    TextView tv_record_title = (TextView) viewHolder.a(R.id.tv_record_title);
                    TextView tv_record_time = (TextView) viewHolder.a(R.id.tv_record_time);
                    TextView tv_record_poi = (TextView) viewHolder.a(R.id.tv_record_poi);
                    TextView tv_record_desc = (TextView) viewHolder.a(R.id.tv_record_desc);

                    tv_user_name.setText(infoEntity.getNickname());
                    tv_record_title.setText(infoEntity.getTitle());
                    tv_record_time.setText(infoEntity.getRdate());
                    tv_record_poi.setText(infoEntity.getLocality());
                    tv_record_desc.setText(infoEntity.getComments());
                    ImageLoadUtil.loadAvatar(iv_user_avatar, infoEntity.getProfile_picture());
                } else if (viewType == R.layout.item_record_detail_img) { // 照片信息
                    RecordImgResult picInfoEntity = (RecordImgResult) o;
                    ImageView iv_img = (ImageView) viewHolder.a(R.id.iv_biology_img);
                    TextView tv_appraisal_status = (TextView) viewHolder.a(R.id.tv_appraisal_status);
                    TextView tv_biology_group = (TextView) viewHolder.a(R.id.tv_biology_group);
                    TextView tv_biology_name = (TextView) viewHolder.a(R.id.tv_biology_name);
                    TextView tv_biology_name_en = (TextView) viewHolder.a(R.id.tv_biology_name_en);
                    TextView tv_biology_sign = (TextView) viewHolder.a(R.id.tv_biology_sign);

                    tv_appraisal_status.setText(picInfoEntity.getIdstatus());
                    tv_biology_group.setText("类别：" + picInfoEntity.getGroupName_C());
                    tv_biology_name.setText(picInfoEntity.getName());
                    tv_biology_name_en.setText(picInfoEntity.getLatinname());
                    tv_biology_sign.setText(picInfoEntity.getLicense());

                    ImageLoadUtil.loadImage(iv_img, picInfoEntity.getPic());

                    // The listener goes on the whole row, so a tap anywhere on a picture row opens
                    // the preview.
                    viewHolder.a().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Row 0 holds the record info, so adapter row p maps to mRecordImgs
                            // index p-1. For example, the first picture at row 1 opens at index 0,
                            // and the third at row 3 opens at index 2.
                            PhotoPagerDialog.getInstance(mRecordImgs, position - 1, new PhotoPagerCallback<RecordImgResult>() {
                                @Override
                                public String getImagePath(RecordImgResult data) {
                                    return data.getPic();
                                }

                                // Left empty; the dialog is opened with canDelete(false), and
                                // nothing here changes mRecordImgs.
                                @Override
                                public void removeImage(int position) {
                                }
                            })
                                    .canDelete(false)
                                    .show(getSupportFragmentManager());
                        }
                    });
                }
            }

            @Override
            public int getViewResId(Object o) {
                // Picks the layout from the runtime type; any type other than the two handled
                // falls back to the base layout.
                if (o instanceof RecordInfoEntity)
                    return R.layout.item_record_detail_base;
                if (o instanceof RecordImgResult)
                    return R.layout.item_record_detail_img;
                return R.layout.item_record_detail_base;
            }
        };
        rvRecordPics.setHasFixedSize(false);
        rvRecordPics.setLayoutManager(new LinearLayoutManager(this));
        rvRecordPics.setAdapter(mPicGroupAdapter);
    }

    /**
     * Of the RecordAddView callbacks, this screen acts only on otherRecordDetailSucc; the fail
     * callback and the other two success callbacks have empty bodies.
     */
    @Override
    public void resultFail(String message) {

    }

    @Override
    public void recordDetailSucc(RecordDetailEntity recordDetailEntity) {
    }

    @Override
    public void otherRecordDetailSucc(final RecordOtherDetailEntity recordResult) {
        // With no picture list, only the info row is shown.
        if (recordResult.getRecordpic() != null)
            mRecordImgs.addAll(recordResult.getRecordpic());

        // The info row must come first and the pictures after it, in mRecordImgs order, for the
        // position-1 mapping in the click handler to hold.
        ArrayList<Object> objs = new ArrayList<>();
        objs.add(recordResult.getRecordData());
        objs.addAll(mRecordImgs);

        mPicGroupAdapter.setDatas(objs);

        // The edit action is added only when the logged-in user's id equals the record's uid, so
        // other users see no header button.
        if (UserManager.getInstance().getLoginResult().getId().equals(recordResult.getRecordData().getUid())) {
            getHeaderUtil().setHeaderRightText("编辑", new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent(RecordDetailActivity.this, RecordAddActivity.class);
                    // Uses the same "recordId" extra key that initializeData reads here, handing
                    // the record over to RecordAddActivity.
                    intent.putExtra("recordId", recordResult.getRecordData().getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void submitRecordSucc(SubmitRecordResult recordResult, boolean isUpload) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void initializeData() {
        // If the extra is absent this is null, and it is passed to the presenter unchanged.
        recordId = getIntent().getStringExtra("recordId");
        getHeaderUtil().setHeaderTitle("记录详情");
        // The adapter is created before the request is sent, because otherRecordDetailSucc writes
        // into mPicGroupAdapter.
        init();
        mPresenter = new RecordAddPresenter(this);
        mPresenter.getOtherRecordDetail(recordId);
    }
}
