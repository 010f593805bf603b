/*
 * Shows one record read-only. The static launcher puts the record id into the Intent, and
 * initializeData reads it back, sets up the image grid and asks SafeRecordPresenter for the
 * record. The presenter's getRecordDetailSucc callback then fills the four text views and the
 * grid. Tapping a grid image opens a full-screen pager over the same image list, starting at the
 * tapped position, with deletion turned off.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.imagepreview.PhotoPagerDialog;
import com.galsalix.common.widget.gridview.GridImageView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.SafeRecordDetailEntity;
import com.pelledor.mvpframe.bean.SafeRecordImgEntity;
import com.pelledor.mvpframe.core.view.SafeRecordView;
import com.pelledor.mvpframe.presenter.SafeRecordPresenter;
import com.mirevio.reslibrary.view.gridview.SafeRecordImageAddListener;

import java.util.ArrayList;

public class SafeRecordDetailActivity extends BaseActivity implements SafeRecordView {

    @BindView(R.id.et_title)
    TextView et_title;
    @BindView(R.id.et_phone)
    TextView et_phone;
    @BindView(R.id.et_address)
    TextView et_address;
    @BindView(R.id.et_desc)
    TextView et_desc;
    @BindView(R.id.giv_record_imgs)
    GridImageView<SafeRecordImgEntity> givRecordImgs;

    /**
     * Read from the "recordId" extra. It is null when the activity was started without that extra,
     * and it is passed to the presenter unchanged.
     */
    private String mRecordId;
    SafeRecordPresenter safeRecordPresenter;



    @Override
    protected int getLayout() {
        return R.layout.activity_safe_record_detail;
    }


    /**
     * Entry point used by the record list. The extra key written here must match the key that
     * initializeData reads.
     */
    public static void showSafeRecordDetail(Context context, String recordId) {
        Intent intent = new Intent(context, SafeRecordDetailActivity.class);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);

    }
    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("生物安全事件");
        mRecordId = getIntent().getStringExtra("recordId");
        // The grid is configured before the presenter is created and asked, so its builder
        // settings are in place before showDetail can call setDatas.
        init();
        safeRecordPresenter = new SafeRecordPresenter(this);
        safeRecordPresenter.getSafeRecordDetail(mRecordId);
    }


    private void init() {
        // Display-only grid: at most six images and no add tile. Only image clicks do anything;
        // the add, space and delete callbacks are empty, matching setCanAdd(false).
        givRecordImgs.getGridImageBuild()
                .setMaxCount(6)
                .setCanAdd(false)
                .setGridDivider(DividerFactory.builder(this).setSpace(R.dimen.dp720_16).buildGridDivider())
                .setImageListener(new SafeRecordImageAddListener<SafeRecordImgEntity>(this, false) {
                    @Override
                    public String getImgUrl(SafeRecordImgEntity safeRecordImgEntity) {
                        return safeRecordImgEntity.getPic();
                    }

                    @Override
                    public void addImg() {

                    }

                    @Override
                    public void clickImg(SafeRecordImgEntity safeRecordImgEntity, int position) {
                        showPicPreview(position);
                    }

                    @Override
                    public void clickSpace() {

                    }

                    @Override
                    public void delImg(SafeRecordImgEntity safeRecordImgEntity, int position) {

                    }
                }).build();

    }


    /**
     * Copies name, phone, address and remark into the four text views, then hands the record's
     * picture list to the grid.
     */
    public void showDetail(SafeRecordDetailEntity item) {
        et_title.setText(item.getName());
        et_phone.setText(item.getPhone());
        et_address.setText(item.getAddress());
        et_desc.setText(item.getRemark());
        givRecordImgs.setDatas(item.getPicArr());
    }

    /**
     * The pager is built from givRecordImgs.getDatas(), so position indexes that same list. For
     * example, tapping the third image passes 2, and the pager opens on that entry.
     */
    private void showPicPreview(int position) {

        PhotoPagerCallback<SafeRecordImgEntity> callback = new PhotoPagerCallback<SafeRecordImgEntity>() {
            @Override
            public String getImagePath(SafeRecordImgEntity bean) {
                return bean.getPic();
            }

            // Left empty because the pager is opened with canDelete(false).
            @Override
            public void removeImage(int image_path) {

            }
        };

        PhotoPagerDialog.<SafeRecordImgEntity>getInstance(
                givRecordImgs.getDatas(), position, callback).canDelete(false)
                .show(getSupportFragmentManager());
    }

    /**
     * Required by SafeRecordView. This screen neither uploads nor adds, so this callback and
     * addSucc do nothing.
     */
    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> entity) {

    }



    @Override
    public void addSucc() {

    }

    /**
     * Presenter callback for getSafeRecordDetail; all rendering goes through showDetail.
     */
    @Override
    public void getRecordDetailSucc(SafeRecordDetailEntity item) {
        showDetail(item);
    }
}
