/*
 * Lets the user add a new project, or edit and resubmit an existing one, on one form screen. The
 * static launchers set the "type" and "projectId" intent extras, and these pick the mode. Without
 * a project id, the screen locates the device and reverse-looks-up a place to pre-fill the
 * address; with an id, it asks ProjectAddPresenter for the detail and fills the form in
 * getRecordDetailSucc. The logo, the chosen address and the open/private flag live in fields that
 * the picker, address screen and radio group update. submitProject validates these fields and the
 * text inputs, then hands a parameter map to the presenter, whose success callbacks post a
 * ProjectAddModifyEvent and close the screen.
 */
package com.mirevio.project;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.GsonUtils;
import com.galsalix.common.util.KeyboardUtil;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.PhotoPickerUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.galsalix.common.util.SysUtils;
import com.galsalix.common.util.Toasts;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.mirevio.project.entity.ProjectDetailEntity;
import com.mirevio.project.entity.event.ProjectAddModifyEvent;
import com.mirevio.project.presenter.ProjectAddPresenter;
import com.mirevio.project.view.ProjectAddView;
import com.mirevio.reslibrary.biology.RecordPoiActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ProjectAddActivity extends BaseActivity implements ProjectAddView {
    /**
     * Mode taken from the intent: 1 add, 2 edit, 3 modify. Only the value 3 is tested, in
     * showProjectDetail. This default is overwritten in initializeData, which yields 0 when the
     * extra is absent.
     */
    private int mType = 1;

    private static final int ADD_RECORD_ADDRESS_CODE = 2;
    /**
     * Set either from the upload result or from the loaded detail. submitProject refuses to submit
     * while it is null and sends it serialized to JSON as "pic".
     */
    private UploadImgEntity uploadImgLogo;

    /**
     * "1" means open and "2" private, as set by the radio group. It is sent as "isopen" and
     * decides which event addSucc posts.
     */
    private String isOpen = "1";

    /**
     * Null until a place comes from reverse lookup, from RecordPoiActivity, or from the loaded
     * detail; submitProject requires it to be non-null.
     */
    private RecordAddressBean mRecordAddress;

    ImageView iv_logo;
    EditText et_title;
    TextView tv_address;
    EditText et_desc;
    EditText et_user_name_real;
    EditText et_user_tel;
    EditText et_user_department;

    View ll_fail_reason;
    TextView tv_fail_reason;

    RadioGroup rg_privite;
    RadioButton rb_open;
    RadioButton rb_privite;

    View ll_option_view;
    TextView tv_save;
    TextView tv_del;

    private PoiUtils mPoiUtils;

    private PhotoPickerUtils mPhotoPickerUtils;

    ProjectAddPresenter safeRecordPresenter;

    /**
     * Add mode: type 1 and no project id, so initializeData takes the new-project branch with a
     * header submit button.
     */
    public static void addProject(Context context) {
        Intent intent = new Intent(context, ProjectAddActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * 详情
     */
    public static void editProject(Context context, String projectId) {
        // Type 2 plus the id; here a non-empty review comment shows the failure reason and
        // relabels the save button.
        Intent intent = new Intent(context, ProjectAddActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }


    /**
     * 记录整改
     */
    public static void modifyProject(Context context, String projectId) {
        // Type 3: showProjectDetail hides the failure-reason row and the delete button.
        Intent intent = new Intent(context, ProjectAddActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("projectId", projectId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_add_lay;
    }

    private String mProjectId;

    @Override
    protected void initializeData() {
        // Must be read before showProjectDetail can run. A missing extra gives 0, which behaves
        // like 2 because only 3 is special.
        mType = getIntent().getIntExtra("type", 0);

        KeyboardUtil.assistActivity(this);
        iv_logo = (ImageView) findViewById(R.id.iv_project_logo);
        et_title = (EditText) findViewById(R.id.et_title);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_desc = (EditText) findViewById(R.id.et_desc);
        et_user_name_real = (EditText) findViewById(R.id.et_user_name_real);
        et_user_tel = (EditText) findViewById(R.id.et_user_tel);
        et_user_department = (EditText) findViewById(R.id.et_user_department);
        ll_fail_reason = findViewById(R.id.ll_fail_reason);
        tv_fail_reason = (TextView) findViewById(R.id.tv_fail_reason);
        rg_privite = (RadioGroup) findViewById(R.id.rg_privite);
        rb_open = (RadioButton) findViewById(R.id.rb_open);
        rb_privite = (RadioButton) findViewById(R.id.rb_privite);
        ll_option_view = findViewById(R.id.ll_option_view);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_del = (TextView) findViewById(R.id.tv_del);

        // The project id, not mType, picks the header. With a non-empty id there is no header
        // button and tv_save submits; with an empty id the header's right text calls
        // submitProject.
        mProjectId = getIntent().getStringExtra("projectId");
        if (!TextUtils.isEmpty(mProjectId)) {
            getHeaderUtil().setHeaderTitle("项目编辑");
        } else {
            getHeaderUtil().setHeaderTitle("项目添加").setHeaderRightText("提交", new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    submitProject();
                }
            });
        }

        init();
        initListerner();
        // Created after the listeners are attached, which works because they only reach it on
        // later clicks. It must exist before getProjectDetail below.
        safeRecordPresenter = new ProjectAddPresenter(this);

        if (TextUtils.isEmpty(mProjectId)) {
            // mPoiUtils is created only in add mode, and getLocationPoi uses it in its location
            // callback. So location lookup starts only from this branch, or from the settings
            // return that this branch triggers.
            mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
                @Override
                public void success(RecordAddressBean recordAddress) {
                    mRecordAddress = recordAddress;
                    tv_address.setText(mRecordAddress.getName());
                }

                @Override
                public void fail() {

                }
            });

            getLocationPoi();
        } else {
            //获取详情
            getProjectDetail();
        }

    }

    private void initListerner() {
        //上传logo
        iv_logo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectPic();
            }
        });

        //地址
        tv_address.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(ProjectAddActivity.this, RecordPoiActivity.class);

                // Hands the current selection to the picker; with none, the picker gets no
                // "address" extra.
                if (mRecordAddress != null) {
                    intent.putExtra("address", mRecordAddress);
                }
                startActivityForResult(intent, ADD_RECORD_ADDRESS_CODE);
            }
        });
        rg_privite.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps the checked id to isOpen; any other id leaves it unchanged.
                if (id == R.id.rb_open) {
                    //对外
                    isOpen = "1";
                } else if (id == R.id.rb_privite) {
                    isOpen = "2";
                }
            }
        });

        tv_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitProject();
            }
        });

        tv_del.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The presenter deletes mProjectId only after the user confirms the dialog; the
                // answer arrives in delProjectSucc.
                DialogUtils.getInstance(ProjectAddActivity.this).setContent("确定要删除该项目吗？").showComfirmDialog(new DialogOnlyComfirmListener() {
                    @Override
                    public void comfirmCallback() {
                        safeRecordPresenter.delProject(mProjectId);
                    }
                });

            }
        });


    }


    private void init() {
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
    }

    private void getLocationPoi() {
        // Asks for fine location and storage permission; the callback runs once they are granted.
        // If location is off, the dialog can open the system location settings with request 1002,
        // and onActivityResult retries on return.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {
                if (SysUtils.isLocationEnabled(ProjectAddActivity.this)) {
                    LocationUtils.createInstance(ProjectAddActivity.this).startLocation(new LocationUtils.OnLocationListener() {
                        @Override
                        public void onLocationSuccess(AMapLocation aMapLocation) {
                            // The fix's coordinates go to the reverse lookup, whose result arrives
                            // in the SearchCallback success set up in initializeData.
                            mPoiUtils.getAddressName(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        }

                        @Override
                        public void onLocationFail(int i, String s) {

                        }
                    });
                } else {
                    new AlertDialog.Builder(ProjectAddActivity.this).setMessage("请先打开GPS定位").setTitle("提示").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//设置界面位置的intent
                            startActivityForResult(intent, 1002);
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

    private void selectPic() {
        // Limits the picker to one image. The chosen paths go to the presenter's upload, which
        // answers in uploadSucc.
        mPhotoPickerUtils.setMaxCount(1)
                .showSelectImgDialog(true, false, new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> paths, int type) {
                        safeRecordPresenter.uploadRecordImgs(paths);
                    }
                });
    }

    private void showProjectDetail(ProjectDetailEntity projectDetailEntity) {
        // Type 3 hides the failure reason and delete button. Other modes show the reason and
        // relabel save to resubmit only when ckcomments is non-empty.
        if (mType == 3) {
            ll_fail_reason.setVisibility(View.GONE);
            tv_del.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(projectDetailEntity.getCkcomments())) {
                ll_fail_reason.setVisibility(View.VISIBLE);
                tv_save.setText("重新提交");
                tv_fail_reason.setText(projectDetailEntity.getCkcomments());
            }
        }

        // Rebuilds the logo entity from the existing picture path and photo id, so an edit can be
        // submitted without uploading again.
        uploadImgLogo = new UploadImgEntity();
        uploadImgLogo.setPhoto_abspath(projectDetailEntity.getPic());
        uploadImgLogo.setPhotoid(projectDetailEntity.getPhotoid());

        mRecordAddress = new RecordAddressBean();
        mRecordAddress.setLatitude(Double.valueOf(projectDetailEntity.getLat()));
        mRecordAddress.setLongitude(Double.valueOf(projectDetailEntity.getLng()));
        mRecordAddress.setName(projectDetailEntity.getAddress());

        tv_address.setText(mRecordAddress.getName());
        et_title.setText(projectDetailEntity.getTitle());
        et_desc.setText(projectDetailEntity.getDesc());

        // Replaces isOpen with the server value; any value other than "1" checks the private
        // radio.
        isOpen = projectDetailEntity.getIsopen();

        if ("1".equals(isOpen)) {
            rb_open.setChecked(true);
        } else {
            rb_privite.setChecked(true);
        }

        //如果是公开的项目，不允许改成非公开
        if ("1".equals(isOpen)) {
            // Both radios are disabled for open projects, so isOpen stays "1" on resubmit, while
            // private projects can still switch.
            rb_open.setEnabled(false);
            rb_privite.setEnabled(false);
        }

        et_user_name_real.setText(projectDetailEntity.getUname());
        et_user_tel.setText(projectDetailEntity.getTel());
        et_user_department.setText(projectDetailEntity.getDepartment());
        GlideImageLoadUtils.loadImage(iv_logo, projectDetailEntity.getPic());
    }

    private void getProjectDetail() {
        safeRecordPresenter.getProjectInfo(mProjectId);
    }

    private void submitProject() {
        //标题
        String title = et_title.getText().toString();
        // Checks run in order: title, address, description, logo, then name, phone and department
        // after the map is built. The first failing check shows a toast and returns without
        // calling the presenter.
        if (TextUtils.isEmpty(title)) {
            Toasts.showToastLong(this, "请输入标题");
            return;
        }

        if (mRecordAddress == null) {
            Toasts.showToastShort(this, "请输入地址");
            return;
        }

        //简介
        String record = et_desc.getText().toString();
        if (TextUtils.isEmpty(record)) {
            Toasts.showToastLong(this, "请输入简介");
            return;
        }

        if (uploadImgLogo == null) {
            Toasts.showToastLong(this, "请上传项目封面图片");
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String, Object> paramsMap = new HashMap<>();
        String userId = userInfo.getId();
        // The map carries projectid only when editing; for a new project the key is absent.
        if (!TextUtils.isEmpty(mProjectId)) {
            paramsMap.put("projectid", mProjectId);
        }
        paramsMap.put("isopen", isOpen);
        paramsMap.put("userid", userId);
        paramsMap.put("title", title);
        paramsMap.put("pic", GsonUtils.toJsonString(uploadImgLogo));
        // Latitude and longitude go in as Double values, not strings.
        paramsMap.put("lat", mRecordAddress.getLatitude());
        paramsMap.put("lng", mRecordAddress.getLongitude());
        paramsMap.put("desc", record);
        paramsMap.put("address", mRecordAddress.getName());
        paramsMap.put("source", BaseConstant.SOURCE);
        // vcode is the MD5 of MD5(userId) plus MD5(SOURCE) plus userId, concatenated in that
        // order. For userId "7", the hashed string is MD5("7") + MD5(SOURCE) + "7".
        paramsMap.put("vcode", MD5Utils.MD5((MD5Utils.MD5(userId) + MD5Utils.MD5(BaseConstant.SOURCE)) + userId));

        String name = et_user_name_real.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            paramsMap.put("uname", name);
        } else {
            Toasts.showToastLong(this, "请填写真实姓名");
            return;
        }

        String tel = et_user_tel.getText().toString();
        if (!TextUtils.isEmpty(tel)) {
            if (isMobileNO(tel)) {
                paramsMap.put("tel", tel);
            } else {
                Toasts.showToastLong(this, "手机号有误");
                return;
            }
        } else {
            Toasts.showToastLong(this, "请填写电话");
            return;
        }

        String department = et_user_department.getText().toString();
        if (!TextUtils.isEmpty(department)) {
            paramsMap.put("department", department);
        } else {
            Toasts.showToastLong(this, "请填写单位");
            return;
        }
        safeRecordPresenter.saveProject(paramsMap);
    }

    /*验证手机格式*/
    public static boolean isMobileNO(String mobiles) {


        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Requires exactly 11 digits, because String.matches must match the whole string: a
        // leading 1, a second digit from 3 to 9, then nine more digits. "13912345678" passes;
        // "12912345678" fails on the second digit, and a "+86" prefix fails.
        String telRegex = "[1][3456789]\\d{9}";
        return mobiles.matches(telRegex);
    }

    @Override
    public void addSucc() {
        Toasts.showToastShort(this, "保存成功");
        // The event carries true only when the saved project is open; private saves and deletes
        // post the no-argument event.
        if ("1".equals(isOpen)) {
            EventBus.getDefault().post(new ProjectAddModifyEvent(true));
        } else {
            EventBus.getDefault().post(new ProjectAddModifyEvent());
        }
        finish();
    }

    @Override
    public void getRecordDetailSucc(ProjectDetailEntity projectDetailEntity) {
        // The save/delete bar is shown only once the detail has loaded, so edit-mode actions
        // appear only with data in the form.
        ll_option_view.setVisibility(View.VISIBLE);
        showProjectDetail(projectDetailEntity);

    }

    @Override
    public void delProjectSucc() {
        // Posting the event and finishing wait until the user confirms the dialog.
        DialogUtils.getInstance(this).setContent("删除成功").showComfirmDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                EventBus.getDefault().post(new ProjectAddModifyEvent());
                ProjectAddActivity.this.finish();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings return is handled before the result-code check, because the settings screen
        // need not return RESULT_OK; it simply retries location.
        if (requestCode == 1002) {
            getLocationPoi();
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADD_RECORD_ADDRESS_CODE:
                // Replaces the selection with the picker's Serializable "address" extra and shows
                // its name.
                mRecordAddress = (RecordAddressBean) data.getSerializableExtra("address");
                tv_address.setText(mRecordAddress.getName());
                break;
            case 1002:
                getLocationPoi();
                break;

            default:
                break;
        }

    }

    private void showPicPreview(int position) {
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> paths) {
        // Uses only the first entity, matching the picker's max count of 1; it replaces both the
        // stored logo and the one shown.
        uploadImgLogo = paths.get(0);
        GlideImageLoadUtils.loadImage(iv_logo, uploadImgLogo.getPhoto_abspath());
    }
}
