/*
 * Collects one field observation for a project (species name, category, date, place, habitat tag,
 * life stage, count, bred-or-wild flag, remarks and attached media) and submits it as a key/value
 * map through ProjectRecordAddPresenter. The "type" extra picks the mode: 1 is a blank form, 2
 * starts from an uploaded file with an optional preset category and name, 3 edits an existing
 * record, and 5 and 6 start from a file. initializeData binds views, wires listeners, grid and
 * pickers, starts a location lookup unless editing, then requests habitat tags and the category
 * list. The category callback imgTypeSucc settles the preset category and, in edit mode, asks for
 * the record detail, so the detail is only applied once mTypeList is filled. Form state such as
 * mBiology, mGroupsResult and mRecordAddress is shared by listeners, async presenter callbacks and
 * submitRecord, which validates it and builds the request.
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
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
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
import com.galsalix.common.util.KeyboardUtil;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.PhotoPickerUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.galsalix.common.util.SysUtils;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.gridview.GridImageView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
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
import com.mirevio.project.util.FileUtils;
import com.mirevio.project.view.ProjectRecordAddView;
import com.mirevio.project.view.ProjectRecordFileAddListener;
import com.mirevio.project.view.ProjectRecordUploadView;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.adapter.HabitatTagAdapter;
import com.mirevio.reslibrary.biology.BiologyNameActivity;
import com.mirevio.reslibrary.biology.BiologyNameAdapter;
import com.mirevio.reslibrary.biology.RecordPoiActivity;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.HabitatTagEntity;
import com.mirevio.reslibrary.entity.ImgEntity;
import com.mirevio.reslibrary.presenter.BiologyNamePresenter;
import com.mirevio.reslibrary.util.MediaUtils;
import com.mirevio.reslibrary.view.BiologySearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加项目记录
 */
public class ProjectRecordAddActivity extends BaseActivity implements ProjectRecordAddView, ProjectRecordUploadView, BiologySearchView {
    /**
     * Request code for the species-name screen; onActivityResult reads its "Biology" extra into
     * mBiology.
     */
    private static final int SELECT_BIOLGY_NAME = 1;
    /**
     * Request code for RecordPoiActivity; the result carries the chosen place under "address",
     * which replaces mRecordAddress.
     */
    private static final int ADD_RECORD_ADDRESS_CODE = 2;
    /**
     * Grid of attached media; in every mode except 1, submitRecord turns its entries into the
     * "mediaIdStr" list.
     */
    GridImageView giv_record_imgs;
    EditText tv_bialogy_name;
    TextView tv_record_date;
    TextView tv_record_address;
    EditText et_remark_behavior;
    EditText et_remark;
    EditText et_bialogy_num;
    TextView tv_record_environment;
    TextView tv_confirm;
    TextView tv_cancle;
    RadioButton rb_feed_is;
    RadioButton rb_feed_no;
    TextView tv_biological_type;
    TextView tv_biological_stage;
    RadioGroup rg_feed;


    /**
     * Rows whose visibility follows the chosen category: the stage row shows when the category has
     * phenology entries, and the behaviour row shows when isCanDesc is true.
     */
    View ll_biological_stage;
    View ll_remark_behavior;
    View ll_bialogy_name;
    /**
     * Spinner shown while a name search of two or more characters runs; resultSucc, resultFail or
     * clearing the text hide it.
     */
    ProgressBar pb_waiting;

    /**
     * Built once in initTimePicker and reused for each date tap.
     */
    private TimePickerView pvTime;
    /**
     * Rebuilt each time showBiologStageDialog opens, so it always lists the current
     * mPhenologyList.
     */
    private OptionsPickerView<BiologicalStageEntity> pvStageOptions;

    /**
     * Dropdown anchored under the name field that lists search matches from mStoreAdapter.
     */
    private ListPopupWindow listPopupWindow;

    /**
     * Loads tags, categories and record detail and submits the record; results return through the
     * ProjectRecordAddView callbacks below.
     */
    private ProjectRecordAddPresenter mPresenter;
    private ProjectRecordFileUploadPresenter fileUploadPresenter; //图片和文件的上传
    /**
     * Runs the name search; answers arrive in resultSucc or resultFail.
     */
    private BiologyNamePresenter allBiologyPresenter;

