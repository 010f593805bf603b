/*
 * Collects a new biosafety event record (title, phone, address, description and up to six images)
 * and submits it through SafeRecordPresenter. The address starts from the device location, which
 * PoiUtils turns into mRecordAddress, and can be replaced by picking one in RecordPoiActivity.
 * Picked images are uploaded straight away and added to the grid only when uploadSucc returns, so
 * the grid holds uploaded entries. The header "完成" button validates the form and sends the images
 * with a field map. addSucc posts RecordDraftRefreshEvent and closes the screen once the user
 * confirms.
 */
package com.pelledor.mvpframe.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.imagepreview.PhotoPagerDialog;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.PhotoPickerUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.galsalix.common.widget.gridview.GridImageView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.SafeRecordDetailEntity;
import com.pelledor.mvpframe.bean.event.RecordDraftRefreshEvent;
import com.pelledor.mvpframe.core.view.SafeRecordView;
import com.pelledor.mvpframe.presenter.SafeRecordPresenter;
import com.pelledor.mvpframe.util.Toasts;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.biology.RecordPoiActivity;
import com.mirevio.reslibrary.view.gridview.SafeRecordImageAddListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SafeRecordAddActivity extends BaseActivity implements SafeRecordView{

    /**
     * Request code for RecordPoiActivity, matched in onActivityResult.
     */
    private static final int ADD_RECORD_ADDRESS_CODE = 2;
    @BindView(R.id.giv_record_imgs) GridImageView<UploadImgEntity> givRecordImgs;
    @BindView(R.id.et_title) EditText et_title;
    @BindView(R.id.et_phone) EditText et_phone;
    @BindView(R.id.tv_address) TextView tv_address;
    @BindView(R.id.et_desc) EditText et_desc;

    /**
     * Null until a POI lookup or the address picker supplies one; saving is refused while it is
     * null.
     */
    private RecordAddressBean mRecordAddress;
    private PoiUtils mPoiUtils;
    SafeRecordPresenter safeRecordPresenter;
    @Override
    protected void initializeData() {
        getHeaderUtil()
                .setHeaderTitle("添加生物安全事件")
                .setHeaderRightText("完成", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        saveSafeRecord();
                    }
                });
        init();
        initListerner();
        safeRecordPresenter = new SafeRecordPresenter(this);

        // Created before the permission check below, whose callback calls getLocationPoi and so
        // needs mPoiUtils.
        mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
            @Override
            public void success(RecordAddressBean addressBean) {
                // A successful lookup replaces whatever address is set, including one the user
                // picked if the lookup finishes later.
                mRecordAddress = addressBean;
                tv_address.setText(mRecordAddress.getName());
            }

            @Override
            public void fail() {

            }
        });

        // The location is requested only once fine-location permission is granted.
        checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                getLocationPoi();
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void initListerner(){
        tv_address.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                //打开地址查询的Activity
                Intent intent = new Intent(SafeRecordAddActivity.this, RecordPoiActivity.class);
                // The current address, if there is one, is passed under "address".
                if(mRecordAddress != null){
                    intent.putExtra("address", mRecordAddress);
                }
                startActivityForResult(intent, ADD_RECORD_ADDRESS_CODE);
            }
        });
    }

    private void init() {
        // Caps the grid at six images, the same 6 that selectPic uses to limit the picker.
        givRecordImgs.getGridImageBuild().setMaxCount(6)
                .setCanAdd(true)
                .setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp720_16).buildGridDivider())
                .setImageListener(new SafeRecordImageAddListener<UploadImgEntity>(this, true) {
                    @Override
                    public String getImgUrl(UploadImgEntity uploadImgEntity) {
                        return uploadImgEntity.getPhoto_abspath();
                    }
                    @Override
                    public void addImg() {
                        selectPic();
                    }

                    @Override
                    public void clickImg(UploadImgEntity uploadImgEntity, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public void delImg(UploadImgEntity uploadImgEntity, int position) {
                        // Removing an image frees a slot for the next selectPic count.
                        givRecordImgs.removeData(position);
                    }

                    @Override
                    public void clickSpace() {

                    }
                }).build();

        // Built once here and reused by every selectPic call.
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
    }

    /**
     * 获取定位的POI信息
     */
    private void getLocationPoi() {
        LocationUtils.createInstance(this)
                .startLocation(new LocationUtils.OnLocationListener() {
                    @Override
                    public void onLocationSuccess(AMapLocation mapLocation) {
                        mPoiUtils.getAddressName(mapLocation.getLatitude(), mapLocation.getLongitude());
                    }

                    @Override
                    public void onLocationFail(int i, String s) {
                        // If locating fails, the fixed Constant.location coordinates are looked up
                        // instead, so an address is still produced.
                        mPoiUtils.getAddressName(Constant.location.getLatitude(), Constant.location.getLongitude());
                    }
                });
    }

    private PhotoPickerUtils mPhotoPickerUtils;
    private void selectPic(){
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                // Allows only the remaining slots: with 4 images in the grid, at most 2 more can
                // be picked.
                mPhotoPickerUtils
                .setMaxCount(6 - givRecordImgs.getDatas().size())
                .showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> mPicSelectList, int selectType) {
                        // The selected paths are uploaded first; the grid changes only in
                        // uploadSucc.
                        safeRecordPresenter.uploadRecordImgs(mPicSelectList);
                    }
                });
            }
        }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private void showPicPreview(int position){
        PhotoPagerDialog.getInstance(givRecordImgs.getDatas(), position, new PhotoPagerCallback<UploadImgEntity>() {
            @Override
            public String getImagePath(UploadImgEntity bean) {
                return bean.getPhoto_abspath();
            }

            @Override
            public void removeImage(int index) {

            }
        }).canDelete(false).show(getSupportFragmentManager());
    }

    private void saveSafeRecord(){
            // Fields are checked in the order title, phone, address, description, images; the
            // first missing one shows a toast and stops the save. TextUtils.isEmpty only rejects
            // empty text, so a title of spaces passes.
            String title = et_title.getText().toString();
            if(TextUtils.isEmpty(title)){
                Toasts.showToastLong("请输入标题");
                return;
            }

            String phone = et_phone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                Toasts.showToastLong("请输入联系电话");
                return;
            }

            if(mRecordAddress == null){
                Toasts.showToastShort("请输入地址");
                return;
            }

            String desc = et_desc.getText().toString();
            if(TextUtils.isEmpty(desc)){
                Toasts.showToastLong("请输入描述");
                return;
            }

            ArrayList<UploadImgEntity> datas = givRecordImgs.getDatas();
            if(datas.size() == 0){
                Toasts.showToastLong("至少添加一张图片");
                return;
            }


            UserInfo userInfo = UserManager.getInstance().getUserInfo();

            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", userInfo.getId());
            params.put("name", title);
            params.put("phone", phone);
            // Only the address name is sent, not the rest of mRecordAddress.
            params.put("address", mRecordAddress.getName());
            params.put("remark", desc);
            params.put("source", Constant.SOURCE);
            // vcode is built by MD5Utils.MD5_Params from the user id, Constant.SOURCE and the user
            // id again.
            params.put("vcode", MD5Utils.MD5_Params(userInfo.getId(), Constant.SOURCE, userInfo.getId()));

            // The uploaded image entries go with the field map; the presenter answers through
            // addSucc.
            safeRecordPresenter.saveSafeRecord(datas, params);
    }

    @Override
    public void getRecordDetailSucc(SafeRecordDetailEntity safeRecordDetailEntity) {

    }

    @Override
    public void addSucc() {
        // Posted before the dialog, so subscribers are notified even if the user never confirms.
        EventBus.getDefault().post(new RecordDraftRefreshEvent());
        DialogUtils.getInstance(this).setContent("保存成功").showComfirmDialog("确定", new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_safe_record;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results keep the previous address.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case ADD_RECORD_ADDRESS_CODE:
                // The picker's chosen address is read back under the same "address" key used when
                // opening it.
                mRecordAddress = (RecordAddressBean) data.getSerializableExtra("address");
                tv_address.setText(mRecordAddress.getName());
                break;
        }
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> list) {
        // Uploaded entries are appended; the picker's remaining-slot limit keeps the total within
        // six.
        givRecordImgs.addDatas(list);
    }
}
