/*
 * Lets the user attach photos to one biology record, tagging each upload with a name, count,
 * category, license and identification state. initializeData reads the record id, group position,
 * fallback address and existing images from the launching intent, prefills the form from the first
 * image, and silently loads licenses through RecordImgPresenter. The grid's add cell validates the
 * form and opens the picker; TakePhoto hands the chosen file to takeSuccess, which builds the
 * request map, picks GPS from the image or the record address, and uploads a compressed copy.
 * Presenter callbacks update the grid and pickers, and the header button returns the grid's
 * current list.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.BiologyEntity;
import com.pelledor.mvpframe.bean.GroupsResult;
import com.pelledor.mvpframe.bean.ImgLicenseEntity;
import com.pelledor.mvpframe.bean.RecordAddressBean;
import com.pelledor.mvpframe.bean.RecordImgResult;
import com.pelledor.mvpframe.core.view.RecordImgView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.RecordImgPresenter;
import com.pelledor.mvpframe.util.CompressUtils;
import com.pelledor.mvpframe.util.CustomHelper;
import com.pelledor.mvpframe.util.PhotoPickerUtils;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.divider.DividerFactory;
import com.pelledor.mvpframe.util.imagepreview.PhotoPagerCallback;
import com.pelledor.mvpframe.util.imagepreview.PhotoPagerDialog;
import com.pelledor.mvpframe.view.gridview.GridImageView;
import com.pelledor.mvpframe.view.gridview.RecordImageAddListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecordAddImgActivity extends BaseActivity implements TakePhoto.TakeResultListener, RecordImgView {

    /**
     * Request code for BiologyNameActivity; onActivityResult sends every other code to TakePhoto.
     */
    private static final int SELECT_BIOLGY_NAME = 1;

    @BindView(R.id.giv_record_imgs)
    GridImageView<RecordImgResult> givRecordImgs;
    @BindView(R.id.tv_biological_name)
    TextView       tvBiologicalName;
    @BindView(R.id.tv_biology_name_tag)
    TextView       tv_biology_name_tag;
    @BindView(R.id.et_biological_num)
    EditText       etBiologicalNum;
    @BindView(R.id.tv_biological_type)
    TextView       tvBiologicalType;
    @BindView(R.id.tv_license_type)
    TextView       tv_license_type;
    @BindView(R.id.rg_biological_appraise)
    RadioGroup     rg_biological_appraise; // 是否鉴定
    @BindView(R.id.rb_appraise_finish)
    RadioButton    rb_appraise_finish; // 已鉴定
    @BindView(R.id.rb_appraise_need)
    RadioButton    rb_appraise_need; // 未鉴定

    private CustomHelper        mCustomHelper;
    /**
     * Kept only when a permission check returns WAIT, so onRequestPermissionsResult can resume
     * that call once the user answers.
     */
    private InvokeParam         invokeParam;
    /**
     * Created lazily by getTakePhoto so activity results, permission results and state saving all
     * reach the same instance.
     */
    private TakePhoto           takePhoto;
    private PhotoPickerUtils    mPhotoPickerUtils;
    private RecordImgPresenter  mPresenter;
    private List<GroupsResult>  mTypeList;
    /**
     * Selected category; null means none, which checkCanSave rejects. Set from the first existing
     * image or from the category picker.
     */
    private GroupsResult        mGroupsResult;
    /**
     * Selected license; each loaded license list resets it to its first entry, and checkCanSave
     * rejects null.
     */
    private ImgLicenseEntity    mLicenseEntity;
    private List<ImgLicenseEntity> mLicenseList;
    private OptionsPickerView<GroupsResult> pvOptions;
    private OptionsPickerView<ImgLicenseEntity> pvLicenseOptions;
    private RecordAddressBean mRecordAddress;
    private String mRecordId = "";
    /**
     * Replaced by the "position" extra in initializeData; sent back with the result and as the
     * picgroup field of every upload.
     */
    private String mPosition = "0";
    /**
     * Images passed in by the caller; the first one supplies the initial form values.
     */
    private ArrayList<RecordImgResult> recordImgs;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_add_img;
    }

    @Override
    protected void initializeData() {

        Intent intent = getIntent();
        mRecordId = intent.getStringExtra("recordId");
        mPosition = intent.getStringExtra("position");
        mRecordAddress = (RecordAddressBean) intent.getSerializableExtra("address");
        recordImgs = (ArrayList<RecordImgResult>) intent.getSerializableExtra("imgs");

        // The grid and listeners exist before showImgInfo runs, so its setChecked call fires the
        // radio listener and sets the name row's visibility.
        init();
        initListener();
        getHeaderUtil().setHeaderTitle("添加记录图片")
                .setHeaderRightText("完成", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                        // The grid's current list, including uploads and deletions made here, is
                        // returned rather than the list passed in.
                        ArrayList<RecordImgResult> datas = givRecordImgs.getDatas();
                        Intent intent = new Intent();
                        intent.putExtra("posotion", mPosition);
                        intent.putExtra("imgs", datas);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

        // The helper wraps the same TakePhoto instance that receives activity results and
        // permission callbacks.
        mCustomHelper = new CustomHelper(getTakePhoto());
        mPresenter = new RecordImgPresenter(this);
        // false loads licenses without opening the picker, only so the first one becomes the
        // default selection before any upload.
        mPresenter.getLicenseList(false);

        // 显示默认图片信息
        showImgInfo();
    }

    private void init() {
        // Up to 500 images with an add cell; each action is delegated through the listener below.
        givRecordImgs.getGridImageBuild()
                .setMaxCount(500)
                .setCanAdd(true)
                .setGridDivider(
                        DividerFactory.builder(this)
                                .setSpace(R.dimen.dp720_20)
                                .buildGridDivider()
                )
                .setImageListener(new RecordImageAddListener<RecordImgResult>(this, true) {
                    @Override
                    public void addImg() {
                        // The form must be valid before the picker opens; uploadRecordImg checks
                        // again when the photo arrives.
                        if (!checkCanSave()) return;
                        mPhotoPickerUtils.showSelectImgDialog(mCustomHelper);
                    }

                    @Override
                    public void delImg(RecordImgResult result, int position) {
                        // The grid item is removed only after the server confirms, in delImgSucc,
                        // using this same position.
                        mPresenter.delRecordImg(result.getPicid(), position);
                    }

                    @Override
                    public void clickImg(RecordImgResult result, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public String getImgUrl(RecordImgResult data) {
                        return data.getPic();
                    }
                })
                .build();
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this)
                .build();
    }

    private void initListener() {
        tvBiologicalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inte = new Intent(RecordAddImgActivity.this, BiologyNameActivity.class);
                startActivityForResult(inte, SELECT_BIOLGY_NAME);
            }
        });
        tvBiologicalType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes the presenter's callback open the category picker; imgTypeSucc passes
                // the flag through.
                mPresenter.getImgTypes(true);
            }
        });
        tv_license_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading also resets the selection to the first license before the picker
                // opens.
                mPresenter.getLicenseList(true);
            }
        });
        rg_biological_appraise.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Identified shows the name row, needs-identification hides it; any other id
                // leaves visibility unchanged.
                int visibility;
                switch (checkedId) {
                    case R.id.rb_appraise_finish:
                        visibility = View.VISIBLE;
                        break;
                    case R.id.rb_appraise_need:
                        visibility = View.GONE;
                        break;
                    default:
                        return;
                }
                tvBiologicalName.setVisibility(visibility);
                tv_biology_name_tag.setVisibility(visibility);
            }
        });
    }

    private void showImgInfo() {

        // Without existing images the form starts empty and the category must be picked.
        if (recordImgs == null || recordImgs.size() == 0) return;

        RecordImgResult result = recordImgs.get(0);

        // 生物名称
        tvBiologicalName.setText(result.getName());
        // 生物数量
        etBiologicalNum.setText(result.getPicnum());
        // 生物类别
        mGroupsResult = new GroupsResult();
        mGroupsResult.setId(result.getGroupsid());
        mGroupsResult.setName(result.getGroupname());
        tvBiologicalType.setText(result.getGroupName_C());
        // 是否鉴定
        String isid = result.getIsid();
        // "3" is the identified code that uploadRecordImg also sends; any other value, including
        // null, selects needs-identification.
        if ("3".equals(isid)) {
            rb_appraise_finish.setChecked(true);
        } else {
            rb_appraise_need.setChecked(true);
        }

        givRecordImgs.setDatas(recordImgs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful name pick is handled here; every other result, including a cancelled
        // name pick, goes to TakePhoto.
        if (requestCode == SELECT_BIOLGY_NAME && resultCode == RESULT_OK) {
            BiologyEntity biologyEntity = (BiologyEntity) data.getSerializableExtra("Biology");
            tvBiologicalName.setText(biologyEntity.getChineseName());
        } else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Checks run in order and only the first problem is shown. Example: identified with an empty
     * name and no category shows only the name message.
     */
    private boolean checkCanSave() {
        String biologyName = tvBiologicalName.getText().toString();
        String errMsg = null;
        if (rb_appraise_finish.isChecked() && TextUtils.isEmpty(biologyName)) {
            errMsg = "鉴定完成必须输入生物名称";
        } else if (mGroupsResult == null) {
            errMsg = "请输入生物类别";
        } else if (mLicenseEntity == null) {
            errMsg = "请选择版权许可";
        }

        if (errMsg != null) {
            Toasts.showToastShort(errMsg);
            return false;
        }

        return true;
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is mapped to a type, and the saved invokeParam lets
        // handlePermissionsResult continue or report the pending call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions the requested TakePhoto method needs; on WAIT the call is saved
        // for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // TakePhoto stores its pending state so a photo in progress survives recreation of the
        // activity.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    public void takeSuccess(final TResult result) {
        // The upload reads views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String originalPath = result.getImage().getOriginalPath();
                uploadRecordImg(originalPath);
            }
        });
    }

    /**
     * Turns an EXIF "deg/den,min/den,sec/den" string into signed decimal degrees. Example:
     * "30/1,15/1,3600/100" with "N" gives 30 + 15/60 + 36/3600 = 30.26. An empty or null string
     * gives 0, which the caller treats as no GPS.
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) {

        if (TextUtils.isEmpty(rationalString)) return 0f;

        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        double result = degrees + (minutes / 60) + (seconds / 3600);
        // South and west make the value negative, so 30.26 with "S" becomes -30.26.
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }

    private void uploadRecordImg(String filePath) {

        // Repeated here because the category and license read below must be set.
        if (!checkCanSave())
            return;

        String biologicalName = tvBiologicalName.getText().toString();
        String biologicalNum = etBiologicalNum.getText().toString();
        // An empty count is sent as "1".
        if (TextUtils.isEmpty(biologicalNum)) {
            biologicalNum = "1";
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("recordid", mRecordId); // 生物记录id
        map.put("name", biologicalName); // 名称
        map.put("groupsid", mGroupsResult.getId()); // 类别id
        map.put("picnum", biologicalNum); // 数量
        map.put("licenseid", mLicenseEntity.getId()); // 版权id
        map.put("picgroup", String.valueOf(mPosition)); //图片组字段
        // "3" for identified and "1" otherwise, the codes showImgInfo reads back.
        map.put("isid", rb_appraise_finish.isChecked() ? "3" : "1"); // 是否鉴定

        File file = new File(filePath);

        // 压缩图片
        File compressFile = CompressUtils.compressFile(this, file);
        List<File> files = new ArrayList<>();
        files.add(compressFile);

        // 读取图片位置信息
        float latitude = 0f, longitude = 0f;
        // An IOException leaves longitude at 0, so the record address is used.
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String latitudeString = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String longitudeString = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String longitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

            // 图片自带的gps信息
            latitude = convertRationalLatLonToFloat(latitudeString, latitudeRef);
            longitude = convertRationalLatLonToFloat(longitudeString, longitudeRef);
        } catch (IOException e) {
            e.printStackTrace();
            longitude = 0f;
        }
        // Zero in either coordinate counts as missing; an image with latitude but no longitude
        // gets both values from mRecordAddress.
        if (latitude == 0f || longitude == 0f) {
            // 采用传入的记录位置信息
            map.put("lat", mRecordAddress.getLatitude() + ""); //纬度
            map.put("lng", mRecordAddress.getLongitude() + ""); //经度
        } else {
            // 使用图片的gps信息
            map.put("lat",latitude + ""); //纬度
            map.put("lng",longitude + ""); //经度
        }

        mPresenter.uploadFiles(files, map);
    }

    @Override
    public void uploadImgSucc(ArrayList<RecordImgResult> results) {
        // Appended results are what the header button later returns.
        givRecordImgs.addDatas(results);
    }

    @Override
    public void delImgSucc(int position) {
        givRecordImgs.removeData(position);
    }

    private void showLicenseTypes(List<ImgLicenseEntity> data, boolean isShow) {

        // Every load, shown or silent, selects the first license and replaces any earlier choice.
        mLicenseList = data;

        if (mLicenseList != null && mLicenseList.size() > 0) {
            mLicenseEntity = mLicenseList.get(0);
            tv_license_type.setText(mLicenseEntity.getTitle());
        }

        if (!isShow) return;

        //条件选择器
        pvLicenseOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes mLicenseList, the list this picker was built from.
                mLicenseEntity = mLicenseList.get(options1);
                tv_license_type.setText(mLicenseEntity.getTitle());
            }
        }).setTitleText("版权许可")
                .build();
        pvLicenseOptions.setPicker(mLicenseList);
        // Opens on the first entry, matching the default selected above.
        pvLicenseOptions.setSelectOptions(0);
        pvLicenseOptions.show();
    }

    private void initImgTypeDialog(List<GroupsResult> data, boolean isShow) {

        // Stored so the select listener indexes the same list the picker shows.
        mTypeList = data;

        if (!isShow) return;
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mGroupsResult = mTypeList.get(options1);
                // The label uses getName_c here, while showImgInfo uses the image's
                // getGroupName_C.
                tvBiologicalType.setText(mGroupsResult.getName_c());
            }
        }).setTitleText("种类选择")
                .build();
        pvOptions.setPicker(data);
        pvOptions.setSelectOptions(0);
        pvOptions.show();
    }

    /**
     * A failed pick shows nothing and uploads nothing.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void resultFail(String msg) {

    }

    @Override
    public void imgTypeSucc(ArrayList<GroupsResult> results, boolean isShowDialog) {
        initImgTypeDialog(results, isShowDialog);
    }

    @Override
    public void licenseTypeSucc(List<ImgLicenseEntity> results, boolean isShowDialog) {
        showLicenseTypes(results, isShowDialog);
    }

    private void showPicPreview(int selectIndex) {
        // Preview starts at the tapped image of the grid's current list; canDelete(false) leaves
        // removals to the grid's server-confirmed delete.
        PhotoPagerDialog dialog = PhotoPagerDialog.getInstance(givRecordImgs.getDatas(), selectIndex, new PhotoPagerCallback<RecordImgResult>() {
            @Override
            public String getImagePath(RecordImgResult img) {
                return img.getPic();
            }

            @Override
            public void removeImage(int position) {

            }
        });
        dialog.canDelete(false)
                .show(getSupportFragmentManager());
    }
}
