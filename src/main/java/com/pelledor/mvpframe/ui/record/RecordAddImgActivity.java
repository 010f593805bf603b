/*
 * Lets the user add images to an existing record, attach shared metadata to them, and send that
 * metadata to the server, using two presenters whose results return through the view callbacks
 * below. The launch intent supplies the record id, any images already on the record, a group id
 * and an address; the first existing image, if any, seeds the form fields. Adding an image passes
 * through checkCanSave, a permission check, a location request and the photo picker, then
 * uploadRecordImg; the uploaded results are appended to the grid in uploadImgSucc. mGroupsResult,
 * mLicenseEntity and mBiology are shared between the form, the pickers and the request builders
 * saveRecordImg and updateImgInfo. The header's done button either pushes the form to the server
 * (updateImgInfoSucc then posts a refresh event and finishes) or simply closes.
 */
package com.pelledor.mvpframe.ui.record;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.customview.DialogCustomeListener;
import com.galsalix.common.dialog.customview.ViewHolder;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.imagepreview.PhotoPagerDialog;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.Logger;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.PhotoPickerUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.gridview.GridImageView;
import com.lxj.xpopup.core.BasePopupView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.ImgLicenseEntity;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordImgView;
import com.pelledor.mvpframe.core.view.UploadImgView;
import com.pelledor.mvpframe.presenter.RecordImgPresenter;
import com.pelledor.mvpframe.presenter.UploadRecordImgPresenter;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.adapter.HabitatTagAdapter;
import com.mirevio.reslibrary.biology.BiologyNameActivity;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.HabitatTagEntity;
import com.mirevio.reslibrary.entity.RecordImgResult;
import com.mirevio.reslibrary.view.gridview.RecordImageAddListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both view interfaces so that RecordImgPresenter and UploadRecordImgPresenter can each
 * report back into the same screen state.
 */
public class RecordAddImgActivity extends BaseActivity implements RecordImgView, UploadImgView {

    @BindView(R.id.et_biological_desc)
    EditText etBiologicalDesc;
    @BindView(R.id.tv_biological_type)
    TextView tvBiologicalType;
    @BindView(R.id.tv_biological_name)
    TextView tvBiologicalName;
    @BindView(R.id.et_biological_num)
    EditText etBiologicalNum;
    @BindView(R.id.giv_record_imgs)
    GridImageView<RecordImgResult> givRecordImgs;
    @BindView(R.id.tv_license_type)
    TextView tv_license_type;

    @BindView(R.id.tv_biology_name_tag)
    TextView tv_biology_name_tag;
    @BindView(R.id.rb_appraise_finish)
    RadioButton rb_appraise_finish;
    @BindView(R.id.rb_appraise_need)
    RadioButton rb_appraise_need;
    @BindView(R.id.rg_biological_appraise)
    RadioGroup rg_biological_appraise;

    /**
     * Request code passed to BiologyNameActivity and matched in onActivityResult to read the
     * chosen species.
     */
    private static final int SELECT_BIOLGY_NAME = 1;

    private PhotoPickerUtils mPhotoPickerUtils;
    private List<GroupsResult> mTypeList;
    private GroupsResult mGroupsResult;
    private BiologyEntity mBiology;
    /**
     * Both defaults are replaced in initializeData by the intent values; getStringExtra returns
     * null when an extra is absent.
     */
    private String mRecordId = "";
    private String mGroupId = "0";
    private UploadRecordImgPresenter mUploadImgPresenter;
    private RecordImgPresenter mPresenter;
    private ImgLicenseEntity mLicenseEntity;
    private List<ImgLicenseEntity> mLicenseList;
    private RecordAddressBean mRecordAddress;
    /**
     * Read from the "realPoi" extra, defaulting to 0 when it is missing.
     */
    private int mRealPoi = 0;

    /**
     * Cleared at the end of showImgInfo on both the empty and the filled path.
     */
    private boolean isFirstShow = true;

