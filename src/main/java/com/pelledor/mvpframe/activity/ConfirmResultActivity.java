/*
 * Shows the automatic identification results for one photo as a swipeable gallery, one fragment
 * per candidate plus a blank last page, and lets the user confirm, share, or ask experts to
 * identify it. setIntentData fills lists, imagePath and either mPubResult (type 1, another user's
 * record) or mResult (type 0, the user's own fresh result). initializeData then builds the pager
 * and image from that data. Each page change calls setOnSelected, which swaps between the
 * confirm/share row and the expert button. The click handler and the network callbacks share
 * isProResult, so a confirm reply can be told apart as coming from the OK button or the share
 * button.
 */
package com.pelledor.mvpframe.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.o;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;
import com.pelledor.mvpframe.bean.AutoIndentifyEntity;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.ConfirmBean;
import com.pelledor.mvpframe.bean.IdentifyBean;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.fragment.ItemFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.transformer.DepthPageTransformer;
import com.pelledor.mvpframe.util.ImageLoadUtil;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.view.GalleryViewPager;
import com.pelledor.mvpframe.view.PointIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.c;

/**
 * 鉴定结果页
 */
public class ConfirmResultActivity extends BaseActivity implements NetView {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    /**
     * 鉴定图片
     */
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.viewpager)
    GalleryViewPager vp_content;
    @BindView(R.id.point_indicater)
    PointIndicator mPointIndicator;
    /**
     * 结果, 分享按钮
     */
    @BindView(R.id.tv_result_share)
    TextView tv_result_share;
    /**
     * 结果, 确定按钮
     */
    @BindView(R.id.tv_result_ok)
    TextView tv_result_ok;
    /**
     * 结果, 提交专家按钮
     */
    @BindView(R.id.tv_appraisal)
    TextView tv_appraisal;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;

    private GalleryAdapter galleryAdapter;
    /**
     * Backing list for the gallery; GalleryAdapter reads it directly, so its size is the page
     * count and its last entry is the blank padding page.
     */
    private List<AutoIndentifyEntity> lists = new ArrayList<>();
    private AutoIndentifyResp mResult;
    private String imagePath;
    private NetPresenter netPresenter;
    /**
     * 1 means the screen shows another user's record (mPubResult is set); any other value means
     * the user's own result (mResult is set).
     */
    private int mType = 0;
    /**
     * True means the next successful confirm came from the OK button and closes the screen; the
     * share button clears it before sending its confirm.
     */
    private boolean isProResult = true;
    private AppraiseHistoryEntity mPubResult;


    /**
     * Runs after setIntentData has filled lists, so the adapter starts with the right number of
     * pages; the page listener keeps the buttons in step with the selected entry.
     */
    private void init() {
        galleryAdapter = new GalleryAdapter(getSupportFragmentManager());
        vp_content.setOffscreenPageLimit(2);
        vp_content.setPageMargin(50);

        vp_content.setCurrentItem(0);
        vp_content.setAdapter(galleryAdapter);
        vp_content.setPageTransformer(true, new DepthPageTransformer());
        mPointIndicator.bindViewPager(vp_content);
        vp_content.addOnPageChangeListener(new ViewPager.f() {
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

    private void initListener() {
        iv_close.setOnClickListener(noDoubleClickListener);
        iv_camera.setOnClickListener(noDoubleClickListener);
        tv_result_share.setOnClickListener(noDoubleClickListener);
        tv_result_ok.setOnClickListener(noDoubleClickListener);
        tv_appraisal.setOnClickListener(noDoubleClickListener);

    }

    /**
     * 设置图片
     */
    private void setData() {
        if (!TextUtils.isEmpty(imagePath)) {
            // Any path containing "http" is loaded as a remote image; every other path is treated
            // as a local file.
            if (imagePath.contains("http")) {
                ImageLoadUtil.loadImage(iv_animal, imagePath);
            } else {
                ImageLoadUtil.loadNativeImage(iv_animal, imagePath);
            }
        }
    }

    /**
     * 根据类型, 获取数据
     */
    private void setIntentData(Intent intent) {
        // A missing "type" extra defaults to 0, so the own-result branch is taken.
        mType = intent.getIntExtra("type", 0);
        if (mType == 1) {
            // 来自ta的鉴定
            iv_camera.setVisibility(View.GONE);
            // 获取鉴定记录对象
            mPubResult = (AppraiseHistoryEntity) intent.getSerializableExtra("pubResult");
            imagePath = mPubResult.getMediapath();
            // 服务端返回的自动鉴定结果数据(可能有多个)
            ArrayList<AutoIndentifyEntity> idrecorddata = mPubResult.getIdrecorddata();
            if (idrecorddata != null) {
                lists.clear();
                lists.addAll(idrecorddata);
                // The blank entry becomes the last page; onClickItem ignores taps on it.
                AutoIndentifyEntity animalBean = new AutoIndentifyEntity();
                // 添加一个, 让这多个结果实现左右滑动的效果
                lists.add(animalBean);
            }
        } else {
            // 自己的鉴定
            // 获取自动鉴定返回的信息
            mResult = (AutoIndentifyResp) intent.getSerializableExtra("result");
            if (mResult != null) {
                lists.clear();
                // Candidates come from the response's autodata list, with the same blank entry
                // appended as in the other branch.
                lists.addAll(mResult.getAutodata());
                AutoIndentifyEntity animalBean = new AutoIndentifyEntity();
                lists.add(animalBean);
            }
            // Read in both cases only here for type 0; type 1 takes the path from the history
            // record instead.
            imagePath = intent.getStringExtra("imagePath");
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
                    // 跳转到识图页
                    Intent intent = new Intent(ConfirmResultActivity.this, GoCameraActivity.class);
                    // The new screen receives this component name as "coming"; this screen
                    // finishes right after starting it.
                    intent.putExtra("coming", getComponentName());
                    startActivityForResult(intent, 1002);
                    finish();
                    break;
                case R.id.tv_result_share:
                    // Cleared before the confirm request so resultSuc and resultFail treat the
                    // reply as coming from sharing, which must not close the screen.
                    isProResult = false;
                    // 自动确定鉴定结果
                    ConfirmBean confirmShareBean = new ConfirmBean();
                    confirmShareBean.setUid(UserManager.getInstance().getLoginResult().getId());
                    int currentItem2 = vp_content.getCurrentItem();
                    AutoIndentifyEntity autoIndentifyEntity1 = lists.get(currentItem2);
                    // Unlike the OK button, the media id here comes from the entry on the current
                    // page rather than from the record or response.
                    confirmShareBean.setMediaid(autoIndentifyEntity1.getMediaid());
                    confirmShareBean.setLatinname(autoIndentifyEntity1.getSpecies()); // 学名
                    confirmShareBean.setChinesename(autoIndentifyEntity1.getSpeciesCn()); // 中文名
                    confirmShareBean.setVcode();
                    netPresenter.request(confirmShareBean, false);

                    // 结果, 分享按钮
                    Intent intent1 = new Intent(ConfirmResultActivity.this, ShareActivity.class);
                    intent1.putExtra("imagePath", imagePath);
                    intent1.putExtra(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyEntity1);
                    startActivity(intent1);
                    break;
                case R.id.tv_result_ok:
                    // 结果, 确定按钮
                    ConfirmBean confirmBean = new ConfirmBean();
                    confirmBean.setUid(UserManager.getInstance().getLoginResult().getId());
                    int currentItem = vp_content.getCurrentItem();
                    AutoIndentifyEntity autoIndentifyEntity = lists.get(currentItem);
                    // The media id comes from the history record id (type 1) or the response's
                    // media id (type 0); only the species names come from the selected page.
                    confirmBean.setMediaid(mType == 1 ? mPubResult.getId() : mResult.getMediaid());
                    confirmBean.setLatinname(autoIndentifyEntity.getSpecies()); // 学名
                    confirmBean.setChinesename(autoIndentifyEntity.getSpeciesCn()); // 中文名
                    confirmBean.setVcode();
                    netPresenter.request(confirmBean);
                    break;
                case R.id.tv_appraisal:
                    // 提交专家按钮
                    IdentifyBean bean1 = new IdentifyBean();
                    bean1.setUid(UserManager.getInstance().getLoginResult().getId());
                    // Uses the same media id choice as the OK button; a successful reply arrives
                    // in resultSuc as "askIdentify.php".
                    bean1.setMediaid(mType == 1 ? mPubResult.getId() : mResult.getMediaid());
                    bean1.setVcode();
                    netPresenter.request(bean1);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * An entry with a media id shows the share/OK row and hides the expert button; a null or empty
     * one does the reverse. For example, if page 1's entry has a media id, selecting it shows the
     * row. An empty list returns early, which keeps the call with 0 in initializeData from
     * failing.
     */
    private void setOnSelected(int position) {
        if (lists == null || lists.size() == 0) return;
        String mediaid = lists.get(position).getMediaid();
        if (TextUtils.isEmpty(mediaid)) {
            // mediaid为空, 不展示分享确定按钮, 展示专家
            ll_result.setVisibility(View.GONE);
            tv_appraisal.setVisibility(View.VISIBLE);
        } else {
            // 展示分享确定按钮, 不展示专家按钮
            ll_result.setVisibility(View.VISIBLE);
            tv_appraisal.setVisibility(View.GONE);
        }
    }

    /**
     * 显示ta的鉴定结果界面
     */
    public static void startConfirmResultActivity(Context context, AppraiseHistoryEntity pubResult) {
        // The "type" and "pubResult" keys must match those read in setIntentData.
        Intent intent = new Intent(context, ConfirmResultActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("pubResult", pubResult);
        context.startActivity(intent);
    }

    /**
     * 显示、自己的鉴定结果界面
     *
     * @param result  服务端返回的结果
     */
    public static void startIndentifyResultActivity(Context context, AutoIndentifyResp result, String imagePath) {
        Intent intent = new Intent(context, ConfirmResultActivity.class);
        // Type 0 makes setIntentData read "result" and "imagePath" from this intent.
        intent.putExtra("type", 0);
        intent.putExtra("result", result);
        intent.putExtra("imagePath", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_confirmresult;
    }

    @Override
    protected void initializeData() {
        // Intent data must be read first, because init, setData and setOnSelected all use lists
        // and imagePath.
        setIntentData(getIntent());
        getHeaderUtil().setHeaderHint();
        init();
        initListener();
        setData();
        netPresenter = new NetPresenter(this);
        // 设置提交专家/确定分享按钮显示
        setOnSelected(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful result with request code 1001 closes this screen.
            case 1001:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            case 1002:
                // 从识图页面返回
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Reloads lists and the photo from the returned intent, using the same
                        // extras keys as the launch intent.
                        setIntentData(data);
                        setData();
                    }
                }
                break;
        }
    }

    /**
     * The position argument is used only to skip the blank last page; the entry sent on is the
     * pager's current item.
     */
    public void onClickItem(int position) {
        if (position == lists.size() - 1) {
            // 最后一条, 用来滚动( 点击也无用 )
            return;
        }
        // 百科页面
        BaikeActivity.startAutoIndentifyResultActivity(this, imagePath, lists.get(vp_content.getCurrentItem()));
    }

    /**
     * Builds one ItemFragment per list entry, passing its position and the shared image path.
     */
    class GalleryAdapter extends o {

        public GalleryAdapter(l fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ItemFragment.create(lists.get(position), position, imagePath);
        }
    }

    @Override
    public void resultFail(String requestURL, String errorContent) {
        // A failed confirm sent by the share button restores the flag, so a later OK press will
        // again close the screen.
        if ("autoIndentifyConfirm.php".equals(requestURL)) {
            if (!isProResult) {
                isProResult = true;
            }
        }
    }

    @Override
    public void resultSuc(String requestURL, String resultContent) {
        // A successful expert request posts a refresh event and opens the main screen on tab 3,
        // without finishing this one.
        if ("askIdentify.php".equals(requestURL)) {
            // 请求鉴定成功
            Toasts.showToastShort("请求鉴定成功");
            c.a().c(new AppraiseRefreshEvent(true));
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.TAB, 3);
            startActivity(intent);
        } else {
            // 提交鉴定结果成功
            if (isProResult) {
                // 点击确定按钮
                Toasts.showToastShort("确认成功");
                finish();
            } else {
                // 点击分享按钮. 将自动鉴定结果置为确定
                isProResult = true;
            }
        }
    }
}
