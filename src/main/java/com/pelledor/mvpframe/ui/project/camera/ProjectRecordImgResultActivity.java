/*
 * Shows automatic identification results for one photo as swipeable pages and lets the user
 * confirm a candidate or send the photo for appraisal. The launching intent carries the
 * identification response, image path, project id and group; setIntentData copies the candidates
 * into lists and appends one blank entry, and the GalleryAdapter, dot indicator and selection
 * logic all index into that same list. Selecting a page toggles between the confirm bar and the
 * appraisal button. Both buttons start ProjectRecordAddActivity with an UploadRecordFileEntity and
 * finish. A result for request 1002 reloads everything from the returned intent and bumps
 * mDataVersion so the pager rebuilds its fragments.
 */
package com.pelledor.mvpframe.ui.project.camera;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.transformer.DepthPageTransformer;
import com.pelledor.mvpframe.ui.find.BaikeActivity;
import com.pelledor.mvpframe.view.GalleryViewPager;
import com.pelledor.mvpframe.view.PointIndicator;
import com.mirevio.project.ProjectRecordAddActivity;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.util.ArrayList;
import java.util.List;

public class ProjectRecordImgResultActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.tv_result_ok)
    TextView tv_result_ok;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.tv_appraisal)
    TextView tv_appraisal;

    @BindView(R.id.viewpager)
    GalleryViewPager vp_content;
    @BindView(R.id.point_indicater)
    PointIndicator mPointIndicator;

    private GalleryAdapter galleryAdapter;
    /**
     * Packed into the upper 32 bits of each page id by GalleryAdapter.getItemId; raising it gives
     * every page a new id.
     */
    private int mDataVersion = 0;


    /**
     * Candidates from the response followed by one blank entry; position i in the pager is element
     * i here.
     */
    private List<AutoIndentifyEntity> lists = new ArrayList<>();
    private int mType = 0;
    private boolean isProResult = true;
    private AutoIndentifyResp mResult;
    private String imagePath;
    private String mProjectId;
    private GroupsResult mGroupsResult;

    /**
     * The response and group are put as Serializable extras and read back with
     * getSerializableExtra in setIntentData.
     */
    public static void startIndentifyResultActivity(Context context, AutoIndentifyResp result, String imagePath, String projectId, GroupsResult groupsResult) {
        Intent intent = new Intent(context, ProjectRecordImgResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("projectId", projectId);
        intent.putExtra("groupsResult", groupsResult);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_record_img_result;
    }

    @Override
    protected void initializeData() {
        // The intent must be read first: init creates the adapter that reads lists, and
        // setOnSelected(0) indexes into it.
        setIntentData(getIntent());
        getHeaderUtil().setHeaderHint();
        init();
        initListener();
        setData();
        // Sets the button state for the first page, since onPageSelected is not called for the
        // page shown initially.
        setOnSelected(0);
    }

    private void setData() {
        GlideImageLoadUtils.loadImage(iv_animal, imagePath);
    }

    private void setIntentData(Intent intent) {
        mType = intent.getIntExtra("type", 0);
        mProjectId = intent.getStringExtra("projectId");
        mGroupsResult = (GroupsResult) intent.getSerializableExtra("groupsResult");
        mResult = (AutoIndentifyResp) intent.getSerializableExtra("result");
        // With no response, lists keeps its current contents, so on first launch the pager is
        // empty and setOnSelected returns early.
        if (mResult != null) {
            // Cleared so a reload from request 1002 replaces the candidates instead of appending
            // to them.
            lists.clear();
            lists.addAll(mResult.getAutodata());
            // A no-argument entity is appended as the last page; for example, three candidates
            // give four pages, and onClickItem ignores index 3.
            AutoIndentifyEntity autoIndentifyEntity = new AutoIndentifyEntity();
            lists.add(autoIndentifyEntity);
        }
        imagePath = intent.getStringExtra("imagePath");
    }


    private void initListener() {
        iv_close.setOnClickListener(noDoubleClickListener);
        iv_camera.setOnClickListener(noDoubleClickListener);
        tv_result_ok.setOnClickListener(noDoubleClickListener);
        tv_appraisal.setOnClickListener(noDoubleClickListener);
        iv_animal.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The dialog gets the single image path; the callback uses each string as its own
                // path, and removeImage does nothing, so no image can be removed from it.
                DialogUtils.getInstance(ProjectRecordImgResultActivity.this).showImgDialog(imagePath, new PhotoPagerCallback<String>() {
                    @Override
                    public String getImagePath(String entity) {
                        return entity;
                    }

                    @Override
                    public void removeImage(int position) {

                    }
                });
            }
        });
    }

    private void init() {
        galleryAdapter = new GalleryAdapter(getSupportFragmentManager());
        // Keeps up to two pages on each side of the current one alive.
        vp_content.setOffscreenPageLimit(2);
        vp_content.setPageMargin(50);
        vp_content.setCurrentItem(0);
        vp_content.setAdapter(galleryAdapter);
        vp_content.setPageTransformer(true, new DepthPageTransformer());
        // Bound after setAdapter so the indicator sees the adapter's page count.
        mPointIndicator.bindViewPager(vp_content);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setOnSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A non-empty mediaid on the selected entry shows the confirm bar; an empty or null mediaid
     * shows the appraisal button. Callers must pass a position below lists.size().
     */
    private void setOnSelected(int position) {
        if (lists == null || lists.size() == 0) {
            return;
        }
        AutoIndentifyEntity autoIndentifyEntity = lists.get(position);
        if (TextUtils.isEmpty(autoIndentifyEntity.getMediaid())) {
            ll_result.setVisibility(View.GONE);
            tv_appraisal.setVisibility(View.VISIBLE);
        } else {
            ll_result.setVisibility(View.VISIBLE);
            tv_appraisal.setVisibility(View.GONE);
        }
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    finish();
                    break;
                case R.id.iv_camera:
                    finish();
                    break;
                case R.id.tv_result_ok:
                    //结果确认
                    AutoIndentifyEntity autoIndentifyEntity = lists.get(vp_content.getCurrentItem());
                    UploadRecordFileEntity entity = new UploadRecordFileEntity();
                    entity.setMediaid(mResult.getMediaid());
                    entity.setType("1");
                    entity.setPhoto_abspath(imagePath);
                    entity.setNameCn(autoIndentifyEntity.getSpeciesCn());
                    entity.setNameLati(autoIndentifyEntity.getSpecies());
                    // Confirming passes the group result along; the appraisal branch passes null
                    // instead.
                    ProjectRecordAddActivity.startAddProjectRecordImg(ProjectRecordImgResultActivity.this, mProjectId, entity, mGroupsResult);
                    finish();
                    break;
                case R.id.tv_appraisal:
                    //鉴定问题
                    UploadRecordFileEntity entity1 = new UploadRecordFileEntity();
                    // Appraisal sends only the media id, type and photo path, with no species
                    // names.
                    entity1.setMediaid(mResult.getMediaid());
                    entity1.setType("1");
                    entity1.setPhoto_abspath(imagePath);
                    ProjectRecordAddActivity.startAddProjectRecordImg(ProjectRecordImgResultActivity.this, mProjectId, entity1, null);
                    finish();
                    break;
            }

        }
    };

    /**
     * Taps on the last position, the blank entry, are ignored; otherwise the entity at the pager's
     * current item, not at the given position, is opened in BaikeActivity.
     */
    public void onClickItem(int position) {
        if (position == lists.size() - 1) {
            return;
        } else {
            BaikeActivity.startAutoIndentifyResultActivity(this, imagePath, lists.get(vp_content.getCurrentItem()));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 closes this screen when the started screen returns RESULT_OK; 1002 reloads the
        // results from the returned intent.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    finish();

                }
                break;
            case 1002:
                if (resultCode == RESULT_OK && data != null) {
                    // getStringExtra returns null for a missing key, so project id and image path
                    // become null if the returned intent lacks them.
                    setIntentData(data);
                    // The version must change before notifyDataSetChanged so the new page ids miss
                    // the fragments cached under the old ones.
                    mDataVersion++;
                    galleryAdapter.notifyDataSetChanged();
                    setData();
                    // Reapplies the button state, because onPageSelected does not fire when the
                    // current index stays the same after the reload.
                    setOnSelected(vp_content.getCurrentItem());
                }
                break;
            default:
                break;
        }
    }

    class GalleryAdapter extends FragmentPagerAdapter {

        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is stored under the id from
            // getItemId, so it runs again after each version bump.
            return ItemFragment.create(lists.get(position), position, imagePath);
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public long getItemId(int position) {
            // Version in the high half, position in the low half: version 1, position 2 gives
            // 0x100000002, i.e. 4294967298. A non-negative int position fits in the low 32 bits,
            // so ids never collide across versions.
            return ((long) mDataVersion << 32) | position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged,
            // which together with the new ids yields fresh fragments.
            return POSITION_NONE;
        }
    }
}