    private OptionsPickerView<ImgLicenseEntity> pvLicenseOptions;
    private OptionsPickerView<GroupsResult> pvOptions;
    private ArrayList<HabitatTagEntity> mHabitatTagList;
    /**
     * Stays 0.0 until a location fix arrives; uploadRecordImg treats a value that is not above 0
     * as "no fix" and falls back to the record address.
     */
    private double currentLat = 0.0;
    private double currentLng = 0.0;
    private ArrayList<RecordImgResult> recordImgs;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_add_img;
    }

    /**
     * The extra keys written here must match those read in initializeData. "imgs" is only put when
     * non-null, so getSerializableExtra later returns null and showImgInfo takes its empty path;
     * the result comes back under Constant.ADD_EDIT_RECORD_PICS.
     */
    public static void goAddEditPicActivity(Activity activity, String mRecordId, ArrayList<RecordImgResult> recordImgs,String mGroupId,
                                            int isRealPoi, RecordAddressBean mAddressBean) {
        Intent intent = new Intent(activity, RecordAddImgActivity.class);
        intent.putExtra("recordId", mRecordId);
        if (recordImgs != null) {
            intent.putExtra("imgs", recordImgs);
        }
        intent.putExtra("groupId", mGroupId);
        intent.putExtra("realPoi", isRealPoi);
        intent.putExtra("address", mAddressBean);
        activity.startActivityForResult(intent, Constant.ADD_EDIT_RECORD_PICS);
    }

    @Override
    public void imgTypeSucc(ArrayList<GroupsResult> mGroupsResults, boolean isShowTypes) {
        initImgTypeDialog(mGroupsResults, isShowTypes);
    }

    @Override
    public void licenseTypeSucc(List<ImgLicenseEntity> mLicenseList, boolean isShowTypes) {
        showLicenseTypes(mLicenseList, isShowTypes);
    }

    @Override
    public void resultFail(String msg) {

    }

    @Override
    public void habitatTagListSucc(ArrayList<HabitatTagEntity> mHabitatTagList) {
        this.mHabitatTagList = mHabitatTagList;
    }

    @Override
    public void updateHabitatTagSucc(HabitatTagEntity tagEntity, int position) {
        // The position is the one captured on the long press that opened the tag dialog; only that
        // cell is redrawn.
        RecordImgResult item = givRecordImgs.getDatas().get(position);
        item.setTag(tagEntity.getName());
        givRecordImgs.notifyDataPosition(position);
    }

    @Override
    public void uploadImgSucc(ArrayList<RecordImgResult> mUploadResults) {
        // Server results for freshly uploaded files are appended after the images already in the
        // grid.
        givRecordImgs.addDatas(mUploadResults);
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> mUploadImgs) {
        saveRecordImg(mUploadImgs);
    }

    @Override
    public void uploadSucc(UploadImgEntity mUploadResults) {

    }

    @Override
    public void uploadFail() {

    }

    @Override
    public void delImgSucc(int position) {
        // The grid is only changed after the presenter confirms the deletion, using the position
        // sent with delRecordImg.
        givRecordImgs.removeData(position);
    }

    @Override
    public void updateImgInfoSucc() {
        // Other subscribers are told to reload the record before this screen closes.
        EventBus.getDefault().post(new RecordRefreshEvent());
        handleBackResult();
    }

    @Override
    protected void initializeData() {
        // All five values come from the extras written by goAddEditPicActivity.
        mRecordId = getIntent().getStringExtra("recordId");
        mGroupId = getIntent().getStringExtra("groupId");
        mRealPoi = getIntent().getIntExtra("realPoi", 0);
        mRecordAddress = (RecordAddressBean) getIntent().getSerializableExtra("address");
        recordImgs = (ArrayList<RecordImgResult>) getIntent().getSerializableExtra("imgs");
        // The grid and listeners are wired before the presenters exist; this works because their
        // callbacks only run on user input after initializeData has returned.
        init();
        initListener();
        getHeaderUtil().setHeaderTitle("添加记录图片").setLeftBack(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleBackResult();
            }
        }).setHeaderRightText("完成", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With images present the form is pushed to the server and the screen closes on
                // success; with an empty grid it just closes.
                if (givRecordImgs.getDatas().size() > 0) {
                    updateImgInfo();
                } else {
                    handleBackResult();
                }
            }
        });
        mPresenter = new RecordImgPresenter(this);
        mUploadImgPresenter = new UploadRecordImgPresenter(this);
        // false means the license list is cached and a default license picked, without showing the
        // picker.
        mPresenter.getLicenseList(false);
        mPresenter.getHabitatTagList();
        // Runs last; because showLicenseTypes only picks a default when mLicenseEntity is null, a
        // license taken from an existing image is kept.
        showImgInfo();
    }

    private void init() {
        // Up to 500 images with an add tile; each grid gesture is routed to the methods of this
        // activity.
        givRecordImgs.getGridImageBuild()
                .setMaxCount(500)
                .setCanAdd(true)
                .setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp720_20).buildGridDivider())
                .setImageListener(new RecordImageAddListener<RecordImgResult>(this, true) {
                    @Override
                    public String getImgUrl(RecordImgResult recordImgResult) {
                        return recordImgResult.getPic();
                    }

                    @Override
                    public void addImg() {
                        // The add tile does nothing until the form passes checkCanSave, so every
                        // upload has group, license, count and description ready.
                        if (!checkCanSave()) return;
                        selectPic();
                    }

                    @Override
                    public void clickImg(RecordImgResult recordImgResult, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public void longClickImg(RecordImgResult recordImgResult, int position) {
                        // Wrapped in a one-element list; the tag dialog only reads index 0.
                        ArrayList<RecordImgResult> imgs = new ArrayList<>();
                        imgs.add(recordImgResult);
                        showHabitatTagDialog(position, imgs);
                    }

                    @Override
                    public void delImg(RecordImgResult recordImgResult, int position) {
                        // Asks the server to delete by picture id; the grid itself is updated in
                        // delImgSucc.
                        mPresenter.delRecordImg(recordImgResult.getPicid(), position);
                    }

                    @Override
                    public void clickSpace() {

                    }
                }).build();
        // Built once here and reused for every selection in selectPic.
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
    }

    private void showImgLocationDialog() {
        DialogUtils.getInstance(this)
                .showCustomCenterDialog(new DialogCustomeListener() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_location_lay;
                    }

                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {

                    }
                });
    }

    private void initListener() {
        // The done key on the count field closes the keyboard and consumes the event; other
        // actions fall through to default handling.
        etBiologicalNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });
        tvBiologicalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen species returns through onActivityResult with SELECT_BIOLGY_NAME.
                BiologyNameActivity.getSearchBiology(RecordAddImgActivity.this, SELECT_BIOLGY_NAME);
            }
        });

        tvBiologicalType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // true asks the presenter to open the picker once the types arrive in imgTypeSucc.
                mPresenter.getImgTypes(true);
            }
        });

        tv_license_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                mPresenter.getLicenseList(true);
            }
        });

        // Only toggles visibility of the name field and its label; mBiology and the typed name are
        // left untouched.
        rg_biological_appraise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_appraise_need:
                        tvBiologicalName.setVisibility(View.GONE);
                        tv_biology_name_tag.setVisibility(View.GONE);
                        break;
                    case R.id.rb_appraise_finish:
                        tvBiologicalName.setVisibility(View.VISIBLE);
                        tv_biology_name_tag.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * 返回上一步操作
     */
    private void handleBackResult() {
        finish();
    }

    //上传图片
    private void selectPic() {
        // Location is requested and the picker opened together inside the permission callback, so
        // a fix that lands after the photos are chosen is not used for that upload. Each selection
        // allows at most 4 images.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                getLocationPoi();
                mPhotoPickerUtils.setMaxCount(4).showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> srcs, int action) {
                        uploadRecordImg(srcs, action);
                    }
                });
            }
        }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 显示图片预览界面
     *
     * @param position
     */
    private void showPicPreview(int position) {
        // Preview only: canDelete(false) and the empty removeImage leave the grid unchanged.
        PhotoPagerDialog.getInstance(givRecordImgs.getDatas(), position, new PhotoPagerCallback<RecordImgResult>() {
            @Override
            public String getImagePath(RecordImgResult recordImgResult) {
                return recordImgResult.getPic();
            }

            @Override
            public void removeImage(int removeIndex) {
            }
        }).canDelete(false).show(getSupportFragmentManager());
    }

    private void getLocationPoi() {
        LocationUtils.createInstance(this).startLocation(new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation mlocation) {
                // Each successful fix overwrites the stored coordinates; a failed request leaves
                // earlier values in place.
                currentLat = mlocation.getLatitude();
                currentLng = mlocation.getLongitude();
                Logger.e("获取当前坐标：" + "横坐标--" + currentLat + "纵坐标--" + currentLng);
            }

            @Override
            public void onLocationFail(int errorCode, String errorMsg) {

            }
        });
    }

    private void showImgInfo() {
        // Nothing was passed in, so the form stays empty and the user must fill every field.
        if (recordImgs == null || recordImgs.size() == 0) {
            isFirstShow = false;
            return;
        }
        // Only the first image's metadata seeds the shared fields; the rest are shown in the grid
        // as they are.
        RecordImgResult recordImgResult = recordImgs.get(0);
        tvBiologicalName.setText(recordImgResult.getName());
        etBiologicalNum.setText(recordImgResult.getPicnum());
        etBiologicalDesc.setText(recordImgResult.getDesc());

        mBiology = new BiologyEntity();
        mBiology.setChineseName(recordImgResult.getName());
        // TextUtils.isEmpty is true for null as well as "", so a missing Latin name is stored as
        // "".
        if (TextUtils.isEmpty(recordImgResult.getLatinname())) {
            mBiology.setAcceptName("");
        } else {
            mBiology.setAcceptName(recordImgResult.getLatinname());
        }
        mGroupsResult = new GroupsResult();
        mGroupsResult.setId(recordImgResult.getGroupsid());
        mGroupsResult.setName(recordImgResult.getGroupname());
        tvBiologicalType.setText(recordImgResult.getGroupName_C());

        mLicenseEntity = new ImgLicenseEntity();
        mLicenseEntity.setId(recordImgResult.getLicenseid());
        mLicenseEntity.setTitle(recordImgResult.getLicense());
        tv_license_type.setText(recordImgResult.getLicense());

        // Uses the same isid value "3" that saveRecordImg and updateImgInfo write when the finish
        // radio is checked; anything else selects the other radio.
        if ("3".equals(recordImgResult.getIsid())) {
            rb_appraise_finish.setChecked(true);
        } else {
            rb_appraise_need.setChecked(true);
        }

        // The passed list itself becomes the grid data.
        givRecordImgs.setDatas(recordImgs);
        isFirstShow = false;
    }

    /**
     * 上传记录图片
     *
     * @param srcs
     * @param action 选择图片的方式，为1且已定位时使用当前坐标，否则使用记录地址坐标
     */
    private void uploadRecordImg(ArrayList<String> srcs, int action) {
        double mLatitude = 0;
        double mLongitude = 0;
        // For example action 1 with a fix of 30.5, 120.1 sends those values; action 1 before any
        // fix (0, 0), or any other action, sends the record address. Since both values must be
        // above 0, negative latitudes or longitudes also fall back to the address.
        if (action == 1 && currentLat > 0 && currentLng > 0) {
            mLatitude = currentLat;
            mLongitude = currentLng;
        } else {
            mLatitude = mRecordAddress.getLatitude();
            mLongitude = mRecordAddress.getLongitude();
        }
        mUploadImgPresenter.uploadRecordImgs(srcs, mRecordId, mLatitude, mLongitude);
    }

    /**
     * 保存记录图片信息
     */
    private void saveRecordImg(ArrayList<UploadImgEntity> uploads) {
        // An empty count is sent as "1".
        String name = tvBiologicalName.getText().toString();
        String picNum = etBiologicalNum.getText().toString();
        if (TextUtils.isEmpty(picNum)) {
            picNum = "1";
        }
        String desc = etBiologicalDesc.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("recordid", mRecordId);
        params.put("groupsid", mGroupsResult.getId());
        params.put("picnum", picNum);
        params.put("desc", desc);
        params.put("licenseid", mLicenseEntity.getId());
        params.put("picgroup", String.valueOf(mGroupId));
        // With the finish radio checked but no species picked, a toast is shown and the method
        // returns without calling the presenter.
        if (rb_appraise_finish.isChecked()) {
            params.put("isid", "3");
            if (mBiology == null) {
                Toasts.showToastLong(this, "请填写生物名称");
                return;
            }
            params.put("name", name);
            params.put("species", mBiology.getAcceptName());
        } else {
            params.put("isid", "1");
        }
        // The server entities from the upload are sent under "picarr".
        params.put("picarr", uploads);
        mPresenter.saveRecorcImgs(params);
    }

    public void updateImgInfo() {
        // Differs from saveRecordImg in its keys: the description goes under "picdesc", the name
        // under "speciescn", and both species keys are cleared when the finish radio is not
        // checked; it also adds "source" and "vcode".
        HashMap params = new HashMap<>();
        String name = tvBiologicalName.getText().toString();
        String desc = etBiologicalDesc.getText().toString();
        String num = etBiologicalNum.getText().toString();
        if (TextUtils.isEmpty(num)) {
            num = "1";
        }
        params.put("recordid", mRecordId);
        params.put("groupsid", mGroupsResult.getId());
        params.put("picnum", num);
        params.put("picdesc", desc);
        params.put("licenseid", mLicenseEntity.getId());
        params.put("picgroup", String.valueOf(mGroupId));
        if (rb_appraise_finish.isChecked()) {
            params.put("isid", "3");
            if (mBiology == null) {
                Toasts.showToastLong(this, "请填写生物名称");
                return;
            }
            params.put("speciescn", name);
            params.put("species", mBiology.getAcceptName());
        } else {
            params.put("isid", "1");
            params.put("speciescn", "");
            params.put("species", "");
        }
        params.put("source", Constant.SOURCE);
        // vcode = MD5(MD5(recordId) + SOURCE + MD5(recordId)), so it is fixed for a given record
        // id.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(mRecordId) + Constant.SOURCE + MD5Utils.MD5(mRecordId)));
        mPresenter.updateImgInfo(params);
    }

    /**
     * 生物图片类别选择的弹出框
     *
     * @param groupsResults
     */
    private void initImgTypeDialog(List<GroupsResult> groupsResults, boolean isShowTypes) {
        // Removes at most one entry, the first whose id is "11" or whose name matches the string
        // given; the break stops the loop before indices shift. The caller's list is changed in
        // place.
        for (int i = 0; i < groupsResults.size(); i++) {
            GroupsResult typeEntity = groupsResults.get(i);
            if ("11".equals(typeEntity.getId()) || "高手鉴定".equals(typeEntity.getName_c())) {
                groupsResults.remove(i);
                break;
            }
        }
        // The selection listener indexes mTypeList, which is the same list shown in the picker, so
        // options1 maps straight back to an entry.
        this.mTypeList = groupsResults;
        if (!isShowTypes) {
            return;
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mGroupsResult = mTypeList.get(options1);
                tvBiologicalType.setText(mGroupsResult.getName_c());
                // With images already in the grid, a group change is sent to the server at once;
                // with none, it is only kept for the next upload.
                if (isNeedModifyInfo()) {
                    mPresenter.modifyImgGroups(mRecordId, mGroupId, mGroupsResult.getId());
                }
            }
        }).setTitleText("生物类别选择").build();
        pvOptions.setPicker(groupsResults);
        // Always preselects the first entry, not the group currently chosen.
        pvOptions.setSelectOptions(0);
        pvOptions.show();
    }

    /**
     * 生物版权类别选择
     *
     * @param licenseTypes
     */
    private void showLicenseTypes(List<ImgLicenseEntity> licenseTypes, boolean isShowTypes) {
        mLicenseList = licenseTypes;
        // A default is only picked when no license was set earlier, whether by the user or from an
        // existing image.
        if (mLicenseList != null && mLicenseList.size() > 0 && mLicenseEntity == null) {
            mLicenseEntity = mLicenseList.get(0);
            tv_license_type.setText(mLicenseEntity.getTitle());
        }
        if (!isShowTypes) {
            return;
        }
        pvLicenseOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mLicenseEntity = mLicenseList.get(options1);
                tv_license_type.setText(mLicenseEntity.getTitle());
            }
        }).setTitleText("版权许可").build();
        pvLicenseOptions.setPicker(mLicenseList);
        pvLicenseOptions.setSelectOptions(0);
        pvLicenseOptions.show();
    }

    /**
     * 显示生境标签
     *
     * @param position
     * @param recordImgResults
     */
    private void showHabitatTagDialog(final int position, final ArrayList<RecordImgResult> recordImgResults) {
        // A fresh dialog is built on each long press; the position and list passed in are captured
        // for the tag callback.
        DialogUtils.getInstance(this)
                .setCanDismiss(true)
                .showCustomCenterDialog(new DialogCustomeListener() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_habitat_tag_lay;
                    }

                    @Override
                    public void convertView(ViewHolder holder, final BasePopupView popupView) {
                        ImageView iv_close_dialog = (ImageView) holder.getConvertView().findViewById(R.id.iv_close_dialog);
                        RecyclerView rv_habitat = (RecyclerView) holder.getView(R.id.rv_habitat);
                        rv_habitat.setLayoutManager(new LinearLayoutManager(RecordAddImgActivity.this));
                        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupView.dismiss();
                            }
                        });
                        HabitatTagAdapter habitatTagAdapter = new HabitatTagAdapter() {
                            @Override
                            public void callBackTag(HabitatTagEntity mHabitatTag) {
                                // The dialog closes before the request; the grid label is changed
                                // later in updateHabitatTagSucc using the same position.
                                popupView.dismiss();
                                mPresenter.bindImgHabitatTag(position, recordImgResults.get(0), mHabitatTag);
                            }
                        };
                        DividerFactory.builder(RecordAddImgActivity.this)
                                .setSpaceColor(R.color.transparent, R.dimen.dp720_24)
                                .buildLinearDivider()
                                .addTo(rv_habitat);
                        rv_habitat.setAdapter(habitatTagAdapter);
                        habitatTagAdapter.setHabitatTagDatas(mHabitatTagList);
                    }
                });
    }

    /**
     * Only writes the tag name to the log.
     */
    private void bindImgHabitatTag(int position, ArrayList<RecordImgResult> recordImgResults, HabitatTagEntity mHabitatTag) {
        Logger.e("绑定图片栖息地信息===" + mHabitatTag.getName());
    }

    /**
     * 检查是否都输入了内容
     *
     * @return
     */
    private boolean checkCanSave() {
        // Checks run in order and the first failure shows its toast and returns false; a name is
        // only required when the finish radio is checked.
        String biologicalName = tvBiologicalName.getText().toString();
        if (rb_appraise_finish.isChecked() && TextUtils.isEmpty(biologicalName.trim())) {
            Toasts.showToastShort("鉴别完成必须输入生物名称");
            return false;
        }
        if (mGroupsResult == null) {
            Toasts.showToastShort("请输入生物类别");
            return false;
        }
        if (mLicenseEntity == null) {
            Toasts.showToastShort("请选择版权许可");
            return false;
        }
        String number = etBiologicalNum.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toasts.showToastShort("请填写生物数量");
            return false;
        }
        String desc = etBiologicalDesc.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            Toasts.showToastShort("请填写生物描述");
            return false;
        }
        return true;
    }

    private boolean isNeedModifyInfo() {
        // True once the grid holds at least one image; this decides whether group and species
        // changes are sent to the server immediately.
        int size = givRecordImgs.getDatas().size();
        return size > 0;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous species stays in place.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_BIOLGY_NAME://选择生物名称
                // The "Biology" extra replaces mBiology, and the label shows its Chinese name.
                mBiology = (BiologyEntity) data.getSerializableExtra("Biology");
                tvBiologicalName.setText(mBiology.getChineseName());
                // Same rule as for the group: the name change is sent right away only when images
                // already exist.
                if (isNeedModifyInfo()) {
                    mPresenter.modifyImgName(mRecordId, mGroupId, mBiology);
                }
                break;
        }
    }
}
