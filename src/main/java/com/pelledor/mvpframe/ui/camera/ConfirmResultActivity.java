/*
 * Shows the candidate species found for one photo in a swipeable gallery and lets the user confirm
 * one, share it, retake the photo or ask for a manual appraisal. The type extra sets one of two
 * modes: 0 for a fresh recognition result with an image path, 1 for a saved history record.
 * Candidates live in lists, which feeds the pager adapter and which the click handlers index by
 * the pager's current item. Requests go through NetPresenter and come back in resultSuc or
 * resultFail, where isProResult tells a share-triggered confirm from a plain one.
 */
package com.pelledor.mvpframe.ui.camera;

import android.app.Activity;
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
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.ConfirmBean;
import com.pelledor.mvpframe.bean.IdentifyBean;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.bean.event.IdentifyEvent;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.transformer.DepthPageTransformer;
import com.pelledor.mvpframe.ui.find.BaikeActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.view.GalleryViewPager;
import com.pelledor.mvpframe.view.PointIndicator;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 给出鉴定结果 确认结果页
 */
public class ConfirmResultActivity extends BaseActivity implements NetView {

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.iv_camera)
    ImageView iv_camera;

    @BindView(R.id.iv_animal)
    ImageView iv_animal;

    @BindView(R.id.viewpager)
    GalleryViewPager vp_content;   //匹配的识别结果

    @BindView(R.id.point_indicater)
    PointIndicator mPointIndicator;

    @BindView(R.id.tv_result_share)
    TextView tv_result_share;

    @BindView(R.id.tv_result_ok)
    TextView tv_result_ok;

    @BindView(R.id.tv_appraisal)
    TextView tv_appraisal;

    @BindView(R.id.ll_result)
    LinearLayout ll_result;

    /**
     * Pager data: the candidates plus one appended placeholder entry whenever data was loaded;
     * pager position i shows lists.get(i).
     */
    private List<AutoIndentifyEntity> lists = new ArrayList<>();

    private AutoIndentifyResp mResult;

    private AppraiseHistoryEntity mPubResult;

    private GalleryAdapter galleryAdapter;

    private NetPresenter netPresenter;

    private int mType = 0; //默认是识别    1:资料中的数据

    private String imagePath;

    /**
     * Set to false while a confirm sent from the share button is pending, so its success neither
     * toasts nor closes the screen; the callbacks set it back to true.
     */
    private boolean isProResult = true;  //是否为提交结果

    /**
     * Opens in history mode (type 1); the entity is read back with getSerializableExtra and
     * supplies the image path and the candidates.
     */
    public static void startConfirmResultActivity(Context context, AppraiseHistoryEntity pubResult) {
        Intent intent = new Intent(context, ConfirmResultActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("pubResult", pubResult);
        context.startActivity(intent);
    }

    /**
     * Opens in recognition mode (type 0) with the server result and the local image path.
     */
    public static void startIndentifyResultActivity(Context context, AutoIndentifyResp result, String path) {
        Intent intent = new Intent(context, ConfirmResultActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("result", result);
        intent.putExtra("imagePath", path);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_confirmresult;
    }

    @Override
    protected void initializeData() {
        // Intent data comes first, because init builds the adapter over lists and setData loads
        // imagePath.
        setIntentData(getIntent());
        getHeaderUtil().setHeaderHint();
        init();
        initListener();
        setData();
        netPresenter = new NetPresenter(this);
        // ViewPager calls onPageSelected only on a change, so the first page's button state is set
        // by hand here.
        setOnSelected(0);
    }

    private void setData() {
        GlideImageLoadUtils.loadImage(iv_animal, imagePath);
    }

    private void setIntentData(Intent intent){
        mType = intent.getIntExtra("type", 0);
        // History mode hides the retake camera button; mPubResult must be present, because its
        // media path is read without a check.
        if (mType == 1) {
            iv_camera.setVisibility(View.GONE);
            mPubResult = (AppraiseHistoryEntity)intent.getSerializableExtra("pubResult");
            imagePath = mPubResult.getMediapath();
            ArrayList<AutoIndentifyEntity> idrecorddata = mPubResult.getIdrecorddata();
            // If the record has no candidates, lists is left as it was, which on first launch is
            // empty, so the pager shows nothing and setOnSelected returns early. With three
            // candidates, lists ends with four entries and the placeholder at index 3.
            if (idrecorddata != null) {
                lists.clear();
                lists.addAll(idrecorddata);
                //添加一个直接拍摄的空数据
                AutoIndentifyEntity autoIndentifyEntity = new AutoIndentifyEntity();
                lists.add(autoIndentifyEntity);
            }
        } else {
            // Any type other than 1 takes this branch; getAutodata must not be null, since addAll
            // would throw, while a missing result leaves lists untouched.
            mResult = (AutoIndentifyResp) intent.getSerializableExtra("result");
            if (mResult != null) {
                lists.clear();
                lists.addAll(mResult.getAutodata());
                //添加一个直接拍摄的空数据
                AutoIndentifyEntity autoIndentifyEntity = new AutoIndentifyEntity();
                lists.add(autoIndentifyEntity);
            }
            // The image path comes from its own extra, whether or not a result was sent.
            imagePath = intent.getStringExtra("imagePath");
        }
    }

    private void initListener() {
        iv_close.setOnClickListener(noDoubleClickListener);
        iv_camera.setOnClickListener(noDoubleClickListener);
        tv_result_share.setOnClickListener(noDoubleClickListener);
        tv_result_ok.setOnClickListener(noDoubleClickListener);
        tv_appraisal.setOnClickListener(noDoubleClickListener);
        // Tapping the photo opens a full-size preview of imagePath; the callback passes the path
        // through unchanged.
        iv_animal.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                DialogUtils.getInstance(ConfirmResultActivity.this).showImgDialog(imagePath, new PhotoPagerCallback<String>() {
                    @Override
                    public String getImagePath(String o) {
                        return o;
                    }

                    @Override
                    public void removeImage(int pos) {

                    }
                });
            }
        });
    }

    /**
     * One listener serves five views and branches on the view id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    //通过历史资料进入，直接finish,否则重新去拍照
                    if (mType == 1) {
                        finish();
                    } else {
                        Intent intent = new Intent(ConfirmResultActivity.this, GoCameraActivity.class);
                        intent.putExtra("coming", getComponentName());
                        startActivityForResult(intent, 1002);
                        finish();
                    }
                    break;
                case R.id.iv_camera:
                    Intent intent = new Intent(ConfirmResultActivity.this, GoCameraActivity.class);
                    intent.putExtra("coming", getComponentName());
                    startActivityForResult(intent, 1002);
                    finish();
                    break;
                case R.id.tv_result_share:
                    // Cleared before the request, so resultSuc treats this confirm as part of
                    // sharing and keeps the screen open.
                    isProResult = false;
                    ConfirmBean confirmBean = new ConfirmBean();
                    confirmBean.setUid(UserManager.getInstance().getUserInfo().getId());
                    // The pager's current item picks the candidate, since the adapter has one page
                    // per entry of lists.
                    AutoIndentifyEntity autoIndentifyEntity = lists.get(vp_content.getCurrentItem());
                    // Unlike the plain confirm, this sends the candidate's own media id.
                    confirmBean.setMediaid(autoIndentifyEntity.getMediaid());
                    confirmBean.setLatinname(autoIndentifyEntity.getSpecies());
                    confirmBean.setChinesename(autoIndentifyEntity.getSpeciesCn());
                    confirmBean.setVcode();
                    netPresenter.request(confirmBean, false);
                    // The share screen opens right away, without waiting for the confirm result;
                    // the candidate travels under its class's canonical name as the extra key.
                    Intent intentShare = new Intent(ConfirmResultActivity.this, ShareActivity.class);
                    intentShare.putExtra("imagePath", imagePath);
                    intentShare.putExtra(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyEntity);
                    startActivity(intentShare);
                    break;
                case R.id.tv_result_ok:
                    ConfirmBean confirmBean1 = new ConfirmBean();
                    confirmBean1.setUid(UserManager.getInstance().getUserInfo().getId());
                    AutoIndentifyEntity autoIndentifyEntity1 = lists.get(vp_content.getCurrentItem());
                    // A plain confirm sends the photo's media id (the record id in history mode,
                    // the result's media id otherwise) together with the chosen candidate's names.
                    if (mType == 1) {
                        confirmBean1.setMediaid(mPubResult.getId());
                    } else {
                        confirmBean1.setMediaid(mResult.getMediaid());
                    }
                    confirmBean1.setLatinname(autoIndentifyEntity1.getSpecies());
                    confirmBean1.setChinesename(autoIndentifyEntity1.getSpeciesCn());
                    confirmBean1.setVcode();
                    netPresenter.request(confirmBean1);
                    break;
                case R.id.tv_appraisal:
                    // Asks for a manual appraisal of the whole photo; this button shows only on a
                    // page whose entry has no media id.
                    IdentifyBean identifyBean = new IdentifyBean();
                    identifyBean.setUid(UserManager.getInstance().getUserInfo().getId());
                    if (mType == 1) {
                        identifyBean.setMediaid(mPubResult.getId());
                    } else {
                        identifyBean.setMediaid(mResult.getMediaid());
                    }
                    identifyBean.setVcode();
                    netPresenter.request(identifyBean);
                    break;

            }
        }
    };

    private void init() {
        galleryAdapter = new GalleryAdapter(getSupportFragmentManager());
        // Keeps two pages on each side of the current one alive, with a 50-pixel gap between
        // pages.
        vp_content.setOffscreenPageLimit(2);
        vp_content.setPageMargin(50);
        vp_content.setCurrentItem(0);
        vp_content.setAdapter(galleryAdapter);
        vp_content.setPageTransformer(true, new DepthPageTransformer());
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

    private void setOnSelected(int position) {
        // Nothing to toggle on an empty gallery, which also keeps lists.get from failing.
        if (lists == null || lists.size() ==0) {
            return;
        }
        // An entry with a media id shows the confirm and share row; one without shows only the
        // appraisal button.
        if (TextUtils.isEmpty(lists.get(position).getMediaid())) {
            ll_result.setVisibility(View.GONE);
            tv_appraisal.setVisibility(View.VISIBLE);
        } else {
            ll_result.setVisibility(View.VISIBLE);
            tv_appraisal.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores taps when either the tapped position or the current page is the last entry, so with
     * four entries index 3 is skipped. Otherwise it opens the encyclopedia page for the current
     * item, not the tapped position.
     */
    public void onClickItem(int position) {
        if (position == lists.size() - 1 || vp_content.getCurrentItem() == lists.size() - 1) {
            return;
        }
        BaikeActivity.startAutoIndentifyResultActivity(this, imagePath, lists.get(vp_content.getCurrentItem()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1001 closes this screen when the launched screen reports success.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case 1002:
                // A successful camera return reuses setIntentData with the returned intent,
                // refilling lists and reloading the image.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setIntentData(data);
                    setData();
                }
                break;
        }
    }

    /**
     * One ItemFragment per entry of lists; FragmentPagerAdapter keeps the fragments it creates, so
     * getItem runs once per position while they live.
     */
    class GalleryAdapter extends FragmentPagerAdapter {

        public GalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ItemFragment.create(lists.get(position), position, imagePath);
        }

        @Override
        public int getCount() {
            return lists.size();
        }
    }


    /**
     * --------------------------------------------------------------------------------------
     * 网络请求回调
     * --------------------------------------------------------------------------------------
     */
    @Override
    public void resultFail(String interfaceName, String message) {
        // Only a failed confirm resets the flag, so a later plain confirm again toasts and closes
        // the screen.
        if ("https://app-host.example/lifenoteapp/api_v1.4/autoIndentifyConfirm.php".equals(interfaceName)) {
            if (!isProResult) {
                isProResult = true;
            }
        }
    }

    @Override
    public void resultSuc(String interfaceName, String message) {
        // Every success posts IdentifyEvent, whatever the request was.
        EventBus.getDefault().post(new IdentifyEvent());
        // After an appraisal request, AppraisalFragment's subscriber reloads its list, and
        // MainActivity opens on tab 3.
        if ("https://api.lifenotes.example/lifenoteapp/api_v1.4/askIdentify.php".equals(interfaceName)) {
            EventBus.getDefault().post(new AppraiseRefreshEvent(true));
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.TAB, 3);
            startActivity(intent);
        } else {
            // A plain confirm toasts and closes; a share-triggered confirm only restores the flag,
            // since the share screen is already open.
            if (isProResult) {
                Toasts.showToastShort("确认成功");
                finish();
            } else {
                isProResult = true;
            }

        }
    }
}