    private String mProjectId = ""; //项目id
    /**
     * Set only in mode 3; submitRecord adds it as "recordId" only when it is non-empty.
     */
    private String mRecordId = "";//记录id
    private PhotoPickerUtils mPhotoPickerUtils;
    /**
     * Filled by reverse geocoding, by RecordPoiActivity or from record detail; submitRecord
     * refuses to send while it is null.
     */
    private RecordAddressBean mRecordAddress;
    /**
     * Chosen species; null means no name, sent as isIdentify "1", while non-null is sent as "3".
     * Typing, a search pick, the name screen, a preset file and the identify event all set it.
     */
    private BiologyEntity mBiology;
    private PoiUtils mPoiUtils;
    /**
     * "1" means bred or cultivated and "2" means not; the default "2" is what gets sent unless the
     * radio group changes it.
     */
    private String isFeed = "2";
    /**
     * Category picker; built only when initImgTypeDialog is asked to show it.
     */
    private OptionsPickerView<GroupsResult> pvOptions;
    /**
     * Chosen category; required to submit, and its id is sent as "model".
     */
    private GroupsResult mGroupsResult;
    private int mType;//1 标准样式 2 添加图片 3 编辑 5添加视频 6添加音频
    /**
     * Non-null once detail has been applied; imgTypeSucc checks it so the detail is fetched only
     * once in mode 3.
     */
    private ProjecRecordDetailEntity mRecordDetail;
    /**
     * Category list from the latest imgTypeSucc, with the filtered entry removed; id lookups in
     * showBiologStageDialog and showRecordDetail read it.
     */
    private List<GroupsResult> mTypeList;
    private NoDoubleClickListener mClickListener;
    /**
     * Optional selections; when present, their ids go out as "tagid" and "phenologyid".
     */
    private HabitatTagEntity mHabitatTag;
    private BiologicalStageEntity mBiologicalStage;
    /**
     * Null until habitatTagListSucc runs; while null, the tag dialog fetches the list instead of
     * opening.
     */
    private ArrayList<HabitatTagEntity> mHabitatTagList;
    /**
     * Stage options of the current category, used by the stage picker.
     */
    private ArrayList<BiologicalStageEntity> mPhenologyList;
    /**
     * File handed in by modes 2, 5 and 6; it becomes the grid's first entry at startup.
     */
    private UploadRecordFileEntity mUploadFile;
    private BiologyNameAdapter mStoreAdapter;
    /**
     * Backing list shared with mStoreAdapter; resultSucc replaces its contents.
     */
    private List<BiologyEntity> lists = new ArrayList<>();
    /**
     * Handle of the debounced text watcher, disposed in onDestroy.
     */
    private Disposable mSearchDisposable;

