/*
 * Collects one observation record for a project (species name, biological category, phenology
 * stage, date, place, habitat tag, count, breeding flag, remarks and attached media) and submits
 * it as a flat parameter map through ProjectRecordAddPresenter. Callers enter through the static
 * starters, which set an integer "type" that initializeData reads to choose prefill, editing or
 * plain entry. The place comes from a chain of permission check, GPS check, LocationUtils fix and
 * PoiUtils reverse lookup, which ends in mRecordAddress. The presenters answer through the view
 * callbacks near the bottom, which store lists and grid items in fields that submitRecord reads
 * when the user confirms.
 */
package com.mirevio.project;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.base.BiologicalStageEntity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.customview.DialogCustomeListener;
import com.galsalix.common.dialog.customview.ViewHolder;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.imagepreview.PhotoPagerDialog;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.PhotoPickerUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.galsalix.common.util.SysUtils;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.gridview.GridImageView;
import com.lxj.xpopup.core.BasePopupView;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.mirevio.project.entity.FileSrcEntity;
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.project.entity.ProjecRecordImgEntity;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.project.entity.event.ProjectRecordAddEvent;
import com.mirevio.project.entity.event.ProjectRecordIdentifyEvent;
import com.mirevio.project.presenter.ProjectRecordAddPresenter;
import com.mirevio.project.presenter.ProjectRecordFileUploadPresenter;
import com.mirevio.project.view.ProjectRecordAddView;
import com.mirevio.project.view.ProjectRecordFileAddListener;
import com.mirevio.project.view.ProjectRecordUploadView;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.adapter.HabitatTagAdapter;
import com.mirevio.reslibrary.biology.BiologyNameActivity;
import com.mirevio.reslibrary.biology.RecordPoiActivity;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.HabitatTagEntity;
import com.mirevio.reslibrary.entity.ImgEntity;
import com.mirevio.reslibrary.util.MediaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both presenter views, so ProjectRecordAddPresenter and
 * ProjectRecordFileUploadPresenter report back into the same fields and media grid.
 */
public class ProjectRecordAddOldActivity extends BaseActivity implements ProjectRecordAddView, ProjectRecordUploadView {

    /**
     * One shared click handler for every tappable field, dispatching on view id inside
     * initListener.
     */
    private NoDoubleClickListener mClickListener;
    View ll_bialogy_name;
    TextView tv_bialogy_name;
    EditText et_bialogy_num;
    TextView tv_biological_type;
    TextView tv_biological_stage;
    TextView tv_record_date;
    TextView tv_record_address;
    TextView tv_record_environment;
    EditText et_remark;
    EditText et_remark_behavior;
    RadioGroup rg_feed;
    RadioButton rb_feed_is;
    RadioButton rb_feed_no;

    TextView tv_confirm;
    TextView tv_cancle;
    GridImageView giv_record_imgs;

    View ll_biological_stage;

    /**
     * Category picker; rebuilt each time a category list arrives with showDialog set.
     */
    private OptionsPickerView<GroupsResult> pvOptions;
    /**
     * Phenology stages of the category last chosen in the category picker; showBiologStageDialog
     * reads this list.
     */
    private ArrayList<BiologicalStageEntity> mPhenologyList;
    private OptionsPickerView<BiologicalStageEntity> pvStageOptions;
    private TimePickerView pvTime;//时间
    /**
     * Selected place; set by the reverse lookup, by RecordPoiActivity or by a loaded record, and
     * required by submitRecord.
     */
    private RecordAddressBean mRecordAddress;

    /**
     * Request code for BiologyNameActivity; handled in onActivityResult.
     */
    private final static int SELECT_BIOLGY_NAME = 1;
    private BiologyEntity mBiology;//搜索的生物

    /**
     * Request code for RecordPoiActivity; 1002 is used for the system location settings screen and
     * 111 for a returned file.
     */
    private final static int ADD_RECORD_ADDRESS_CODE = 2;
    private PoiUtils mPoiUtils;
    private BiologicalStageEntity mBiologicalStage;
    private HabitatTagEntity mHabitatTag;
    private ArrayList<HabitatTagEntity> mHabitatTagList;
    private ProjectRecordAddPresenter mPresenter;
    private List<GroupsResult> mTypeList;
    private GroupsResult mGroupsResult;

