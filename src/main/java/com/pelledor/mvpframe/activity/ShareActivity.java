/*
 * Shows one recognition result as four selectable share cards and lets the user share the card on
 * screen. initializeData reads the image path and the result entity from the intent, fills the
 * preview views in init, then builds four fragments from the same two values in initAdapter. The
 * tab rows, pager swipes and setSelected all use one index, 0 to 3, into fragmentList. That same
 * index decides which fragment's share view goes to ShareUtils. Share outcomes and network results
 * are received but not acted on.
 */
package com.pelledor.mvpframe.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AutoIndentifyEntity;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.fragment.BaseShareFragment;
import com.pelledor.mvpframe.fragment.Share1Fragemnt;
import com.pelledor.mvpframe.fragment.Share2Fragemnt;
import com.pelledor.mvpframe.fragment.Share3Fragemnt;
import com.pelledor.mvpframe.fragment.Share4Fragemnt;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.util.ImageLoadUtil;
import com.pelledor.mvpframe.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */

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
     * Both are read from the intent in initializeData and passed unchanged to all four fragments;
     * either is null when its extra is absent.
     */
    private String imagePath;
    private NetPresenter netPresenter;
    private AutoIndentifyEntity autoIndentifyResult;




    /**
     * Pager pages in tab order. The adapter, setSelected and both share actions index this list,
     * so ll_1..ll_4 and v_line1..v_line4 must stay in step with it.
     */
    private List<BaseShareFragment> fragmentList = new ArrayList<BaseShareFragment>();


    /**
     * One handler for every view wired in init, dispatched by view id. Both share actions take the
     * fragment at the pager's current item, so the shared image follows the page on screen.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    finish();
                    break;
                case R.id.iv_share_more:
                    ShareUtils.showShareDialog(ShareActivity.this,
                            fragmentList.get(mViewPager.getCurrentItem()).getShareView(),shareListener);
                    break;
                case R.id.tv_share:
                    // Shares the current card straight to WeChat Moments, without the dialog that
                    // iv_share_more opens.
                    ShareUtils.shareImg(ShareActivity.this, WechatMoments.NAME,
                            fragmentList.get(mViewPager.getCurrentItem()).getShareView(),shareListener);
                    break;
                // Tab rows map to pages: ll_1 to index 0, up to ll_4 to index 3.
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
            }
        }
    };

    /**
     * All three callbacks are empty, so success, cancel and failure leave the screen unchanged.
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

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        // The extras must be read before init and initAdapter, which both use these fields. The
        // entity is looked up under AutoIndentifyEntity's canonical class name, so the sender must
        // use that key.
        imagePath = getIntent().getStringExtra("imagePath");
        autoIndentifyResult = (AutoIndentifyEntity) getIntent().getSerializableExtra(AutoIndentifyEntity.class.getCanonicalName());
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
        // A null or empty path leaves all four images unloaded. Any path containing "http"
        // anywhere goes through loadImage; other paths, such as /sdcard/a.jpg, go through
        // loadNativeImage.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("http")) {
                ImageLoadUtil.loadImage(iv_animal, imagePath);
                ImageLoadUtil.loadImage(iv_animal_2, imagePath);
                ImageLoadUtil.loadImage(iv_animal_3, imagePath);
                ImageLoadUtil.loadImage(iv_animal_4, imagePath);
            } else {
                ImageLoadUtil.loadNativeImage(iv_animal, imagePath);
                ImageLoadUtil.loadNativeImage(iv_animal_2, imagePath);
                ImageLoadUtil.loadNativeImage(iv_animal_3, imagePath);
                ImageLoadUtil.loadNativeImage(iv_animal_4, imagePath);
            }
        }
        // Without an entity the name views keep their layout text. Cards 1 and 2 show one name
        // each; cards 3 and 4 show both the species and the Chinese species name.
        if (autoIndentifyResult != null) {
            tv_name.setText(autoIndentifyResult.getSpecies());
            tv_name_2.setText(autoIndentifyResult.getSpeciesCn());
            tv_name_3.setText(autoIndentifyResult.getSpecies());
            tv_name_3_cn.setText(autoIndentifyResult.getSpeciesCn());
            tv_name_4.setText(autoIndentifyResult.getSpecies());
            tv_name_4_cn.setText(autoIndentifyResult.getSpeciesCn());
        }
        // Needs a stored login result, since getNickname is called on it with no null check.
        tv_nickname_4.setText(UserManager.getInstance().getLoginResult().getNickname());

    }


    private void initAdapter() {
        fragmentList.add(Share1Fragemnt.create(autoIndentifyResult, imagePath));
        fragmentList.add(Share2Fragemnt.create(autoIndentifyResult, imagePath));
        fragmentList.add(Share3Fragemnt.create(autoIndentifyResult, imagePath));
        fragmentList.add(Share4Fragemnt.create(autoIndentifyResult, imagePath));
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        // Keeps one page on each side of the current one alive; pages further away can have their
        // views torn down by the pager.
        mViewPager.setOffscreenPageLimit(1);
    }

    /**
     * Returns the prebuilt fragments rather than creating new ones, so getShareView is called on
     * the same instances the pager shows. The count is the list size, four here.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);

        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // setSelected then calls setCurrentItem with the page that is already current.
            // ViewPager ignores that call, so this does not loop back into onPageSelected.
            setSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Moves the pager and shows only the matching underline; for example, index 2 shows v_line3
     * and hides the other three. An index outside 0 to 3 matches no case, so the underlines stay
     * as they were.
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


    /**
     * The presenter created in initializeData reports here and in resultFail; both callbacks are
     * empty.
     */
    @Override
    public void resultSuc(String api, String json) {

    }

    @Override
    public void resultFail(String api, String err) {

    }
}