    /**
     * Mode 1: blank form that needs only the project id; the current location is looked up on
     * open.
     */
    public static void startAddProjectRecord(Context context, String projectId) {
        Intent intent = new Intent(context, ProjectRecordAddActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    /**
     * Mode 2: opens with an uploaded file and an optional category. The file must be non-null,
     * because initializeData reads its names in this mode.
     */
    public static void startAddProjectRecordImg(Context context, String projectId, UploadRecordFileEntity file, GroupsResult groupsResult) {
        Intent intent = new Intent(context, ProjectRecordAddActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("projectId", projectId);
        intent.putExtra("file", file);
        intent.putExtra("groupsResult", groupsResult);
        context.startActivity(intent);
    }

    /**
     * Mode 3: edit; the stored record is requested only after the category list arrives.
     */
    public static void startEditProjectRecord(Context context, String projectId, String recordId) {
        Intent intent = new Intent(context, ProjectRecordAddActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("projectId", projectId);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    /**
     * This class handles modes 5 and 6 the same way: the passed file is added to the grid and
     * nothing else is preset.
     */
    public static void startAddProjectRecordVedio(Context context, String projectId, UploadRecordFileEntity file) {
        Intent intent = new Intent(context, ProjectRecordAddActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("projectId", projectId);
        intent.putExtra("file", file);
        context.startActivity(intent);
    }

    public static void startAddProjectRecordVoice(Context context, String projectId, UploadRecordFileEntity file) {
        Intent intent = new Intent(context, ProjectRecordAddActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("projectId", projectId);
        intent.putExtra("file", file);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_record_add_lay;
    }

    /**
     * Binds views, reads the mode and extras, then builds listeners, grid, picker and presenters
     * before starting the network requests. listPopupWindow must exist before initListener runs,
     * because that method sets its adapter and anchor.
     */
    @Override
    protected void initializeData() {
        giv_record_imgs = findViewById(R.id.giv_record_imgs);
        ll_bialogy_name = findViewById(R.id.ll_bialogy_name);
        tv_bialogy_name = findViewById(R.id.tv_bialogy_name);
        pb_waiting = findViewById(R.id.pb_waiting);

        tv_biological_type = findViewById(R.id.tv_biological_type);
        et_bialogy_num = findViewById(R.id.et_bialogy_num);
        tv_record_date = findViewById(R.id.tv_record_date);
        tv_record_address = findViewById(R.id.tv_record_address);
        tv_record_environment = findViewById(R.id.tv_record_environment);
        ll_biological_stage = findViewById(R.id.ll_biological_stage);
        tv_biological_stage = findViewById(R.id.tv_biological_stage);
        ll_remark_behavior = findViewById(R.id.ll_remark_behavior);
        et_remark_behavior = findViewById(R.id.et_remark_behavior);
        et_remark = findViewById(R.id.et_remark);
        rg_feed = findViewById(R.id.rg_feed);
        rb_feed_is = findViewById(R.id.rb_feed_is);
        rb_feed_no = findViewById(R.id.rb_feed_no);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancle = findViewById(R.id.tv_cancle);

        listPopupWindow = new ListPopupWindow(this);

        getHeaderUtil().setHeaderTitle("添加记录");
        KeyboardUtil.assistActivity(this);
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();

        // A missing extra falls back to mode 1.
        mType = getIntent().getIntExtra("type", 1);
        mProjectId = getIntent().getStringExtra("projectId");
        // Read for every mode, but only the mode 2 launcher puts it, so in other modes it is null
        // here.
        mGroupsResult = (GroupsResult) getIntent().getSerializableExtra("groupsResult");
        if (mType == 2) {
            mUploadFile = (UploadRecordFileEntity) getIntent().getSerializableExtra("file");
        } else if (mType == 3) {
            mRecordId = getIntent().getStringExtra("recordId");
        } else if (mType == 5 || mType == 6) {
            mUploadFile = (UploadRecordFileEntity) getIntent().getSerializableExtra("file");
        }
        initListener();
        initGrid();
        initTimePicker();
        // Reverse geocode results fill the address; a failure is ignored and the address stays
        // empty.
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

        // Edit mode keeps the stored location, so no device lookup runs.
        if (mType != 3) {
            getLocationPoi();
        }
        mPresenter = new ProjectRecordAddPresenter(this);
        fileUploadPresenter = new ProjectRecordFileUploadPresenter(this);
        allBiologyPresenter = new BiologyNamePresenter(this);
        // Defaults to now in date style 3, the same style the time picker writes; showRecordDetail
        // overwrites it in mode 3.
        String curDate = DateUtils.getCurrentDate(3);
        tv_record_date.setText(curDate);

        // Mode 1 leaves the grid as the layout declares it; every other mode shows it.
        if (mType != 1) {
            giv_record_imgs.setVisibility(View.VISIBLE);
        }

        //添加图片时带入默认参数
        if (mType == 2) {
            // A preset category also locks the name field.
            if (mGroupsResult != null) {
                tv_biological_type.setText(mGroupsResult.getName_c());
                tv_bialogy_name.setEnabled(false);
            }
            // mBiology is assigned here, before the 300 ms debounced watcher fires, so its
            // equality check matches the preset name and does not replace it with a free-text
            // entry.
            if (!TextUtils.isEmpty(mUploadFile.getNameCn()) || !TextUtils.isEmpty(mUploadFile.getNameLati())) {
                tv_bialogy_name.setText(mUploadFile.getNameCn());
                mBiology = new BiologyEntity();
                mBiology.setChineseName(mUploadFile.getNameCn());
                mBiology.setAcceptName(mUploadFile.getNameLati());
                tv_bialogy_name.setEnabled(false);
            }
        }

        // Only modes 2, 5 and 6 set mUploadFile, so in the other modes nothing is added.
        if (mUploadFile != null) {
            giv_record_imgs.addData(mUploadFile);
        }
        mPresenter.getHabitatTagList();
        // false only stores the list; imgTypeSucc then does mode-specific setup, including the
        // detail request in mode 3.
        mPresenter.getImgTypes(false);
    }

    /**
     * One double-tap-guarded listener dispatches by view id. It also sets up the radio group, the
     * search dropdown adapter and the text watcher.
     */
    private void initListener() {
        mClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.tv_bialogy_name) {
                    BiologyNameActivity.getSearchBiology(ProjectRecordAddActivity.this, SELECT_BIOLGY_NAME);
                } else if (v.getId() == R.id.tv_biological_type) {
                    // true makes the presenter refetch categories and then open the picker.
                    mPresenter.getImgTypes(true);
                } else if (v.getId() == R.id.tv_record_date) {
                    pvTime.show(v);
                } else if (v.getId() == R.id.tv_record_address) {
                    Intent intent = new Intent(ProjectRecordAddActivity.this, RecordPoiActivity.class);
                    if (mRecordAddress != null) {
                        intent.putExtra("address", mRecordAddress);
                    }
                    startActivityForResult(intent, ADD_RECORD_ADDRESS_CODE);
                } else if (v.getId() == R.id.tv_record_environment) {
                    showHabitatTagDialog();
                } else if (v.getId() == R.id.tv_biological_stage) {
                    showBiologStageDialog();
                } else if (v.getId() == R.id.tv_confirm) {
                    submitRecord();
                } else if (v.getId() == R.id.tv_cancle) {
                    finish();
                }
            }
        };

        // Keeps isFeed in step with the radio group, including the check set by showRecordDetail.
        rg_feed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_feed_is) {//饲养或栽培
                    isFeed = "1";
                } else if (checkedId == R.id.rb_feed_no) {//非饲养或栽培
                    isFeed = "2";
                }
            }
        });

        // A picked match is stored in mBiology before the text is set, so the watcher's equality
        // check skips a new search and the dropdown does not reopen.
        mStoreAdapter = new BiologyNameAdapter(this, R.layout.item_search_biology, lists) {
            @Override
            public void itemClick(BiologyEntity biology) {
                mBiology = biology;
                tv_bialogy_name.setText(biology.getChineseName());
                // Moves the cursor to the end of the inserted name.
                tv_bialogy_name.setSelection(biology.getChineseName().length());
                listPopupWindow.dismiss();
                hideKeyBoard();
            }
        };
        listPopupWindow.setAdapter(mStoreAdapter);
        attachSearch();

        tv_record_date.setOnClickListener(mClickListener);
        tv_record_address.setOnClickListener(mClickListener);
        tv_biological_type.setOnClickListener(mClickListener);
        tv_record_environment.setOnClickListener(mClickListener);
        tv_biological_stage.setOnClickListener(mClickListener);
        tv_confirm.setOnClickListener(mClickListener);
        tv_cancle.setOnClickListener(mClickListener);
    }


