/*
 * Screen for creating or editing a record (title, date, address, comment and grouped pictures),
 * acting as the view for RecordAddPresenter. The "status" launch extra picks the mode: 0 resolves
 * the device location into an address, while 1 and 2 load an existing record's details through the
 * presenter. Every save path runs checkParam first, which checks the form and refills the shared
 * paramMap before the presenter is called. Presenter callbacks then update the mode or record id,
 * open RecordAddImgActivity, or finish the screen. A RecordRefreshEvent received over EventBus
 * makes the next onResume reload the details.
 */
package com.pelledor.mvpframe.ui.record;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.VoiceUtils;
import com.galsalix.common.widget.gridview.GridImageListener;
import com.galsalix.common.widget.gridview.GridImageView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordDetailEntity;
import com.pelledor.mvpframe.bean.RecordImgGroupEntity;
import com.pelledor.mvpframe.bean.RecordInfoEntity;
import com.pelledor.mvpframe.bean.RecordOtherDetailEntity;
import com.pelledor.mvpframe.bean.event.RecordDraftRefreshEvent;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordAddView;
import com.pelledor.mvpframe.presenter.RecordAddPresenter;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.biology.RecordPoiActivity;
import com.mirevio.reslibrary.entity.RecordImgResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordAddActivity extends BaseActivity implements RecordAddView {

    /**
     * Null for a new record until addRecordSucc or a detail load sets it; when non-empty,
     * checkParam sends it as "recordId" so later saves target this record.
     */
    private String mRecordId;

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

    private TimePickerView pvTime;

    private RecordAddPresenter mPresenter;

    /**
     * Set by refreshRecordEvent and consumed once by onResume, which then re-requests the record
     * details.
     */
    private boolean mIsNeedRefresh = false;//是否刷新

    private RvBaseAdapter<RecordImgGroupEntity> mPicGroupAdapter;
    private PoiUtils mPoiUtils;
    /**
     * Required by checkParam. It is filled by the POI search callback, the address picker result
     * or showRecordDetail.
     */
    private RecordAddressBean mRecordAddress;

    private VoiceUtils mVoiceUtils;

    /**
     * Status 0 with no record id: the screen resolves the current location and asks whether to
     * publish or save a draft on completion.
     */
    public static void startRecordAdd(Context context){
        Intent intent = new Intent(context, RecordAddActivity.class);
        intent.putExtra("status", 0);
        context.startActivity(intent);
    }

    /**
     * Status 2 with a record id: the details are loaded, and completion offers the same
     * publish-or-draft choice as status 0.
     */
    public static void startDraftRecordEdit(Context context, String id){
        Intent intent = new Intent(context, RecordAddActivity.class);
        intent.putExtra("status", 2);
        intent.putExtra("recordId", id);
        context.startActivity(intent);
    }

    /**
     * Status 1 with a record id: the details are loaded, and completion only saves, with no
     * publish option.
     */
    public static void startRecordEdit(Context context, String id){
        Intent intent = new Intent(context, RecordAddActivity.class);
        intent.putExtra("status", 1);
        intent.putExtra("recordId", id);
        context.startActivity(intent);
    }

    /**
     * Holds 0, 1 or 2 from the launch extra. addRecordSucc moves 0 to 2, which changes what the
     * header button and later saves do.
     */
    private int mCurrentStatus = 0;


    @Override
    protected int getLayout() {
        return R.layout.activity_record_add;
    }

    @Override
    protected void initializeData() {
        // Registered here and unregistered in onDestroy, so refresh events are also received while
        // the screen is in the background.
        EventBus.getDefault().register(this);

        // A missing extra falls back to 0, the new-record mode.
        mCurrentStatus = getIntent().getIntExtra("status", 0);
        mRecordId = getIntent().getStringExtra("recordId");

        init();
        showHeaderRight();
        initListener();

        // The presenter must exist before either branch below, because the edit branch calls it at
        // once.
        mPresenter = new RecordAddPresenter(this);
        if(mCurrentStatus == 0) {//新增记录
            getHeaderUtil().setHeaderTitle("添加记录");

            // Created only in status 0, which is also the only path that starts location, so the
            // location listener never meets a null mPoiUtils.
            mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
                @Override
                public void success(RecordAddressBean recordAddressBean) {
                    mRecordAddress = recordAddressBean;
                    tvRecordAddress.setText(mRecordAddress.getName());
                }

                @Override
                public void fail() {

                }
            });
            getLocationPoi();
        }else {//编辑已有记录
            getHeaderUtil().setHeaderTitle("我的记录");
            //请求记录详情
            mPresenter.getMyRecordDetail(mRecordId);
        }

        // Recognised speech replaces the comment text in complete; updateStatus only adjusts the
        // voice button's enabled state.
        mVoiceUtils = new VoiceUtils(this, new VoiceUtils.VoiceListener() {
            @Override
            public void updateStatus(int status) {
                updateBtnTextByStatus(status);
            }

            @Override
            public void complete(String content) {
                etRecordComment.setText(content);
            }
        });
    }

    private void init() {
        // Each list item is one picture group, shown as a grid of up to three images plus a count
        // and a name line taken from the group's first image.
        mPicGroupAdapter = new RvBaseAdapter<RecordImgGroupEntity>(R.layout.item_record_pic) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, RecordImgGroupEntity entity, int groupPosition) {
                TextView tvPicName = (TextView) holder.getView(R.id.tv_record_pic_name);
                TextView tvGroupNum = (TextView) holder.getView(R.id.tv_record_group_num);
                GridImageView gridImageView = (GridImageView) holder.getView(R.id.gv_record_pic);
                gridImageView.getGridImageBuild()
                        .setMaxCount(3)
                        .setGridDivider(DividerFactory.builder(RecordAddActivity.this)
                                .setSpace(R.dimen.dp720_20)
                                .buildGridDivider())
                        .setImageListener(new GridImageListener<RecordImgResult>(RecordAddActivity.this) {
                            @Override
                            public String getImgUrl(RecordImgResult recordImgResult) {
                                return recordImgResult.getPic();
                            }

                            @Override
                            public void clickImg(RecordImgResult recordImgResult, int position) {
                                //点击某一张图片
                                ArrayList<RecordImgResult> datas = gridImageView.getDatas();
                                // Opens the picture screen on the tapped group with its current
                                // images, the tapped image's group key and this item's position.
                                goAddPicActivity(datas,recordImgResult.getPicgroup(), groupPosition);
                            }

                            @Override
                            public void clickSpace() {
                                //点击效果为点击到第一张图片效果
                                ArrayList<RecordImgResult> datas = gridImageView.getDatas();
                                // Reads index 0, so this assumes the grid holds at least one
                                // image; the group key is taken from that first image.
                                String picgroup = datas.get(0).getPicgroup();
                                goAddPicActivity(datas, picgroup, groupPosition);
                            }

                            @Override
                            public void addImg() {
                            }
                        })
                        .build();

                gridImageView.setDatas(entity.getGroupPic());
                // Only the first image supplies the count and names. The Latin name is added on a
                // second line only after a non-empty name: name "X" with Latin "Y" gives "X\nY",
                // while an empty name with Latin "Y" gives "".
                if(entity.getGroupPic().size() > 0){
                    tvGroupNum.setText("数量："+entity.getGroupPic().get(0).getPicnum());
                    StringBuilder sb = new StringBuilder();
                    String name = entity.getGroupPic().get(0).getName();
                    String latinname =  entity.getGroupPic().get(0).getLatinname();
                    if(!TextUtils.isEmpty(name)){
                        sb.append(name);
                    }
                    if(sb.length() > 0 && !TextUtils.isEmpty(latinname)){
                        sb.append("\n");
                        sb.append(latinname);
                    }
                    tvPicName.setText(sb.toString());
                }

            }
        };

        rvRecordPics.setLayoutManager(new LinearLayoutManager(this));
        DividerFactory.builder(this)
                .setSpaceColor(android.R.color.transparent,R.dimen.dp720_20)
                .buildLinearDivider()
                .addTo(rvRecordPics);
        rvRecordPics.setAdapter(mPicGroupAdapter);

        //初始化时间
        initTimePicker();

        // Format code 3 is also used by the picker's select callback, so the date text has the
        // same format before and after a pick.
        String currentDate = DateUtils.getCurrentDate(3);
        tvRecordDate.setText(currentDate);
    }

    /**
     * 头部保存按钮
     */
    private void showHeaderRight() {
        getHeaderUtil().setHeaderRightText("完成", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Status 0 and 2 ask whether to publish; confirm publishes and cancel saves a
                // draft. Status 1 saves directly, and any other status does nothing.
                if(mCurrentStatus == 0) {
                    DialogUtils.getInstance(RecordAddActivity.this)
                            .setContent("是否直接发布记录")
                            .showDialog("直接发布", "保存草稿", new DialogComfirmListener() {
                                @Override
                                public void comfirm() {
                                    savePublishRecord();
                                }

                                @Override
                                public void cancle() {
                                    saveRecord();
                                }
                            });
                }else if(mCurrentStatus == 2){
                    DialogUtils.getInstance(RecordAddActivity.this)
                            .setContent("是否直接发布记录")
                            .showDialog("直接发布", "保存草稿", new DialogComfirmListener() {
                                @Override
                                public void comfirm() {
                                    savePublishRecord();
                                }

                                @Override
                                public void cancle() {
                                    saveRecord();
                                }
                            });
                }else if(mCurrentStatus == 1){
                    saveRecord();
                }
            }
        });
    }

    /**
     * 初始化选择时间控件
     */
    private void initTimePicker() {
        //时间范围：十年前的1月1日至今
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // For a current year Y, the picker range runs from January 1 of Y−10 (Calendar month 0) up
        // to now, since endCalendar is left at the current time.
        int currentYear = Integer.valueOf(DateUtils.getCurrentDate(9))-10;
        startCalendar.set(currentYear, 0, 1);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored only as display text; checkParam later sends that text
                // as "rdate".
                String timeStr = DateUtils.getDateStr(date, 3);
                tvRecordDate.setText(timeStr);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startCalendar, endCalendar)
                .build();
    }

    private void initListener() {
        btnAddPic.setOnClickListener(clickListener);
        tvRecordDate.setOnClickListener(clickListener);
        tvRecordAddress.setOnClickListener(clickListener);
        btnAddAsr.setOnClickListener(clickListener);
    }

    /**
     * Request code used both to launch RecordPoiActivity and to recognise its result in
     * onActivityResult.
     */
    private static final int ADD_RECORD_ADDRESS_CODE = 2;//选择记录地址的请求码


    /**
     * Reused by every save. checkParam clears and refills it only after all checks pass, so a
     * failed check leaves the previous contents untouched.
     */
    private HashMap<String, Object> paramMap = new HashMap<>();

    /**
     * Validates the form, then asks the presenter to save with the current mode, so the presenter
     * can tell a new record, a draft or an own-record edit apart.
     */
    private void saveRecord() {
        if(!checkParam()){
            return;
        }

        mPresenter.saveRecord(paramMap, mCurrentStatus);
    }


    /**
     * Runs the same validation as the other saves before the "add picture" button's presenter
     * call; addRecordSucc then opens the picture screen.
     */
    private void saveAddImgRecord() {
        if(!checkParam()){
            return;
        }

        mPresenter.saveAddImgRecord(paramMap, mCurrentStatus);

    }


    /**
     * Publishes without passing the mode; only the form parameters go to the presenter.
     */
    private void savePublishRecord() {
        if(!checkParam()){
            return;
        }

        mPresenter.savePublicRecord(paramMap);
    }

    /**
     * 保存记录带的参数
     * @return
     */
    private boolean checkParam() {
        // Checks run in order (title, address, date, comment); the first failure shows its own
        // toast and stops. For example, a title "A" with no address shows the location toast and
        // returns false, and nothing is sent.
        String title = etRecordTitle.getText().toString();
        if(TextUtils.isEmpty(title)){
            Toasts.showToastShort("请填写记录标题");
            return false;
        }

        if(mRecordAddress == null){
            Toasts.showToastShort("请填写记录地点");
            return false;
        }

        String date = tvRecordDate.getText().toString();
        if(TextUtils.isEmpty(date)){
            Toasts.showToastShort("请填写记录时间");
            return false;
        }

        String comment = etRecordComment.getText().toString();
        if(TextUtils.isEmpty(comment)){
            Toasts.showToastShort("请填写记录内容");
            return false;
        }

        paramMap.clear();//防止重复添加

        if(!TextUtils.isEmpty(mRecordId)){
            paramMap.put("recordId", mRecordId);
        }

        paramMap.put("title",title);
        paramMap.put("rdate",date);
        paramMap.put("comments",comment);

        paramMap.put("province",mRecordAddress.getProvince());
        // The map key is "county", but the value comes from getCountry(); showRecordDetail fills
        // that same property from getCounty(), so an edited record sends its own value back under
        // this key.
        paramMap.put("county",mRecordAddress.getCountry());
        paramMap.put("location",mRecordAddress.getName());
        paramMap.put("lat",mRecordAddress.getLatitude());
        paramMap.put("lng",mRecordAddress.getLongitude());

        return true;
    }

    /**
     * 显示记录详情
     * @param entity
     */
    private void showRecordDetail(RecordDetailEntity entity) {
        RecordInfoEntity recordData = entity.getRecordData();

        // Taking the id from the loaded data makes later saves target this record.
        mRecordId = recordData.getId();
        // A fresh address bean is rebuilt from the record's stored fields, so checkParam's address
        // check passes without the user picking a location again.
        mRecordAddress = new RecordAddressBean();
        mRecordAddress.setProvince(recordData.getProvince());
        mRecordAddress.setCountry(recordData.getCounty());
        mRecordAddress.setName(recordData.getLocality());
        mRecordAddress.setLatitude(Double.valueOf(recordData.getLat()));
        mRecordAddress.setLongitude(Double.valueOf(recordData.getLng()));

        etRecordTitle.setText(recordData.getTitle());
        tvRecordDate.setText(recordData.getRdate());
        tvRecordAddress.setText(recordData.getLocality());
        etRecordComment.setText(recordData.getComments());

        // The picture label and list are only made visible here; an empty picture list leaves them
        // as the layout defines them.
        if(entity.getRecordpic().size() > 0){
            tvRecordPicLable.setVisibility(View.VISIBLE);
            rvRecordPics.setVisibility(View.VISIBLE);
        }

        mPicGroupAdapter.setDatas(entity.getRecordpic());
    }

    @Override
    public void recordDetailSucc(RecordDetailEntity entity) {
        showRecordDetail(entity);
    }

    @Override
    public void otherRecordDetailSucc(RecordOtherDetailEntity entity) {

    }

    /**
     * Runs only in status 0. It asks for fine location and storage permissions; once they are
     * granted, it either starts locating or, if location is off, offers the system settings
     * screen.
     */
    private void getLocationPoi() {
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                if(Utils.isLocationEnabled(RecordAddActivity.this)){
                    startPoi();
                }else {
                    //定位还未打开
                    new AlertDialog.Builder(RecordAddActivity.this).setMessage("请先打开GPS定位")
                            .setTitle("提示").setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Request code 1002 marks the return from location settings;
                                    // onActivityResult then calls startPoi whatever the result
                                    // code.
                                    startActivityForResult(intent, 1002);
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 开始定位
     */
    public void startPoi() {
        LocationUtils.createInstance(this).startLocation(locationListener);
    }

    /**
     * 进行定位位置
     */
    private LocationUtils.OnLocationListener locationListener = new LocationUtils.OnLocationListener() {
        @Override
        public void onLocationSuccess(AMapLocation loc) {
            // The coordinates are turned into an address by mPoiUtils, whose success callback sets
            // mRecordAddress and the address label.
            mPoiUtils.getAddressName(loc.getLatitude(), loc.getLongitude());
        }

        @Override
        public void onLocationFail(int errorCode, String errorMsg) {
            //判断本地Constant是否存在定位值，存在则做poi再次查询
            if(Constant.location != null){
                mPoiUtils.getAddressName(Constant.location.getLatitude(), Constant.location.getLongitude());
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, except for 1002: the location settings
        // screen never reports RESULT_OK.
        if(resultCode != Activity.RESULT_OK && requestCode != 1002){
            return;
        }
        if(requestCode == ADD_RECORD_ADDRESS_CODE){//添加记录地址回调
            // Replaces any earlier address, including one found by location, with the bean
            // returned under the "address" extra.
            mRecordAddress = (RecordAddressBean) data.getSerializableExtra("address");
            tvRecordAddress.setText(mRecordAddress.getName());
        }else if(requestCode == VoiceUtils.ADD_Record_ASR) {//语音识别回调
            String oldStr = etRecordComment.getText().toString();
            ArrayList<String> results = data.getStringArrayListExtra("results");
            // The existing comment text is handed to VoiceUtils together with the results, and its
            // complete callback writes the combined text back.
            mVoiceUtils.hanlderVoice(oldStr, results);
        }else if(requestCode == 1002){
            startPoi();
        }
    }

    @Override
    public void addRecordSucc(String recordId) {
        if(mCurrentStatus != 1) {//非我的记录编辑时转为草稿编辑状态
            mCurrentStatus = 2;
        }
        mRecordId = recordId;

        //新增跳转到图片添加界面
        goAddPicActivity();
    }

    /**
     * 发布或保存记录成功
     */
    @Override
    public void publicRecordSucc(boolean isPublic) {
        // isPublic only chooses the message; both outcomes post the same events and close the
        // screen.
        String message = "保存成功";
        if(isPublic){
            message = "发布成功";
        }
        DialogUtils.getInstance(RecordAddActivity.this)
                .setContent(message)
                .showAutoDismissDialog(() -> {
                    //发送刷新记录事件
                    EventBus.getDefault().post(new RecordRefreshEvent());
                    EventBus.getDefault().post(new RecordDraftRefreshEvent());
                    finish();
                });
    }

    @Override
    public void resultFail(String errMessage) {

    }



    private void goAddPicActivity(ArrayList<RecordImgResult> imgResults,String picGroup, int postion) {
        // Voice recognition is released before leaving for the picture screen.
        mVoiceUtils.release();
        RecordAddImgActivity.goAddEditPicActivity(this, mRecordId, imgResults, picGroup, postion, mRecordAddress);
    }

    /**
     * 添加图片跳转方法
     */
    private void goAddPicActivity() {
        // A new group goes after the existing ones: with two groups the position is 2. Its key is
        // the current time in epoch seconds as a string.
        int size = mPicGroupAdapter.getDatas().size();
        goAddPicActivity(null,System.currentTimeMillis()/1000+"", size);
    }

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()){
                case R.id.btn_add_pic:
                    // Adding a picture first saves the record through validation; the picture
                    // screen opens only from addRecordSucc.
                    saveAddImgRecord();
                    break;
                case R.id.ll_voice_asr:
                    mVoiceUtils.start();
                    break;
                case R.id.tv_record_address:
                    Intent intent = new Intent(RecordAddActivity.this, RecordPoiActivity.class);
                    // The current address, if any, is passed so the picker can start from it.
                    if(mRecordAddress != null){
                        intent.putExtra("address",mRecordAddress);
                    }
                    startActivityForResult(intent,ADD_RECORD_ADDRESS_CODE);
                    break;
                case R.id.tv_record_date:
                    // The keyboard is hidden first, before the date picker is shown.
                    hideKeyBoard();
                    pvTime.show(view);
                    break;
            }

        }
    };

    /**
     * 根据语音识别状态设置按钮是否可用
     * @param status
     */
    private void updateBtnTextByStatus(int status) {
        // Only the listed status codes re-enable the voice button; any other code leaves its state
        // unchanged.
        switch (status){
            case 2:
            case 3:
            case 4:
            case 5:
                btnAddAsr.setEnabled(true);
                break;
            case 7:
            case 10:
                btnAddAsr.setEnabled(true);
                break;
            case 8001:
                btnAddAsr.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVoiceUtils.onResume();
        // The flag is cleared before the request, so one event causes exactly one reload.
        if(mIsNeedRefresh){//需要刷新
            mIsNeedRefresh = false;
            //请求记录详情
            mPresenter.getMyRecordDetail(mRecordId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVoiceUtils.onPause();
    }

    @Override
    protected void onDestroy() {
        // Voice resources are freed and the EventBus subscription is dropped before the base class
        // tears down.
        mVoiceUtils.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        String title = etRecordTitle.getText().toString();
        String content = etRecordComment.getText().toString();
        // Leaves at once only when both title and comment are empty. The address and date do not
        // count here.
        if(TextUtils.isEmpty(title) && TextUtils.isEmpty(content)){
            //未填写内容，直接返回
            super.onBackPressed();
            return;
        }
        //有填写内容，提示是否保存
        if(TextUtils.isEmpty(mRecordId)) {
            DialogUtils.getInstance(RecordAddActivity.this)
                    .setContent("是否保存到草稿箱")
                    .showDialog(new DialogComfirmListener() {
                        @Override
                        public void comfirm() {
                            // A draft save still goes through checkParam; if that fails, a toast
                            // is shown and the screen stays open.
                            saveRecord();
                        }

                        @Override
                        public void cancle() {
                            finish();
                        }
                    });
        }else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent event){
        mIsNeedRefresh = true;
    }

}
