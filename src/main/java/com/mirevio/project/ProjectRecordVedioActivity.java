/*
 * Records a video with the camera view, looks up the current location, then uploads the recorded
 * file and either opens the add-record screen or returns the upload result to the caller. A tap on
 * the record button starts or stops recording through CameraUtils. When CameraUtils reports a
 * finished file, setSelectImage stores its path and getCurrentLoc starts a location lookup. Only a
 * successful lookup fills lat/lng, sets the shared Constant.location and calls uploadFile; a
 * failed lookup shows a dialog whose button retries. The presenter answers through uploadSucc or
 * uploadFail, and mType, read from the launch intent, decides how success ends the screen.
 */
package com.mirevio.project;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.Toasts;
import com.otaliastudios.cameraview.CameraView;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.project.presenter.ProjectRecordFileUploadPresenter;
import com.mirevio.project.util.PoiUtils;
import com.mirevio.project.view.ProjectRecordUploadView;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.util.CameraUtils;
import com.mirevio.reslibrary.util.MediaUtils;

public class ProjectRecordVedioActivity extends BaseActivity implements ProjectRecordUploadView {

    CameraView camera;
    TextView tv_picture;
    ImageView iv_photo,iv_close;
    TextView tv_text;
    private CameraUtils mCameraUtils;
    /**
     * Tracks whether recording is running, so the same button alternates between starting and
     * stopping.
     */
    private boolean isVideoing = false;

    /**
     * Path of the last recorded file. It is set before the location lookup and read by uploadFile
     * only after the lookup succeeds.
     */
    private String pathUp;
    /**
     * Filled from the location fix as decimal strings, e.g. a latitude of 31.2 becomes "31.2".
     */
    private String lat = "";
    private String lng = "";

    /**
     * 1 when launched with startActivity, 2 when launched for a result; uploadSucc branches on it.
     */
    private int mType = 1;
    private ProjectRecordFileUploadPresenter fileUploadPresenter;

    private String mProjectId;


    /**
     * Mode 1: a successful upload continues to the add-record screen.
     */
    public static void startProjectRecordVedio(Context context,String projectId) {
        Intent intent = new Intent(context,ProjectRecordVedioActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("projectId",projectId);
        context.startActivity(intent);
    }

    /**
     * Mode 2 with request code 111. The context must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    public static void startProjectRecordVedioForResult(Context context,String projectId) {
        Intent intent = new Intent(context,ProjectRecordVedioActivity.class);
        intent.putExtra("type",2);
        intent.putExtra("projectId",projectId);
        ((BaseActivity)context).startActivityForResult(intent,111);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_record_vedio_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();

        camera =  findViewById(R.id.camera);

        tv_picture = findViewById(R.id.tv_picture);
        iv_photo = findViewById(R.id.iv_photo);
        iv_close = findViewById(R.id.iv_close);
        tv_text = findViewById(R.id.tv_text);


        // Defaults to mode 1 when the intent has no type extra.
        mType = getIntent().getIntExtra("type",1);
        mProjectId = getIntent().getStringExtra("projectId");
        // Runs after the views are looked up, because it sets listeners on tv_picture and
        // iv_close.
        init();
        // Only result does anything, so the recording state on this screen is driven by the button
        // alone.
        mCameraUtils = new CameraUtils(this, camera, new CameraUtils.CameraVedioCallback() {
            @Override
            public void start() {

            }

            @Override
            public void end() {

            }

            @Override
            public void result(String path) {
                setSelectImage(path);
            }

            @Override
            public void message(String msg) {

            }
        });
        fileUploadPresenter = new ProjectRecordFileUploadPresenter(this);


    }

    private void init(){
        tv_picture.setOnClickListener(noDoubleClickListener);
        iv_close.setOnClickListener(noDoubleClickListener);
    }


    /**
     * The upload does not start here. It waits for a location fix, so every recorded file passes
     * through getCurrentLoc first.
     */
    private void setSelectImage(String path) {
        this.pathUp = path;
        getCurrentLoc();

    }

    /**
     * Debounced click handler shared by the close and record views; it dispatches on the view id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v.getId() == R.id.iv_close){
                onBackPressed();
            }else if(v.getId() == R.id.tv_picture){
                startVedio();
            }


        }
    };


    /**
     * The flag flips before the camera call, so the label and toast always describe the new state.
     */
    private void startVedio() {
        if (isVideoing) {
            isVideoing = false;
            mCameraUtils.stopVedio();
            tv_picture.setText("");
            Toasts.showToastLong(this,"录制视频结束");
        } else {
            isVideoing = true;
            mCameraUtils.startVedio();
            tv_picture.setText("录制中");
            Toasts.showToastLong(this,"录制视频中");
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early only when the result is not OK and the request is not 1002.
        if (resultCode != RESULT_OK && requestCode != 1002) {
            return;
        }
        switch (requestCode) {
            // On a result for 1002, whatever its code, the location lookup runs again.
            case 1002:
                getCurrentLoc();
                break;
        }
    }


    /**
     * Reads the file's duration through MediaUtils and passes path and duration to the presenter,
     * which answers in uploadSucc or uploadFail.
     */
    private void uploadFile(){
        long duration = MediaUtils.getDuration(pathUp);
        LogUtil.a("文件时长:" + duration);
        fileUploadPresenter.uploadRecordFile(pathUp,duration);

    }



    private void getCurrentLoc() {
        // Posts to the UI thread, so the loading view and the dialog are shown there whichever
        // thread calls in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                PoiUtils.toLocation(ProjectRecordVedioActivity.this, new LocationUtils.OnLocationListener() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        hideLoading();
                        // Stores the fix in the static Constant.location, which is shared beyond
                        // this screen.
                        Constant.location = aMapLocation;
                        lat = Constant.location.getLatitude()+"";
                        lng = Constant.location.getLongitude()+"";
                        uploadFile();
                    }

                    @Override
                    public void onLocationFail(int i, String s) {
                        hideLoading();
                        // The dialog cannot be cancelled and its only button retries, so the flow
                        // loops until a fix arrives or the screen is closed.
                        new AlertDialog.Builder(ProjectRecordVedioActivity.this).setMessage("定位失败，请重试。").setTitle("提示").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getCurrentLoc();
                            }
                        }).show();
                    }
                });
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    @Override
    public void uploadSucc(UploadRecordFileEntity entity) {
        // Mode 1 opens the add-record screen with the uploaded entity. Mode 2 returns the entity
        // under the "file" extra with RESULT_OK. Any other mode leaves the screen open.
        if(mType == 1){
            ProjectRecordAddActivity.startAddProjectRecordVedio(this,mProjectId,entity);
            finish();
        }else if(mType == 2){
            Intent intent = new Intent();
            intent.putExtra("file",entity);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void uploadFail() {
        // Clears the loading indicator and keeps the screen open.
        hideLoading();
    }
}