    //生物名称输入时搜索
    private void attachSearch() {
        listPopupWindow.setAnchorView(tv_bialogy_name);
        listPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.dp720_550));
        RxTextView.textChangeEvents(tv_bialogy_name).debounce(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TextViewTextChangeEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mSearchDisposable = d;
            }

            @Override
            public void onNext(TextViewTextChangeEvent event) {
                // Reads the field's current text rather than the event text, so the value used is
                // what is shown after the debounce.
                String key = tv_bialogy_name.getText().toString();
                // Text equal to the already-chosen name means the last change came from a pick or
                // a preset, so nothing happens.
                if (mBiology != null && mBiology.getChineseName().equals(key)) {
                    return;
                }
                // Any typed text becomes a free-text species with an empty accepted name, so a
                // submit without picking a match still sends what was typed.
                BiologyEntity entity = new BiologyEntity();
                entity.setChineseName(key);
                entity.setAcceptName("");
                mBiology = entity;
                // Clearing the field drops the choice, which makes submitRecord send isIdentify
                // "1".
                if (TextUtils.isEmpty(key)) {
                    mBiology = null;
                    pb_waiting.setVisibility(View.INVISIBLE);
                } else {
                    // Single characters do not search; for example "a" only updates mBiology,
                    // while "ab" also queries the presenter.
                    if (key.length() >= 2) {
                        pb_waiting.setVisibility(View.VISIBLE);
                        allBiologyPresenter.searchBiology(key, tv_bialogy_name);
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

    /**
     * Date picker showing year, month, day, hour and minute with seconds hidden; the result is
     * formatted in style 3 to match the initial value.
     */
    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time4 = DateUtils.getDateStr(date, 3);
                tv_record_date.setText(time4);
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).build();
    }

    private void initGrid() {
        // Up to 500 entries with adding enabled; the listener routes adds to the media chooser and
        // deletes to local removal.
        giv_record_imgs.getGridImageBuild().setMaxCount(500).setCanAdd(true).setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp720_30).buildGridDivider()).setImageListener(new ProjectRecordFileAddListener(this, true) {
            @Override
            public void addImg() {
                // Storage and camera permissions are requested before the chooser opens; selectAll
                // runs only once they are granted.
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        selectAll();
                    }
                }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

            @Override
            public void delImg(UploadRecordFileEntity imgEntity, int position) {
                // Removes the entry from the grid only; no server call is made here.
                giv_record_imgs.removeData(position);
            }

            @Override
            public void clickImg(UploadRecordFileEntity imgEntity, int position) {
            }

            @Override
            public void longClickImg(UploadRecordFileEntity imgEntity, int position) {
            }

            @Override
            public void clickSpace() {
            }

            @Override
            public String getImgUrl(UploadRecordFileEntity imgEntity) {
                // The grid loads each entry from photo_abspath, which showRecordDetail fills with
                // the stored media URL.
                return imgEntity.getPhoto_abspath();
            }
        }).build();
    }

    /**
     * Always stores the list in mTypeList; the picker is built and shown only when showDailog is
     * true.
     */
    private void initImgTypeDialog(List<GroupsResult> types, boolean showDailog) {
        mTypeList = types;
        if (!showDailog)
            return;
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                GroupsResult type = mTypeList.get(options1);
                // Re-picking the current category returns early, keeping the chosen stage and
                // behaviour text.
                if (mGroupsResult != null && !TextUtils.isEmpty(mGroupsResult.getId()) && mGroupsResult.getId().equals(type.getId())) {
                    return;
                }
                mGroupsResult = mTypeList.get(options1);
                tv_biological_type.setText(mGroupsResult.getName_c());
                // A new category clears the stage and the behaviour text, since both belong to the
                // old category, and resets row visibility from its phenology list and isCanDesc.
                mPhenologyList = mGroupsResult.getPhenology();
                if (mPhenologyList != null && mPhenologyList.size() > 0) {
                    mBiologicalStage = null;
                    tv_biological_stage.setText("");
                    ll_biological_stage.setVisibility(View.VISIBLE);
                } else {
                    mBiologicalStage = null;
                    tv_biological_stage.setText("");
                    ll_biological_stage.setVisibility(View.GONE);
                }
                if (mGroupsResult.isCanDesc()) {
                    ll_remark_behavior.setVisibility(View.VISIBLE);
                    et_remark_behavior.setText("");
                } else {
                    ll_remark_behavior.setVisibility(View.GONE);
                    et_remark_behavior.setText("");
                }
            }
        }).setTitleText("生物类别选择").build();
        pvOptions.setPicker(types);
        // The picker opens on the first entry, not on the current category.
        pvOptions.setSelectOptions(0);
        pvOptions.show();
    }

    /**
     * 获取位置信息
     */
    private void getLocationPoi() {
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                if (SysUtils.isLocationEnabled(ProjectRecordAddActivity.this)) {
                    startPoi();
                } else {
                    new AlertDialog.Builder(ProjectRecordAddActivity.this).setMessage("请先打开GPS定位").setTitle("提示").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1002);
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
     * Takes one device fix and hands its coordinates to mPoiUtils, whose callback in
     * initializeData sets mRecordAddress; a failed fix is ignored.
     */
    public void startPoi() {
        LocationUtils.createInstance(this).startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                mPoiUtils.getAddressName(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }

            @Override
            public void onLocationFail(int errCode, String errInfo) {

            }
        });
    }

    //显示生境点征
    private void showHabitatTagDialog() {
        if (mHabitatTagList == null) {
            mPresenter.getHabitatTagList();
            return;
        }
        hideKeyBoard();
        DialogUtils.getInstance(this).setCanDismiss(true).showCustomCenterDialog(new DialogCustomeListener() {
            @Override
            public int getLayoutId() {
                return R.layout.dialog_habitat_tag_lay;
            }

            @Override
            public void convertView(ViewHolder holder, BasePopupView centerPopupView) {
                ImageView iv_close_dialog = holder.getView(R.id.iv_close_dialog);
                RecyclerView rv_habitat = holder.getView(R.id.rv_habitat);
                rv_habitat.setLayoutManager(new LinearLayoutManager(ProjectRecordAddActivity.this));
                iv_close_dialog.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        centerPopupView.dismiss();
                    }
                });
                HabitatTagAdapter adapter = new HabitatTagAdapter() {
                    @Override
                    public void callBackTag(HabitatTagEntity habitatTagEntity) {
                        // Closes the dialog and records the tag, which submitRecord later sends as
                        // "tagid".
                        centerPopupView.dismiss();
                        mHabitatTag = habitatTagEntity;
                        tv_record_environment.setText(mHabitatTag.getName());
                    }
                };
                DividerFactory.builder(ProjectRecordAddActivity.this).setSpaceColor(R.color.transparent, R.dimen.dp720_24).buildLinearDivider().addTo(rv_habitat);
                rv_habitat.setAdapter(adapter);
                adapter.setHabitatTagDatas(mHabitatTagList);
            }
        });
    }


    //显示物候期/发育阶段选择
    private void showBiologStageDialog() {
        if (mPhenologyList == null || mPhenologyList.size() == 0) {
            if (mGroupsResult != null) {
                for (int i = 0; i < mTypeList.size(); i++) {
                    GroupsResult type = mTypeList.get(i);
                    if (type.getId().equals(mGroupsResult.getId())) {
                        mPhenologyList = type.getPhenology();
                    }
                }
            }
        }
        if (mPhenologyList == null || mPhenologyList.size() == 0) {
            return;
        }
        // Stores the picked stage, which submitRecord sends as "phenologyid".
        pvStageOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            mBiologicalStage = mPhenologyList.get(options1);
            tv_biological_stage.setText(mBiologicalStage.getName());
        }).setTitleText("物候/发育期选择").build();
        pvStageOptions.setPicker(mPhenologyList);
        pvStageOptions.setSelectOptions(0);
        pvStageOptions.show();
    }

    /**
     * Single-image picker whose result goes to uploadRecordImg.
     */
    private void selectPic() {
        mPhotoPickerUtils.setMaxCount(1).showSelectImgDialog(false, true, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> arrayList, int i) {
                uploadRecordImg(arrayList, i);
            }
        });
    }

    /**
     * Single-video picker; the file's duration is read locally and sent with the upload, and an
     * empty path stops the upload.
     */
    private void selectVedio() {
        mPhotoPickerUtils.setMaxCount(1).showSelectVedioDialog(false, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> arrayList, int i) {
                String path = arrayList.get(0);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                long duration = MediaUtils.getDuration(path);
                LogUtil.a("文件时长:" + duration);
                fileUploadPresenter.uploadRecordFile(path, duration);
            }
        });
    }


    /**
     * Chooser for one file that also offers voice and video screens. Camera shots (i == 1) take
     * the device's current location; picked files get coordinates from FileUtils.getFileLoc.
     */
    private void selectAll() {
        mPhotoPickerUtils.setMaxCount(1).showSelectAllDialog(false, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> arrayList, int i) {
                String path = arrayList.get(0);
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (i == 1) {//拍照
                    getLocation(path);
                } else {
                    LatLng latLng = FileUtils.getFileLoc(ProjectRecordAddActivity.this, path, 360, 360);
                    String lat = "" + latLng.latitude;
                    String lng = "" + latLng.longitude;
                    fileUploadPresenter.uploadRecordFile(path, lat, lng);
                }
            }
        }, new PicSelectUtils.SelectVoiceListener() {
            @Override
            public void clickVoice() {
                // onActivityResult's request code 111 branch adds a returned "file" extra to the
                // grid.
                ProjectVoiceAddDialog.startProjectRecordVoiceForResult(ProjectRecordAddActivity.this, mProjectId);
            }
        }, new PicSelectUtils.SelectVedioListener() {
            @Override
            public void clickVedio() {
                VedioActivity.startVedioForResult(ProjectRecordAddActivity.this, mProjectId);
            }
        });
    }

    /**
     * Shows a loading indicator until one fix arrives, then uploads the photo with that fix's
     * coordinates.
     */
    private void getLocation(final String pathUp) {
        showLoading();
        com.mirevio.project.util.PoiUtils.toLocation(this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                ProjectRecordAddActivity.this.hideLoading();
                // Also stores the fix in the shared Constant.location, where other code reading
                // that field sees it.
                Constant.location = aMapLocation;
                String lat = "" + Constant.location.getLatitude();
                String lng = "" + Constant.location.getLongitude();
                fileUploadPresenter.uploadRecordFile(pathUp, lat, lng);
            }

            @Override
            public void onLocationFail(int errCode, String errInfo) {
                ProjectRecordAddActivity.this.hideLoading();
                AlertDialog.Builder builder = new AlertDialog.Builder(ProjectRecordAddActivity.this);
                builder.setMessage("定位失败，请重试。").setTitle("提示").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
    }


    /**
     * Opens a pager over the grid's entries at pos with deletion enabled; on removal it only
     * redraws the grid.
     */
    private void showPicPreview(int pos) {
        PhotoPagerDialog.getInstance(giv_record_imgs.getDatas(), pos, new PhotoPagerCallback<UploadImgEntity>() {
            @Override
            public String getImagePath(UploadImgEntity img) {
                return img.getPhoto_abspath();
            }

            @Override
            public void removeImage(int position) {
                giv_record_imgs.notifyDataSetChanged();
            }
        }).canDelete(true).show(getSupportFragmentManager());
    }


    /**
     * Fills every form field from a stored record. In mode 3 it runs after imgTypeSucc, so
     * mTypeList is already loaded for the category lookup below.
     */
    private void showRecordDetail(ProjecRecordDetailEntity recordDetail) {
        mRecordDetail = recordDetail;
        //生物名字
        mBiology = new BiologyEntity();
        mBiology.setChineseName(recordDetail.getRecordData().getSpeciescn());
        mBiology.setAcceptName(recordDetail.getRecordData().getSpecies());
        tv_bialogy_name.setText(mBiology.getChineseName());
        //地址名字
        tv_record_address.setText(recordDetail.getRecordData().getLocality());
        //地址信息
        mRecordAddress = new RecordAddressBean();
        mRecordAddress.setProvince(recordDetail.getRecordData().getProvince());
        mRecordAddress.setCountry(recordDetail.getRecordData().getCounty());
        mRecordAddress.setName(recordDetail.getRecordData().getLocality());
        // The stored lat and lng must be numeric strings; Double.valueOf throws on null or other
        // text.
        mRecordAddress.setLatitude(Double.valueOf(recordDetail.getRecordData().getLat()));
        mRecordAddress.setLongitude(Double.valueOf(recordDetail.getRecordData().getLng()));


        //显示生物类别
        mGroupsResult = recordDetail.getRecordGroup();
        if (mGroupsResult != null) {
            tv_biological_type.setText(mGroupsResult.getName_c());
            for (int i = 0; i < mTypeList.size(); i++) {
                GroupsResult type = mTypeList.get(i);
                if (!TextUtils.isEmpty(type.getId()) && type.getId().equals(mGroupsResult.getId())) {
                    mGroupsResult = type;
                    if (type.isCanDesc()) {
                        ll_remark_behavior.setVisibility(View.VISIBLE);
                    } else {
                        ll_remark_behavior.setVisibility(View.GONE);
                    }
                    mPhenologyList = mGroupsResult.getPhenology();
                    if (mPhenologyList != null && mPhenologyList.size() > 0) {
                        // The stage is cleared here and rebuilt below from phenologyid when the
                        // record has one.
                        mBiologicalStage = null;
                        ll_biological_stage.setVisibility(View.VISIBLE);
                    } else {
                        mBiologicalStage = null;
                        ll_biological_stage.setVisibility(View.GONE);
                    }
                }
            }
        }
        et_bialogy_num.setText(recordDetail.getRecordData().getSpeciesnum());
        //显示记录描述
        if (!TextUtils.isEmpty(recordDetail.getRecordData().getBehavior())) {
            ll_remark_behavior.setVisibility(View.VISIBLE);
            et_remark_behavior.setText(recordDetail.getRecordData().getBehavior());
        }
        //显示记录时间
        tv_record_date.setText(DateUtils.getDateStr(recordDetail.getRecordData().getRdate(), 2, 3));
        //显示物候地对象
        if (!TextUtils.isEmpty(recordDetail.getRecordData().getPhenologyid())) {
            mBiologicalStage = new BiologicalStageEntity();
            mBiologicalStage.setId(recordDetail.getRecordData().getPhenologyid());
            mBiologicalStage.setName(recordDetail.getRecordData().getPhenologyName());
            ll_biological_stage.setVisibility(View.VISIBLE);
            tv_biological_stage.setText(recordDetail.getRecordData().getPhenologyName());
        }
        //显示生境对象
        if (!TextUtils.isEmpty(recordDetail.getRecordData().getTagid())) {
            mHabitatTag = new HabitatTagEntity();
            mHabitatTag.setId(recordDetail.getRecordData().getTagid());
            mHabitatTag.setName(recordDetail.getRecordData().getTagname());
            tv_record_environment.setText(recordDetail.getRecordData().getTagname());
        }
        //显示饲养或栽培
        if ("1".equals(recordDetail.getRecordData().getIsbreed_key())) {
            rb_feed_is.setChecked(true);
        } else {
            rb_feed_no.setChecked(true);
        }
        //显示区域描述
        et_remark.setText(recordDetail.getRecordData().getComments());
        //显示文件
        List<UploadRecordFileEntity> entities = new ArrayList<>();
        ArrayList<ProjecRecordImgEntity> imgs = recordDetail.getRecordmedia();
        for (int i = 0; i < imgs.size(); i++) {
            UploadRecordFileEntity entity = new UploadRecordFileEntity();
            ProjecRecordImgEntity img = imgs.get(i);
            entity.setMediaid(img.getPicid());
            entity.setType(String.valueOf(img.getType()));
            entity.setPhoto_abspath(img.getPic());
            entities.add(entity);
        }
        giv_record_imgs.addDatas(entities);
    }


    /**
     * Only the first path is used, with the coordinates FileUtils.getFileLoc reads from it; the
     * index i is not used.
     */
    private void uploadRecordImg(ArrayList<String> arrayList, int i) {
        LatLng latLng = FileUtils.getFileLoc(this, arrayList.get(0), 360, 360);
        String lat = "" + latLng.latitude;
        String lng = "" + latLng.longitude;
        fileUploadPresenter.uploadRecordFile(arrayList.get(0), lat, lng);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped, except request 1002: returning from location settings always
        // retries the lookup.
        if (resultCode != Activity.RESULT_OK && requestCode != 1002) return;
        if (requestCode == ADD_RECORD_ADDRESS_CODE) {
            // The selected place replaces the current address, coordinates included.
            mRecordAddress = (RecordAddressBean) data.getSerializableExtra("address");
            tv_record_address.setText(mRecordAddress.getName());
        } else if (requestCode == SELECT_BIOLGY_NAME) {
            mBiology = (BiologyEntity) data.getSerializableExtra("Biology");
            tv_bialogy_name.setText(mBiology.getChineseName());
        } else if (requestCode == 1002) {
            startPoi();
        } else if (requestCode == 111) {
            UploadRecordFileEntity file = (UploadRecordFileEntity) data.getSerializableExtra("file");
            if (file != null) {
                giv_record_imgs.addData(file);
            }
        }
    }


    /**
     * Validates in a fixed order (date, address, bred flag, category, then a mode-specific name or
     * file check) and stops with a toast at the first failure. Nothing is sent before the last
     * check passes.
     */
    private void submitRecord() {
        HashMap<String, Object> models = new HashMap<>();
        String userId = UserManager.getInstance().getUserInfo().getId();
        models.put("uid", userId);
        models.put("projectid", mProjectId);
        String recordDate = tv_record_date.getText().toString();
        if (TextUtils.isEmpty(recordDate)) {
            Toasts.showToastLong(this, "请填写记录时间");
            return;
        }
        models.put("rdate", recordDate);
        if (mRecordAddress == null) {
            Toasts.showToastShort(this, "请填写记录地点");
            return;
        }
        models.put("province", mRecordAddress.getProvince());
        models.put("county", mRecordAddress.getCountry());
        models.put("location", mRecordAddress.getName());
        models.put("lat", mRecordAddress.getLatitude());
        models.put("lng", mRecordAddress.getLongitude());

        String remark = et_remark.getText().toString();
        models.put("recordstatus", "1");
        if (mBiology != null) {
            models.put("speciescn", mBiology.getChineseName());
            models.put("species", mBiology.getAcceptName());
            // "3" marks a named record and "1" an unnamed one.
            models.put("isIdentify", "3");
        } else {
            models.put("speciescn", "");
            models.put("species", "");
            models.put("isIdentify", "1");
        }
        String num = et_bialogy_num.getText().toString();
        // An empty count is sent as "1".
        if (TextUtils.isEmpty(num)) {
            models.put("speciesnum", "1");
        } else {
            models.put("speciesnum", num);
        }
        if (TextUtils.isEmpty(isFeed)) {
            Toasts.showToastLong(this, "请选择饲养/栽培");
            return;
        }
        models.put("isbreed", isFeed);
        if (mGroupsResult == null) {
            Toasts.showToastLong(this, "请选择生物类型");
            return;
        }
        models.put("model", mGroupsResult.getId());
        if (!TextUtils.isEmpty(mRecordId)) {
            models.put("recordId", mRecordId);
        }
        if (!TextUtils.isEmpty(remark)) {
            models.put("comments", remark);
        } else {
            models.put("comments", "");
        }
        // Stage, tag and behaviour are optional; their keys are left out when unset.
        if (mBiologicalStage != null) {
            models.put("phenologyid", mBiologicalStage.getId());
        }
        if (mHabitatTag != null) {
            models.put("tagid", mHabitatTag.getId());
        }
        String behavior = et_remark_behavior.getText().toString();
        if (!TextUtils.isEmpty(behavior)) {
            models.put("behavior", behavior);
        }

        // Mode 1 needs a species name. Other modes accept either a name or at least one grid
        // entry; for example, no name and two files still submits.
        if (mType == 1) {
            if (mBiology == null) {
                Toasts.showToastLong(this, "请填写生物名称");
                return;
            }
        } else {
            ArrayList<UploadRecordFileEntity> imgs = giv_record_imgs.getDatas();
            List<FileSrcEntity> entities = new ArrayList<>();
            // Each grid entry is sent only as its type and mediaid.
            if (imgs.size() > 0) {
                for (UploadRecordFileEntity img : imgs) {
                    FileSrcEntity entity = new FileSrcEntity();
                    entity.setType(img.getType());
                    entity.setMediaid(img.getMediaid());
                    entities.add(entity);
                }
                models.put("mediaIdStr", entities);
            }
            if (mBiology == null && entities.size() == 0) {
                Toasts.showToastLong(this, "生物名称和文件至少添加一项");
                return;
            }
        }
        models.put("source", Constant.SOURCE);
        // Check code computed as MD5(MD5(userId) + SOURCE + MD5(SOURCE)) from the same user id put
        // in "uid".
        String vcode = MD5Utils.MD5(MD5Utils.MD5(userId) + Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE));
        models.put("vcode", vcode);
        mPresenter.submitProjetRecord(models);
    }

    /**
     * Posts ProjectRecordAddEvent so subscribers can refresh, then closes the screen.
     */
    @Override
    public void submitRecordSuc() {
        EventBus.getDefault().post(new ProjectRecordAddEvent());
        finish();
    }

    @Override
    public void delRecordImgSuc(int position) {
        giv_record_imgs.removeData(position);
    }

    /**
     * Drops the first category whose id is "11" or whose name is "高手鉴定"; the break removes at most
     * one. The surviving list then drives stage visibility, the picker and mode-specific setup.
     */
    @Override
    public void imgTypeSucc(ArrayList<GroupsResult> data, boolean showDialog) {
        for (int i = 0; i < data.size(); i++) {
            GroupsResult type = data.get(i);
            if ("11".equals(type.getId()) || "高手鉴定".equals(type.getName_c())) {
                data.remove(i);
                break;
            }
        }
        if (mGroupsResult != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals(mGroupsResult.getId())) {
                    // Takes phenology from the held mGroupsResult object, not from the list entry.
                    // When the picker is about to show (showDialog true), the current stage is
                    // kept.
                    mPhenologyList = mGroupsResult.getPhenology();
                    if (mPhenologyList != null && mPhenologyList.size() > 0) {
                        if (!showDialog) {
                            mBiologicalStage = null;
                        }
                        ll_biological_stage.setVisibility(View.VISIBLE);
                    } else {
                        mBiologicalStage = null;
                        ll_biological_stage.setVisibility(View.GONE);
                    }
                }
            }
        }
        initImgTypeDialog(data, showDialog);
        // In mode 2 the preset category is matched by Chinese name and replaced with the list
        // entry, which brings its phenology and isCanDesc.
        if (mType == 2 && mGroupsResult != null) {
            for (int i = 0; i < mTypeList.size(); i++) {
                GroupsResult type = mTypeList.get(i);
                if (!TextUtils.isEmpty(type.getName_c()) && type.getName_c().equals(mGroupsResult.getName_c())) {
                    mGroupsResult = type;
                    mPhenologyList = type.getPhenology();
                    if (mPhenologyList != null && mPhenologyList.size() > 0) {
                        if (!showDialog) {
                            mBiologicalStage = null;
                        }
                        ll_biological_stage.setVisibility(View.VISIBLE);
                    } else {
                        mBiologicalStage = null;
                        ll_biological_stage.setVisibility(View.GONE);
                    }
                    if (type.isCanDesc()) {
                        ll_remark_behavior.setVisibility(View.VISIBLE);
                    } else {
                        ll_remark_behavior.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mType == 3 && mRecordDetail == null) {
            mPresenter.getProjectRecordDetail(mRecordId);
        }
    }

    @Override
    public void habitatTagListSucc(ArrayList<HabitatTagEntity> data) {
        mHabitatTagList = data;
    }

    @Override
    public void recordDetailSuc(ProjecRecordDetailEntity recordDetail) {
        showRecordDetail(recordDetail);
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> imgs) {
        giv_record_imgs.addDatas(imgs);
    }

    @Override
    public void uploadSucc(UploadImgEntity img) {
        giv_record_imgs.addData(img);
    }

    /**
     * A failed upload adds nothing to the grid and shows nothing.
     */
    @Override
    public void uploadFail() {

    }

    @Override
    public void uploadSucc(UploadRecordFileEntity img) {
        // A null result is ignored.
        if (img != null)
            giv_record_imgs.addData(img);
    }


    /**
     * Receives ProjectRecordIdentifyEvent on the main thread and adds its media to the grid.
     * mBiology is replaced only when both the Chinese and Latin names are non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectRecordIdentifyEvent event) {
        UploadImgEntity img = new UploadImgEntity();
        img.setMediaid(event.getMedia());
        img.setMediapath(event.getPicUrl());
        if (!TextUtils.isEmpty(event.getNameCn()) && !TextUtils.isEmpty(event.getNameLati())) {
            mBiology = new BiologyEntity();
            mBiology.setChineseName(event.getNameCn());
            mBiology.setAcceptName(event.getNameLati());
        }
        giv_record_imgs.addData(img);
    }

    @Override
    public void resultSucc(List<BiologyEntity> data, View searchResultView) {
        pb_waiting.setVisibility(View.INVISIBLE);
        lists.clear();
        lists.addAll(data);
        mStoreAdapter.updateListView(lists);
        if (data.size() > 0) {
            listPopupWindow.show();
        } else {
            listPopupWindow.dismiss();
        }
    }

    @Override
    public void resultFail(String msg) {
        pb_waiting.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onDestroy() {
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        super.onDestroy();
    }

    private void delRecordImg(ImgEntity imgEntity, int position) {
    }
}
