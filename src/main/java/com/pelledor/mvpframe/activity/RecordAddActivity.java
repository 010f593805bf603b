/*
 * Creates a new record or edits an existing one, depending on whether a "recordId" extra was
 * passed. In add mode it gets the device location and passes the coordinates to PoiUtils, whose
 * callback fills the place. In edit mode it asks RecordAddPresenter for the record and fills the
 * form in recordDetailSucc. submitRecord checks the form and hands a RecordAddBean to the
 * presenter. submitRecordSucc then either opens RecordAddImgActivity, when the add-picture button
 * started the submit, or hands off a RecordRefreshEvent and finishes. Place picks, voice results
 * and picture groups return through onActivityResult.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.RecordAddBean;
import com.pelledor.mvpframe.bean.RecordAddressBean;
import com.pelledor.mvpframe.bean.RecordDetailEntity;
import com.pelledor.mvpframe.bean.RecordImgGroupEntity;
import com.pelledor.mvpframe.bean.RecordImgResult;
import com.pelledor.mvpframe.bean.RecordInfoEntity;
import com.pelledor.mvpframe.bean.RecordOtherDetailEntity;
import com.pelledor.mvpframe.bean.SubmitRecordResult;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordAddView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.RecordAddPresenter;
import com.pelledor.mvpframe.util.DateUtils;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.VoiceUtils;
import com.pelledor.mvpframe.util.dialog.DialogUtils;
import com.pelledor.mvpframe.util.dialog.listener.DialogComfirmListener;
import com.pelledor.mvpframe.util.divider.DividerFactory;
import com.pelledor.mvpframe.util.map.LocationUtils;
import com.pelledor.mvpframe.util.map.PoiUtils;
import com.pelledor.mvpframe.view.gridview.GridImageListener;
import com.pelledor.mvpframe.view.gridview.GridImageView;
import com.pelledor.mvpframe.view.gridview.RvBaseAdapter;

import java.util.ArrayList;
import java.util.Date;

public class RecordAddActivity extends BaseActivity implements RecordAddView {
    @BindView(R.id.tv_record_date)
    TextView tvRecordDate;
    @BindView(R.id.et_record_title)
    EditText etRecordTitle;
    @BindView(R.id.et_record_comment)
    EditText etRecordComment;
    @BindView(R.id.tv_record_address)
    TextView tvRecordAddress;
    @BindView(R.id.tv_record_pic_lable)
    TextView tvRecordPicLable;
    @BindView(R.id.rv_record_pic)
    RecyclerView rvRecordPics;
    @BindView(R.id.btn_add_pic)
    Button btnAddPic;
    @BindView(R.id.ll_voice_asr)
    View btnAddAsr;
    /**
     * Date picker built in initTimePicker; selecting a date writes it into tvRecordDate.
     */
    private c pvTime;
    /**
     * Chosen place; set by the location lookup, the RecordPoiActivity result or showRecordDetail.
     * submitRecord refuses to submit while it is null.
     */
    private RecordAddressBean mRecordAddress;
    private PoiUtils mPoiUtils;
    private static final int ADD_RECORD_ADDRESS_CODE = 2;
    /**
     * The picture screen is started with the literal 3, which equals this code, so its result
     * lands in the picture branch of onActivityResult.
     */
    private static final int ADD_RECORD_PICS = 3;
    private RvBaseAdapter<RecordImgGroupEntity> mPicGroupAdapter;
    /**
     * Null or empty means add mode (see isAddView).
     */
    private String mRecordId;
    /**
     * Holds the record id sent with each submit and to the picture screen. It starts as mRecordId
     * and is replaced by the presenter's result after every successful submit.
     */
    private SubmitRecordResult mRecordResult;
    private RecordAddPresenter mPresenter;
    private VoiceUtils mVoiceUtils;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_add;
    }

    @Override
    protected void initializeData() {
        mRecordId = getIntent().getStringExtra("recordId");
        mRecordResult = new SubmitRecordResult();
        mRecordResult.setId(mRecordId);
        init();
        getHeaderUtil().setHeaderRightText("完成", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // With no picture groups, the dialog offers two choices. Confirm does nothing,
                // leaving the form open so pictures can be added, and cancel submits without them.
                // Submitting with false finishes the screen on success instead of opening the
                // picture screen.
                if (mPicGroupAdapter.getDatas().size() == 0) {
                    DialogUtils.getInstance(RecordAddActivity.this)
                            .setContent("尚未添加记录图片，点击[确定]继续添加图片，点击[取消]直接发布记录。")
                            .showDialog(new DialogComfirmListener() {
                                @Override
                                public void comfirm() {
                                }

                                @Override
                                public void cancle() {
                                    submitRecord(false);
                                }
                            });
                } else {
                    submitRecord(false);
                }
            }
        });

        // All four views share clickListener, which switches on the view id.
        btnAddPic.setOnClickListener(clickListener);
        tvRecordDate.setOnClickListener(clickListener);
        tvRecordAddress.setOnClickListener(clickListener);
        // The presenter must exist before the edit-mode detail request below.
        mPresenter = new RecordAddPresenter(this);
        btnAddAsr.setOnClickListener(clickListener);
        if (isAddView()) {
            getHeaderUtil().setHeaderTitle("添加记录");
            // mPoiUtils exists only in add mode, and getLocationPoi uses it, so it must be created
            // first. Its success callback sets the address and its label.
            mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
                @Override
                public void success(RecordAddressBean args) {
                    mRecordAddress = args;
                    tvRecordAddress.setText(mRecordAddress.getName());
                }

                @Override
                public void fail() {

                }
            });
            getLocationPoi();
        } else {
            getHeaderUtil().setHeaderTitle("我的记录");
            // The form is filled later, when recordDetailSucc reaches showRecordDetail.
            mPresenter.getMyRecordDetail(mRecordId);
        }
        mVoiceUtils = new VoiceUtils(this, new VoiceUtils.VoiceListener() {
            @Override
            public void complete(String value) {
                // A finished recognition replaces the whole comment text.
                etRecordComment.setText(value);
            }

            @Override
            public void updateStatus(int errorCode) {
                updateBtnTextByStatus(errorCode);
            }
        });
    }

    private void getLocationPoi() {
        LocationUtils.createInstance(RecordAddActivity.this).startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Only the coordinates go to PoiUtils; its callback, not this method, fills the
                // address. On failure nothing is set, so submitRecord will ask for a place.
                mPoiUtils.getAddressName(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }

            @Override
            public void onLocationFail(int errorCode, String errorInfo) {
            }
        });
    }

    private void goAddPicActivity() {
        // A new group uses the current group count as its position, so the result is appended:
        // with 2 groups, "2" is sent and onActivityResult adds a third.
        goAddPicActivity(null, String.valueOf(mPicGroupAdapter.getDatas().size()));
    }

    private void goAddPicActivity(ArrayList<RecordImgResult> data, String position) {
        Intent intent = new Intent(RecordAddActivity.this, RecordAddImgActivity.class);
        intent.putExtra("recordId", mRecordResult.getId());
        // Existing images are sent only when reopening a group; the address may still be null
        // here.
        if (null != data) {
            intent.putExtra("imgs", data);
        }
        intent.putExtra("position", position);
        intent.putExtra("address", mRecordAddress);
        startActivityForResult(intent, 3);
    }

    private boolean isAddView() {
        if (TextUtils.isEmpty(mRecordId)) return true;
        return false;
    }

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.btn_add_pic:
                    // Submits first with addPic true; submitRecordSucc then opens the picture
                    // screen with the id returned for the record.
                    submitRecord(true);
                    break;
                case R.id.tv_record_date:
                    pvTime.a(view);
                    break;
                case R.id.tv_record_address:
                    Intent intent = new Intent(RecordAddActivity.this, RecordPoiActivity.class);
                    // The current place is passed only once one has been chosen.
                    if (mRecordAddress != null)
                        intent.putExtra("address", mRecordAddress);
                    startActivityForResult(intent, ADD_RECORD_ADDRESS_CODE);
                    break;
                case R.id.ll_voice_asr:
                    mVoiceUtils.start();
                    break;

            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled screen, leaves the form unchanged; data is read
        // only after this check.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ADD_RECORD_ADDRESS_CODE) {
            // Replaces the address and its label with the place returned by RecordPoiActivity.
            mRecordAddress = (RecordAddressBean) data.getSerializableExtra("address");
            tvRecordAddress.setText(mRecordAddress.getName());
        } else if (requestCode == 4) { // 语音结果回调
            // hanlderVoice receives the current comment text together with the recognized results.
            String mRawText = etRecordComment.getText().toString();
            ArrayList<String> results = data.getStringArrayListExtra("results");
            mVoiceUtils.hanlderVoice(mRawText, results);
        } else if (requestCode == ADD_RECORD_PICS) { // 添加图片的结果回调
            // Reveals the picture label and list, which showRecordDetail otherwise shows only when
            // the record already has pictures.
            tvRecordPicLable.setVisibility(View.VISIBLE);
            rvRecordPics.setVisibility(View.VISIBLE);
            ArrayList<RecordImgResult> data2 = (ArrayList<RecordImgResult>) data.getSerializableExtra("imgs");
            int position = Integer.valueOf(data.getStringExtra("posotion"));
            RecordImgGroupEntity groupImg = new RecordImgGroupEntity();
            groupImg.setGroupPic(data2);
            // An index at or past the end appends a new group, and a smaller one replaces that
            // group: with 3 groups, 3 appends and 1 replaces the second.
            if (position >= mPicGroupAdapter.getDatas().size()) {
                mPicGroupAdapter.addData(groupImg);
            } else {
                mPicGroupAdapter.updateData(groupImg, position);
            }
        }
    }

    private void init() {
        // Each row shows one picture group: a name label and a grid of its images.
        mPicGroupAdapter = new RvBaseAdapter<RecordImgGroupEntity>(R.layout.item_record_pic) {
            @Override
            public void convert(RvBaseAdapter adapter, com.galsalix.common.a.b holder, RecordImgGroupEntity bean, int position) {

                TextView tv_record_pic_name = (TextView) holder.a(R.id.tv_record_pic_name);
                GridImageView gv_record_pic = (GridImageView) holder.a(R.id.gv_record_pic);
                // Copied because clickImg's own position parameter, the tapped image, shadows the
                // row position inside the listener.
                final int groupPosition = position;
                gv_record_pic.getGridImageBuild()
                        .setMaxCount(3)
                        .setGridDivider(
                                DividerFactory.builder(RecordAddActivity.this)
                                        .setSpace(R.dimen.dp720_20)
                                        .buildGridDivider())
                        .setImageListener(new GridImageListener<RecordImgResult>(RecordAddActivity.this) {

                            @Override
                            public String getImgUrl(RecordImgResult item) {
                                return item.getPic();
                            }

                            @Override
                            public void clickImg(RecordImgResult data, int position) {
                                // Tapping any image reopens the picture screen with every image in
                                // that group.
                                ArrayList<RecordImgResult> data2 = gv_record_pic.getDatas();
                                // Without a picgroup the group's position in the list is sent;
                                // otherwise the picgroup value is sent instead.
                                if (TextUtils.isEmpty(data.getPicgroup())) {
                                    goAddPicActivity(data2, String.valueOf(groupPosition));
                                } else {
                                    goAddPicActivity(data2, data.getPicgroup());
                                }
                            }

                            @Override
                            public void addImg() {

                            }

                        }).build();
                gv_record_pic.setDatas(bean.getGroupPic());
                // The row title comes from the first picture's name; the size check keeps an empty
                // group from failing on get(0).
                if (bean.getGroupPic().size() > 0) {
                    tv_record_pic_name.setText(bean.getGroupPic().get(0).getName());
                }
            }

        };

        // Groups are stacked vertically with transparent spacing between rows.
        rvRecordPics.setLayoutManager(new LinearLayoutManager(this));
        DividerFactory
                .builder(RecordAddActivity.this)
                .setSpaceColor(android.R.color.transparent, R.dimen.dp720_20)
                .buildLinearDivider()
                .addTo(rvRecordPics);
        rvRecordPics.setAdapter(mPicGroupAdapter);

        initTimePicker();
        // Pre-filled with today's date using format code 3, the same code onTimeSelect uses, so
        // default and picked dates share one text form.
        String date = DateUtils.getCurrentDate(3);
        tvRecordDate.setText(date);
    }

    @Override
    public void resultFail(String message) {

    }

    private void initTimePicker() {
        pvTime = new com.bigkoo.pickerview.b.b(this, new g() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.getDateStr(date, 3);
                tvRecordDate.setText(time);
            }
        }).a(new boolean[]{true, true, true, true, true, false}).a();
    }

    @Override
    public void submitRecordSucc(SubmitRecordResult args, boolean addPicActivity) {
        // Keeps the returned result so a later submit or the picture screen uses its id.
        mRecordResult = args;
        if (addPicActivity) {
            goAddPicActivity();
        } else {
            // Without the picture step, a RecordRefreshEvent is handed off before the screen
            // closes.
            org.greenrobot.eventbus.c.a().c(new RecordRefreshEvent());
            finish();
        }
    }

    /**
     * Checks title, address, date and comment in that order and stops at the first missing one
     * with a toast: an empty title with no address shows only the title message. In add mode, the
     * first submit carries no id from the intent; later submits carry the id kept by
     * submitRecordSucc.
     */
    private void submitRecord(boolean addPic) {
        String title = etRecordTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toasts.showToastShort("请填写记录标题");
            return;
        }else if ( mRecordAddress == null){
            Toasts.showToastShort("请填写记录地点");
            return;
        }
        String date = tvRecordDate.getText().toString();
        if (TextUtils.isEmpty(date)) {
            Toasts.showToastShort("请填写记录时间");
            return;
        }
        String comment = etRecordComment.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            Toasts.showToastShort("请填写记录内容");
            return;
        }
        RecordAddBean bean = new RecordAddBean();
        bean.setRecordId(mRecordResult.getId());
        bean.setTitle(title);
        bean.setRdate(date);
        bean.setComments(comment);
        bean.setProvince(mRecordAddress.getProvince());
        // The address's country field fills the county, matching showRecordDetail, which stores
        // the record's county there.
        bean.setCounty(mRecordAddress.getCountry());
        bean.setLat(mRecordAddress.getLatitude());
        bean.setLng(mRecordAddress.getLongitude());
        bean.setLocation(mRecordAddress.getName());
        mPresenter.submitRecord(bean, addPic);
    }

    @Override
    public void recordDetailSucc(RecordDetailEntity args) {
        showRecordDetail(args);
    }

    @Override
    public void otherRecordDetailSucc(RecordOtherDetailEntity args) {

    }

    private void showRecordDetail(RecordDetailEntity data) {
        RecordInfoEntity record = data.getRecordData();
        // Rebuilding the address here lets submitRecord's null check pass in edit mode without
        // picking a place.
        mRecordAddress = new RecordAddressBean();
        mRecordResult.setId(record.getId());
        mRecordAddress.setProvince(record.getProvince());
        mRecordAddress.setCountry(record.getCounty());
        mRecordAddress.setName(record.getLocality());
        mRecordAddress.setLatitude(Double.valueOf(record.getLat()));
        mRecordAddress.setLongitude(Double.valueOf(record.getLng()));
        etRecordTitle.setText(record.getTitle());
        tvRecordDate.setText(record.getRdate());
        tvRecordAddress.setText(record.getLocality());
        etRecordComment.setText(record.getComments());
        if (data.getRecordpic().size() > 0) {
            tvRecordPicLable.setVisibility(View.VISIBLE);
            rvRecordPics.setVisibility(View.VISIBLE);
        }
        // Replaces the adapter's groups with the record's pictures.
        mPicGroupAdapter.setDatas(data.getRecordpic());

    }

    // Re-enables the voice button for the recognizer's end and error states
    private void updateBtnTextByStatus(int errorCode) {
        // Any other code leaves the button's enabled state as it is.
        switch (errorCode) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 10:
            case 8001:
                btnAddAsr.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The voice helper is released before the activity's own teardown.
        mVoiceUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVoiceUtils.onPause();
    }
}