    private PhotoPickerUtils mPhotoPickerUtils;
    private UploadImgEntity mIdentifyImg;
    /**
     * Entry mode from the starters: 1 new record, 2 identified image with category, 3 edit, 4
     * image whose name row is hidden, 5 media file.
     */
    private int mType;
    private String mProjectId="";
    private String mRecordId="";
    /**
     * Breeding flag sent as "isbreed": "1" for the yes button, "2" for no, which is also the
     * starting value.
     */
    private String isFeed="2";
    /**
     * Media file handed in by the type 5 starter; added to the grid during initializeData.
     */
    private UploadRecordFileEntity mUploadFile;

    /**
     * Starts a plain new record; only the project id travels with it, so all fields are filled by
     * the user or by location lookup.
     */
    public static void startAddProjectRecord(Context mContext, String projectId){
        Intent intent = new Intent(mContext, ProjectRecordAddOldActivity.class);
        intent.putExtra("type",1);//新记录
        intent.putExtra("projectId", projectId);
        mContext.startActivity(intent);
    }

    /**
     * Starts a record from an identified image; initializeData copies the image's names into the
     * species field and shows the given category.
     */
    public static void startAddProjectRecord(Context mContext, String projectId, UploadImgEntity imgEntity, GroupsResult groupsResult){
        Intent intent = new Intent(mContext, ProjectRecordAddOldActivity.class);
        intent.putExtra("type",2);//图片识别
        intent.putExtra("projectId", projectId);
        intent.putExtra("img",imgEntity);
        intent.putExtra("groupsResult",groupsResult);
        mContext.startActivity(intent);
    }

    /**
     * Starts a record with an image but no category; type 4 hides the species name row.
     */
    public static void startAddProjectRecord(Context mContext, String projectId, UploadImgEntity imgEntity){
        Intent intent = new Intent(mContext, ProjectRecordAddOldActivity.class);
        intent.putExtra("type",4);//图片识别(不需要识别)
        intent.putExtra("projectId", projectId);
        intent.putExtra("img",imgEntity);
        mContext.startActivity(intent);
    }

    /**
     * Starts in edit mode; the record id makes initializeData load the detail and makes
     * submitRecord send "recordId".
     */
    public static void startEditProjectRecord(Context mContext, String projectId, String recordId){
        Intent intent = new Intent(mContext, ProjectRecordAddOldActivity.class);
        intent.putExtra("type",3);//编辑
        intent.putExtra("projectId", projectId);
        intent.putExtra("recordId", recordId);
        mContext.startActivity(intent);
    }

    /**
     * Starts a record with an already uploaded media file that is placed in the grid on open.
     */
    public static void startAddProjectRecordVedio(Context mContext, String projectId, UploadRecordFileEntity fileEntity){
        Intent intent = new Intent(mContext, ProjectRecordAddOldActivity.class);
        intent.putExtra("type",5);//新记录
        intent.putExtra("projectId", projectId);
        intent.putExtra("file", fileEntity);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_record_add_lay;
    }

