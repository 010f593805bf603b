/*
 * Shows one species recognition result as four share cards, one per ViewPager page, and shares the
 * view of whichever card is showing. initializeData reads the image path and the result entity
 * from the launching intent. It then fills the preview views in init and builds the four card
 * fragments and the pager in initAdapter. Tab rows ll_1 to ll_4 and page swipes both go through
 * setSelected, which moves the pager and shows the matching underline, so tab and page stay in
 * step. fragmentList is shared: the adapter serves it, instantiateItem overwrites its entries, and
 * both share actions read the entry at the current page.
 */
package com.pelledor.mvpframe.ui.camera;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.ui.camera.shareFragment.BaseShareFragment;
import com.pelledor.mvpframe.ui.camera.shareFragment.Share1Fragemnt;
import com.pelledor.mvpframe.ui.camera.shareFragment.Share2Fragemnt;
import com.pelledor.mvpframe.ui.camera.shareFragment.Share3Fragemnt;
import com.pelledor.mvpframe.ui.camera.shareFragment.Share4Fragemnt;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;
import com.mirevio.reslibrary.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements NetView {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_share_more)
    ImageView iv_share_more;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.v_line1)
    View v_line1;
    @BindView(R.id.v_line2)
    View v_line2;
    @BindView(R.id.v_line3)
    View v_line3;
    @BindView(R.id.v_line4)
    View v_line4;
    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_4)
    LinearLayout ll_4;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.iv_animal_2)
    ImageView iv_animal_2;
    @BindView(R.id.iv_animal_3)
    ImageView iv_animal_3;
    @BindView(R.id.iv_animal_4)
    ImageView iv_animal_4;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_name_3)
    TextView tv_name_3;
    @BindView(R.id.tv_name_3_cn)
    TextView tv_name_3_cn;
    @BindView(R.id.tv_name_4)
    TextView tv_name_4;
    @BindView(R.id.tv_name_4_cn)
    TextView tv_name_4_cn;
    @BindView(R.id.tv_nickname_4)
    TextView tv_nickname_4;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Either a remote URL or a local file path, taken from the "imagePath" extra; when null or
     * empty no preview image is loaded.
     */
    private String imagePath;
    private NetPresenter netPresenter;
    /**
     * Null when the intent lacks the extra; the name views and the share actions check for that,
     * but the fragments receive it unchecked.
     */
    private AutoIndentifyEntity autoIndentifyResult;
    /**
     * Entry i is the fragment for pager position i (0 to 3), in the order initAdapter adds them.
     */
    private List<BaseShareFragment> fragmentList = new ArrayList<>();

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        imagePath = getIntent().getStringExtra("imagePath");
        // The extra key is the entity's canonical class name, so the sender must store it under
        // that same key.
        autoIndentifyResult = (AutoIndentifyEntity) getIntent().getSerializableExtra(AutoIndentifyEntity.class.getCanonicalName());
        // init and initAdapter both read imagePath and autoIndentifyResult, so they must run after
        // the two intent reads above.
        init();
        initAdapter();
        netPresenter = new NetPresenter(this);
    }

    private void init() {
        iv_close.setOnClickListener(noDoubleClickListener);
        tv_share.setOnClickListener(noDoubleClickListener);
        iv_share_more.setOnClickListener(noDoubleClickListener);
        ll_1.setOnClickListener(noDoubleClickListener);
        ll_2.setOnClickListener(noDoubleClickListener);
        ll_3.setOnClickListener(noDoubleClickListener);
        ll_4.setOnClickListener(noDoubleClickListener);
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("http")) {
                GlideImageLoadUtils.loadImage(iv_animal, imagePath);
                GlideImageLoadUtils.loadImage(iv_animal_2, imagePath);
                GlideImageLoadUtils.loadImage(iv_animal_3, imagePath);
                GlideImageLoadUtils.loadImage(iv_animal_4, imagePath);
            } else {
                GlideImageLoadUtils.loadNativeImage(iv_animal, imagePath);
                GlideImageLoadUtils.loadNativeImage(iv_animal_2, imagePath);
                GlideImageLoadUtils.loadNativeImage(iv_animal_3, imagePath);
                GlideImageLoadUtils.loadNativeImage(iv_animal_4, imagePath);
            }
        }
        // With no result the name views keep whatever text the layout gives them.
        if (autoIndentifyResult != null) {
            tv_name.setText(autoIndentifyResult.getSpecies());
            tv_name_2.setText(autoIndentifyResult.getSpeciesCn());

            tv_name_3.setText(autoIndentifyResult.getSpecies());
            tv_name_3_cn.setText(autoIndentifyResult.getSpeciesCn());

            tv_name_4.setText(autoIndentifyResult.getSpecies());
            tv_name_4_cn.setText(autoIndentifyResult.getSpeciesCn());
        }
        // Set whether or not a result exists; the nickname appears only in the fourth card's
        // views.
        tv_nickname_4.setText(UserManager.getInstance().getUserInfo().getNickname());
    }

    private void initAdapter() {
        fragmentList.add(Share1Fragemnt.create(autoIndentifyResult, imagePath));
        fragmentList.add(Share2Fragemnt.create(autoIndentifyResult, imagePath));
        fragmentList.add(Share3Fragemnt.create(autoIndentifyResult, imagePath));
        fragmentList.add(Share4Fragemnt.create(autoIndentifyResult, imagePath));

        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Keeps one page on each side alive; pages further off may be destroyed and restored by
        // the state adapter, which is why instantiateItem refreshes fragmentList.
        mViewPager.setOffscreenPageLimit(1);
    }

    /**
     * One listener serves all seven clickable views and branches on the id of the clicked view.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    finish();
                    break;
                case R.id.tv_share:
                    // With no result an empty media id is sent.
                    String id = autoIndentifyResult != null ? autoIndentifyResult.getMediaid() : "";
                    // The current pager position doubles as the index into fragmentList, so the
                    // view shared is the card on screen, posted straight to WeChat Moments.
                    ShareUtils.shareImg(ShareActivity.this, id, WechatMoments.NAME, fragmentList.get(mViewPager.getCurrentItem()).getShareView(), shareListener);
                    break;
                case R.id.iv_share_more:
                    String mediaId = autoIndentifyResult != null ? autoIndentifyResult.getMediaid() : "";
                    // Same view and media id as the direct share, but handed to ShareUtils' dialog
                    // instead of a fixed platform.
                    ShareUtils.showShareDialog(ShareActivity.this, fragmentList.get(mViewPager.getCurrentItem()).getShareView(), mediaId, shareListener);
                    break;
                // Tab rows map to pages 0 to 3 in order.
                case R.id.ll_1:
                    setSelected(0);
                    break;
                case R.id.ll_2:
                    setSelected(1);
                    break;
                case R.id.ll_3:
                    setSelected(2);
                    break;
                case R.id.ll_4:
                    setSelected(3);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * All three callbacks are empty, so nothing here reacts to the share outcome.
     */
    ShareUtils.ShareListener shareListener = new ShareUtils.ShareListener() {
        @Override
        public void shareSuccess(Platform platform) {
        }

        @Override
        public void shareCancel() {
        }

        @Override
        public void shareFail() {
        }
    };

    /**
     * Moves the pager to index, then shows exactly one underline for indexes 0 to 3; any other
     * index changes no underline. When the page actually changes, onPageSelected calls back in
     * with the same index. The second call repeats the same work, so the underlines end the same
     * either way.
     */
    public void setSelected(int index) {
        mViewPager.setCurrentItem(index);
        switch (index) {
            case 0:
                v_line1.setVisibility(View.VISIBLE);
                v_line2.setVisibility(View.GONE);
                v_line3.setVisibility(View.GONE);
                v_line4.setVisibility(View.GONE);
                break;
            case 1:
                v_line1.setVisibility(View.GONE);
                v_line2.setVisibility(View.VISIBLE);
                v_line3.setVisibility(View.GONE);
                v_line4.setVisibility(View.GONE);
                break;
            case 2:
                v_line1.setVisibility(View.GONE);
                v_line2.setVisibility(View.GONE);
                v_line3.setVisibility(View.VISIBLE);
                v_line4.setVisibility(View.GONE);
                break;
            case 3:
                v_line1.setVisibility(View.GONE);
                v_line2.setVisibility(View.GONE);
                v_line3.setVisibility(View.GONE);
                v_line4.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    public void resultFail(String api, String err) {

    }

    @Override
    public void resultSuc(String api, String json) {

    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only used when the pager has no restored fragment for this position.
            return fragmentList.get(position);
        }

        /**
         * After recreation the pager reuses restored fragments instead of calling getItem, so the
         * instance actually shown is kept in fragmentList.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Whichever fragment the pager really attaches, new or restored, is written back so
            // the share actions read a live view.
            Object item = super.instantiateItem(container, position);
            fragmentList.set(position, (BaseShareFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            // Four, fixed by initAdapter.
            return fragmentList.size();
        }
    }

    /**
     * Only onPageSelected acts: a swipe updates the underline the same way a tab click does.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