    /**
     * Order matters here: views are bound first, extras are read next so the listeners and prefill
     * see mType, and presenters are created before any request is made or any field is tapped.
     */
    @Override
    protected void initializeData() {
        giv_record_imgs = findViewById(R.id.giv_record_imgs);
        ll_bialogy_name = findViewById(R.id.ll_bialogy_name);
        tv_bialogy_name = findViewById(R.id.tv_bialogy_name);
        tv_biological_type = findViewById(R.id.tv_biological_type);
        et_bialogy_num = findViewById(R.id.et_bialogy_num);
        tv_record_date = findViewById(R.id.tv_record_date);
        tv_record_address = findViewById(R.id.tv_record_address);
        tv_record_environment = findViewById(R.id.tv_record_environment);
        ll_biological_stage = findViewById(R.id.ll_biological_stage);
        tv_biological_stage = findViewById(R.id.tv_biological_stage);
        et_remark_behavior = findViewById(R.id.et_remark_behavior);
        et_remark = findViewById(R.id.et_remark);
        rg_feed = findViewById(R.id.rg_feed);
        rb_feed_is = findViewById(R.id.rb_feed_is);
        rb_feed_no = findViewById(R.id.rb_feed_no);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancle = findViewById(R.id.tv_cancle);

        getHeaderUtil().setHeaderTitle("添加记录");
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();

        // Defaults to 1 when the extra is missing, so an intent without "type" behaves as a new
        // record.
        mType = getIntent().getIntExtra("type",1);
        mProjectId = getIntent().getStringExtra("projectId");
        // Read for every mode, but only the type 2 starter puts it, so it is null otherwise until
        // a category is chosen or an edited record loads.
        mGroupsResult = (GroupsResult) getIntent().getSerializableExtra("groupsResult");
        if (mType == 2 || mType == 4){
            mIdentifyImg = (UploadImgEntity) getIntent().getSerializableExtra("img");
        }else if (mType == 3){
            mRecordId = getIntent().getStringExtra("recordId");
        }else if (mType == 5){
            mUploadFile = (UploadRecordFileEntity) getIntent().getSerializableExtra("file");
        }

        initListener();
        initGrid();
        initTimePicker();

        // The success callback stores the looked-up place and shows its name; on failure the
        // address stays as it was.
        mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
            @Override
            public void success(RecordAddressBean recordAddressBean) {
                mRecordAddress = recordAddressBean;
                tv_record_address.setText(mRecordAddress.getName());
            }

            @Override
            public void fail() {

            }
        });

        // Editing keeps the address stored in the record, so no location fix is started there;
        // other modes fill the address asynchronously.
        if (mType != 3){//编辑时用记录自己的地址
            getLocationPoi();//回显地址
        }

        mPresenter = new ProjectRecordAddPresenter(this);
        fileUploadPresenter = new ProjectRecordFileUploadPresenter(this);

        // Uses format 3, the same format the time picker writes, so the "rdate" string keeps one
        // shape whether or not the user changes it; in edit mode the loaded record's date replaces
        // it later.
        String currentDate = DateUtils.getCurrentDate(3);
        tv_record_date.setText(currentDate);

        if (mType == 3){//编辑
            mPresenter.getProjectRecordDetail(mRecordId);
        }else if (mType == 4){//只需选择分类
            ll_bialogy_name.setVisibility(View.GONE);
        }

        // Prefills from the identified image: a non-empty Chinese name becomes mBiology and locks
        // the name field so the identification is not edited.
        if (mIdentifyImg!=null){//填写识别到的信息
            if (!TextUtils.isEmpty(mIdentifyImg.getNameCn())){
               tv_bialogy_name.setText(mIdentifyImg.getNameCn());
               mBiology=new BiologyEntity();
               mBiology.setChineseName(mIdentifyImg.getNameCn());
               mBiology.setAcceptName(mIdentifyImg.getNameLati());
               tv_bialogy_name.setEnabled(false);
            }

            // A supplied category also locks the name field, even when the image had no Chinese
            // name.
            if (mGroupsResult!=null){
                tv_biological_type.setText(mGroupsResult.getName_c());
                tv_bialogy_name.setEnabled(false);
            }
            // Wraps the image in UploadRecordFileEntity so the grid holds one item type and
            // submitRecord can read its media id.
            UploadRecordFileEntity identifyFile = new UploadRecordFileEntity();
            identifyFile.setMediaid(mIdentifyImg.getMediaid());
            identifyFile.setPhoto_abspath(mIdentifyImg.getPhoto_abspath());
            giv_record_imgs.addData(identifyFile);
        }

        if (mUploadFile!=null){
            giv_record_imgs.addData(mUploadFile);
        }

        // Fetched up front so the habitat dialog can open on the first tap; habitatTagListSucc
        // stores the result.
        mPresenter.getHabitatTagList();
    }

    /**
     * Routes each field tap to its picker, screen or action; clicks reach mPresenter only after
     * initializeData has created it.
     */
    private void initListener(){
        mClickListener=new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (view.getId()==R.id.tv_bialogy_name){
                    BiologyNameActivity.getSearchBiology(ProjectRecordAddOldActivity.this,SELECT_BIOLGY_NAME);
                }else if (view.getId()==R.id.tv_biological_type){
                    // Passes true so imgTypeSucc opens the picker once the category list arrives.
                    mPresenter.getImgTypes(true);
                }else if (view.getId()==R.id.tv_record_date){
                    pvTime.show(view);
                }else if (view.getId()==R.id.tv_record_address){
                    Intent intent = new Intent(ProjectRecordAddOldActivity.this, RecordPoiActivity.class);
                    // Passes the current place along so RecordPoiActivity can start from it.
                    if (mRecordAddress!=null){
                        intent.putExtra("address", mRecordAddress);
                    }
                    startActivityForResult(intent,ADD_RECORD_ADDRESS_CODE);
                }else if (view.getId()==R.id.tv_record_environment){
                    showHabitatTagDialog();
                }else if (view.getId()==R.id.tv_biological_stage){
                    showBiologStageDialog();
                }else if (view.getId()==R.id.tv_confirm){
                    submitRecord();
                }else if (view.getId()==R.id.tv_cancle){
                    finish();
                }
            }
        };

        // Keeps isFeed in step with the radio buttons; showRecordDetail checks a button, which
        // also updates the flag through this listener.
        rg_feed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rb_feed_is){
                    isFeed="1";
                }else if (checkedId==R.id.rb_feed_no){
                    isFeed="2";
                }
            }
        });

        tv_bialogy_name.setOnClickListener(mClickListener);
        tv_record_date.setOnClickListener(mClickListener);
        tv_record_address.setOnClickListener(mClickListener);
        tv_biological_type.setOnClickListener(mClickListener);
        tv_record_environment.setOnClickListener(mClickListener);
        tv_biological_stage.setOnClickListener(mClickListener);
        tv_confirm.setOnClickListener(mClickListener);
        tv_cancle.setOnClickListener(mClickListener);
    }

    /**
     * Shows year, month, day, hour and minute with no seconds, and writes the choice back using
     * the same format 3 as the initial date.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = DateUtils.getDateStr(date, 3);
                tv_record_date.setText(dateStr);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();
    }

    /**
     * Grid holds up to 500 items; its add button opens the video picker, and delete removes the
     * item only from the local list by position.
     */
    private void initGrid(){
        giv_record_imgs.getGridImageBuild().setMaxCount(500)
                .setCanAdd(true)
                .setGridDivider( DividerFactory.builder(this)
                        .setSpace(R.dimen.dp720_30).buildGridDivider())
                .setImageListener(new ProjectRecordFileAddListener(this,true){
                    @Override
                    public String getImgUrl(UploadRecordFileEntity entity) {
                        return  entity.getPhoto_abspath();
                    }

                    @Override
                    public void addImg() {
                        selectVedio();
                    }

                    @Override
                    public void delImg(UploadRecordFileEntity entity,int position) {
                        giv_record_imgs.removeData(position);
                    }

                    @Override
                    public void clickImg(UploadRecordFileEntity entity, int position) {
                    }

                    @Override
                    public void clickSpace() {

                    }

                    @Override
                    public void longClickImg(UploadRecordFileEntity entity, int position) {

                    }
                }).build();
    }

    /**
     * The list is stored even when no dialog is wanted, so mTypeList stays the source used by the
     * picker callback.
     */
    private void initImgTypeDialog(List<GroupsResult> typeList,boolean showDialog){
        mTypeList = typeList;
        if (!showDialog) return;
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Picking the category already held returns early, so the chosen phenology stage
                // survives reopening the picker.
                GroupsResult result = mTypeList.get(options1);
                if (mGroupsResult !=null&&mGroupsResult.getId().equals(result.getId())){//没有改变分类
                    return;
                }
                mGroupsResult = mTypeList.get(options1);
                tv_biological_type.setText(mGroupsResult.getName_c());

                // Any new category clears the stage; the stage row is shown only when the category
                // has stages, e.g. a category with 3 stages shows an empty row, one with none
                // hides it.
                mPhenologyList = mGroupsResult.getPhenology();
                if (mPhenologyList!=null&&mPhenologyList.size()>0){
                    mBiologicalStage=null;
                    ll_biological_stage.setVisibility(View.VISIBLE);
                }else {
                    mBiologicalStage=null;
                    ll_biological_stage.setVisibility(View.GONE);
                }
            }
        }).setTitleText("生物类别选择")
                .build();
        pvOptions.setPicker(typeList);
        // Always preselects the first entry rather than the current category.
        pvOptions.setSelectOptions(0);
        pvOptions.show();
    }

    /**
     * Needs fine location and storage permission; with location services on it starts the fix,
     * otherwise it offers the system settings screen.
     */
    private void getLocationPoi() {
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                if (SysUtils.isLocationEnabled(ProjectRecordAddOldActivity.this)){
                    startPoi();
                }else {
                    new AlertDialog.Builder(ProjectRecordAddOldActivity.this).setMessage("请先打开GPS定位").setTitle("提示")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转到手机自带的设置信息界面
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // The result arrives in onActivityResult with code 1002, which
                                    // starts the fix again whatever result code the settings
                                    // screen returns.
                                    startActivityForResult(intent,1002);
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * On a fix the real coordinates are reverse-looked-up; on failure the coordinates in
     * Constant.location are used, so the address field is still filled.
     */
    public void startPoi(){
        LocationUtils.createInstance(this).startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                //定位及逆地址解析
                mPoiUtils.getAddressName(aMapLocation.getLatitude(),aMapLocation.getLongitude());
            }

            @Override
            public void onLocationFail(int errCode, String errInfo) {
                //兼容获取GPS具体位置失败，采用默认地址
                mPoiUtils.getAddressName(Constant.location.getLatitude(),Constant.location.getLongitude());
            }
        });
    }

    /**
     * While the tag list is still missing, a tap only requests it again and shows nothing; the
     * user has to tap again after habitatTagListSucc stores it.
     */
    private void showHabitatTagDialog(){
        if (mHabitatTagList==null){
            mPresenter.getHabitatTagList();
            return;
        }

        DialogUtils.getInstance(this).setCanDismiss(true).showCustomCenterDialog(new DialogCustomeListener() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_habitat_tag_lay;
            }

            @Override
            public void convertView(ViewHolder holder, BasePopupView popupView) {
                RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.rv_habitat);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(ProjectRecordAddOldActivity.this));
                HabitatTagAdapter adapter=new HabitatTagAdapter() {
                    @Override
                    public void callBackTag(HabitatTagEntity habitatTagEntity) {
                        popupView.dismiss();
                        mHabitatTag = habitatTagEntity;
                        tv_record_environment.setText(mHabitatTag.getName());
                    }
                };

                DividerFactory.builder(ProjectRecordAddOldActivity.this)
                        .setSpaceColor(R.color.transparent ,R.dimen.dp720_24)
                        .buildLinearDivider().addTo(mRecyclerView);
                mRecyclerView.setAdapter(adapter);
                adapter.setHabitatTagDatas(mHabitatTagList);
            }
        });
    }

    /**
     * Builds a fresh picker each time over mPhenologyList with the first stage preselected; the
     * chosen stage's id is sent as "phenologyid".
     */
    private void showBiologStageDialog(){
        pvStageOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            mBiologicalStage = mPhenologyList.get(options1);
                    tv_biological_stage.setText(mBiologicalStage.getName());
        }).setTitleText("物候/发育期选择")
                .build();
        pvStageOptions.setPicker(mPhenologyList);
        pvStageOptions.setSelectOptions(0);
        pvStageOptions.show();
    }

    /**
     * Lets the user pick one image and hands it to uploadRecordImg; the presenter's answer arrives
     * in uploadSucc(UploadImgEntity).
     */
    private void selectPic(){
        mPhotoPickerUtils.setMaxCount(1)
                .showSelectImgDialog(false,true, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> photoPathList, int type) {
                        uploadRecordImg(photoPathList,type);
                    }
                });
    }

    private ProjectRecordFileUploadPresenter fileUploadPresenter;
    /**
     * Picks one video, measures its length with MediaUtils and uploads path and duration; the
     * uploaded file comes back through uploadSucc(UploadRecordFileEntity).
     */
    private void selectVedio(){
        mPhotoPickerUtils.setMaxCount(1)
                .showSelectVedioDialog(false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> photoPathList, int position) {
                        String path = photoPathList.get(0);
                        // An empty path stops here, so nothing is uploaded.
                        if (TextUtils.isEmpty(path))return;

                        long duration = MediaUtils.getDuration(path);
                        LogUtil.a("文件时长:"+duration);
                        fileUploadPresenter.uploadRecordFile(path,duration);
                    }
                });
    }

    /**
     * Opens a pager over the grid's current items at the given position; after a removal in the
     * pager only the grid is redrawn.
     */
    private void showPicPreview(int position) {
        PhotoPagerDialog instance = PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), position, new PhotoPagerCallback<UploadImgEntity>() {
            @Override
            public String getImagePath(UploadImgEntity entity) {
                return entity.getPhoto_abspath();
            }

            @Override
            public void removeImage(int removePos) {
                giv_record_imgs.notifyDataSetChanged();
            }
        });
        instance.canDelete(true).show(getSupportFragmentManager());
    }

    /**
     * Fills the form from a loaded record so that a following submit sends the same values back,
     * together with "recordId".
     */
    private void showRecordDetail(ProjecRecordDetailEntity entity){
        mBiology=new BiologyEntity();
        mBiology.setChineseName(entity.getRecordData().getSpeciescn());
        mBiology.setAcceptName(entity.getRecordData().getSpecies());
        tv_bialogy_name.setText(mBiology.getChineseName());

        tv_record_address.setText(entity.getRecordData().getLocality());
        mRecordAddress = new RecordAddressBean();
        mRecordAddress.setProvince(entity.getRecordData().getProvince());
        // The record's county is stored in the bean's country field, which submitRecord sends back
        // under "county".
        mRecordAddress.setCountry(entity.getRecordData().getCounty());
        mRecordAddress.setName(entity.getRecordData().getLocality());
        // Latitude and longitude arrive as strings and are parsed with Double.valueOf, which
        // throws NumberFormatException on text that is not a number.
        mRecordAddress.setLatitude(Double.valueOf(entity.getRecordData().getLat()));
        mRecordAddress.setLongitude(Double.valueOf(entity.getRecordData().getLng()));

        et_remark_behavior.setText(entity.getRecordData().getBehavior());
        // Stage and habitat tag are rebuilt only when their ids are non-empty; the stage row is
        // made visible because no category picker has run yet.
        if (!TextUtils.isEmpty(entity.getRecordData().getPhenologyid())){
            mBiologicalStage = new BiologicalStageEntity();
            mBiologicalStage.setId(entity.getRecordData().getPhenologyid());
            mBiologicalStage.setName(entity.getRecordData().getPhenologyName());
            ll_biological_stage.setVisibility(View.VISIBLE);
            tv_biological_stage.setText(mBiologicalStage.getName());
        }
        if (!TextUtils.isEmpty(entity.getRecordData().getTagid())){
            mHabitatTag = new HabitatTagEntity();
            mHabitatTag.setId(entity.getRecordData().getTagid());
            mHabitatTag.setName(entity.getRecordData().getTagname());
            tv_record_environment.setText(mHabitatTag.getName());
        }

        mGroupsResult = entity.getRecordGroup();
        if (mGroupsResult!=null){
            tv_biological_type.setText(mGroupsResult.getName_c());
        }

        et_bialogy_num.setText(entity.getRecordData().getSpeciesnum());
        // Converts the stored date from format 2 to the format 3 used everywhere else on this
        // screen.
        tv_record_date.setText(DateUtils.getDateStr(entity.getRecordData().getRdate(),2,3));

        // Only "1" checks the yes button; any other value, including null, checks no, and the
        // radio listener then sets isFeed to match.
        if ("1".equals(entity.getRecordData().getIsbreed_key())){
            rb_feed_is.setChecked(true);
        }else {
            rb_feed_no.setChecked(true);
        }

        et_remark.setText(entity.getRecordData().getComments());

        // Converts each stored media item into a grid item with its path, media id and numeric
        // type as a string, so submitRecord can send it back unchanged.
        ArrayList<UploadRecordFileEntity> mImgDatas =new ArrayList<>();
        ArrayList<ProjecRecordImgEntity> mImgList = entity.getRecordmedia();
        for (int i = 0; i < mImgList.size(); i++) {
            UploadRecordFileEntity imgEntity = new UploadRecordFileEntity();
            ProjecRecordImgEntity img = mImgList.get(i);
            imgEntity.setPhoto_abspath(img.getPic());
            imgEntity.setMediaid(img.getPicid());
            imgEntity.setType(String.valueOf(img.getType()));
            mImgDatas.add(imgEntity);
        }
        giv_record_imgs.addDatas(mImgDatas);
    }

    /**
     * Only the first path is uploaded, and the picker's type argument is not used.
     */
    private void uploadRecordImg(ArrayList<String> photoPathList, int type) {
        mPresenter.uploadIndentifyImg(photoPathList.get(0));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are ignored, except 1002: leaving the settings screen normally
        // returns a cancelled result, yet location should be retried.
        if (resultCode!= Activity.RESULT_OK && requestCode!=1002)return;
        if (requestCode==ADD_RECORD_ADDRESS_CODE) {
            mRecordAddress = (RecordAddressBean) data.getSerializableExtra("address");
            tv_record_address.setText(mRecordAddress.getName());
        }else if (requestCode==SELECT_BIOLGY_NAME) {
            mBiology = (BiologyEntity) data.getSerializableExtra("Biology");
            tv_bialogy_name.setText(mBiology.getChineseName());
        }else if (requestCode==1002) {
            // Retries the fix after the user returns from the location settings screen.
            startPoi();
        }else if (requestCode==111){//只上传
            UploadRecordFileEntity fileEntity = (UploadRecordFileEntity) data.getSerializableExtra("file");
            if (fileEntity!=null){
                giv_record_imgs.addData(fileEntity);
            }
        }
    }

    /**
     * Checks required fields in a fixed order (date, place, breeding flag, category), stopping at
     * the first one missing with a toast; every other field is optional.
     */
    private void submitRecord(){
        HashMap<String, Object> map = new HashMap<>();
        // The user id goes both into the map and into vcode below.
        String uid = UserManager.getInstance().getUserInfo().getId();
        map.put("uid",uid);
        map.put("projectid",mProjectId);

        String recordDate = tv_record_date.getText().toString();
        if (TextUtils.isEmpty(recordDate)){
            Toasts.showToastLong(this,"请填写记录时间");
            return;
        }
        map.put("rdate",recordDate);

        if (mRecordAddress==null){
            Toasts.showToastShort(this,"请填写记录地点");
            return;
        }
        map.put("province",mRecordAddress.getProvince());
        map.put("county",mRecordAddress.getCountry());
        map.put("location",mRecordAddress.getName());
        map.put("lat",mRecordAddress.getLatitude());
        map.put("lng",mRecordAddress.getLongitude());

        String remark = et_remark.getText().toString();

        map.put("recordstatus","1");

        // With a chosen name the record is sent with "isIdentify" "3", otherwise with empty names
        // and "isIdentify" "1".
        if (mBiology!=null){
            map.put("speciescn",mBiology.getChineseName());
            map.put("species",mBiology.getAcceptName());
            map.put("isIdentify","3");
        }else {
            map.put("speciescn","");
            map.put("species","");
            map.put("isIdentify","1");
        }

        // An empty count is still sent as an empty string, while empty phenology, habitat and
        // behaviour are left out of the map.
        String numStr = et_bialogy_num.getText().toString();
        if (TextUtils.isEmpty(numStr)){
            map.put("speciesnum","");
        }else {
            map.put("speciesnum",numStr);
        }

        if (TextUtils.isEmpty(isFeed)){
            Toasts.showToastLong(this,"请选择饲养/栽培");
            return;
        }
        map.put("isbreed",isFeed);

        if (mGroupsResult==null){
            Toasts.showToastLong(this,"请选择生物类型");
            return;
        }
        map.put("model",mGroupsResult.getId());

        // Only edit mode fills mRecordId, so the presence of "recordId" marks the request as an
        // update of that record.
        if (!TextUtils.isEmpty(mRecordId)){
            map.put("recordId",mRecordId);
        }

        if (!TextUtils.isEmpty(remark)) {
            map.put("comments",remark);
        }else {
            map.put("comments","");
        }

        if (mBiologicalStage!=null) {
            map.put("phenologyid",mBiologicalStage.getId());
        }

        if (mHabitatTag!=null) {
            map.put("tagid",mHabitatTag.getId());
        }

        String behavior = et_remark_behavior.getText().toString();
        if (!TextUtils.isEmpty(behavior)) {
            map.put("behavior",behavior);
        }

        // Each grid item is sent as its type plus media id only; with no media the key is not sent
        // at all.
        ArrayList<UploadRecordFileEntity> imgDatas = giv_record_imgs.getDatas();
        if (imgDatas.size() > 0) {
            ArrayList<FileSrcEntity> srcEntityArrayList = new ArrayList<>();
            for (int i = 0; i < imgDatas.size(); i++) {
                UploadRecordFileEntity uploadImgEntity = imgDatas.get(i);
                FileSrcEntity entity = new FileSrcEntity();
                entity.setType(uploadImgEntity.getType());
                entity.setMediaid(uploadImgEntity.getMediaid());
                srcEntityArrayList.add(entity);
            }
            map.put("mediaIdStr",srcEntityArrayList);
        }
        map.put("source",Constant.SOURCE);//来源pc/app
        // vcode is the MD5 of three joined parts: MD5(uid), Constant.SOURCE, and
        // MD5(Constant.SOURCE).
        String vcode = MD5Utils.MD5(MD5Utils.MD5(uid) + Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE));

        map.put("vcode",vcode);//验证码
        mPresenter.submitProjetRecord(map);
    }

    /**
     * Posts ProjectRecordAddEvent so that any subscriber can reload its records, then closes the
     * screen.
     */
    @Override
    public void submitRecordSuc() {
        EventBus.getDefault().post(new ProjectRecordAddEvent());
        finish();
    }

    /**
     * Removes the grid item at the index the presenter reports.
     */
    @Override
    public void delRecordImgSuc(int index) {
        giv_record_imgs.removeData(index);
    }

    /**
     * Passes the showDialog flag through, so a list fetched without a dialog is only stored.
     */
    @Override
    public void imgTypeSucc(ArrayList<GroupsResult> list,boolean showDialog) {
        initImgTypeDialog(list,showDialog);
    }

    /**
     * Stores the tags for showHabitatTagDialog; nothing is shown here.
     */
    @Override
    public void habitatTagListSucc(ArrayList<HabitatTagEntity> entities) {
        mHabitatTagList =entities;
    }

    @Override
    public void recordDetailSuc(ProjecRecordDetailEntity entity) {
        showRecordDetail(entity);
    }

    /**
     * Adds the uploaded images to the media grid.
     */
    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> result) {
        giv_record_imgs.addDatas(result);
    }

    @Override
    public void uploadSucc(UploadImgEntity result) {
        giv_record_imgs.addData(result);
    }

    @Override
    public void uploadFail() {

    }

    /**
     * Adds an uploaded file to the media grid; a null result adds nothing.
     */
    @Override
    public void uploadSucc(UploadRecordFileEntity fileEntity) {
        if (fileEntity!=null){
            giv_record_imgs.addData(fileEntity);
        }
    }

    /**
     * Handled on the main thread, since it changes the grid and form state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectRecordIdentifyEvent event){
        // The event's media id and picture url become a new grid item.
        UploadImgEntity imgEntity = new UploadImgEntity();
        imgEntity.setMediaid(event.getMedia());
        imgEntity.setMediapath(event.getPicUrl());

        // mBiology is replaced only when both Chinese and Latin names are present; the name label
        // keeps its old text.
        if (!TextUtils.isEmpty(event.getNameCn())&&!TextUtils.isEmpty(event.getNameLati())){
            mBiology=new BiologyEntity();
            mBiology.setChineseName(event.getNameCn());
            mBiology.setAcceptName(event.getNameLati());
        }

        giv_record_imgs.addData(imgEntity);
    }

    private void delRecordImg(ImgEntity entity,int index){
    }
}
