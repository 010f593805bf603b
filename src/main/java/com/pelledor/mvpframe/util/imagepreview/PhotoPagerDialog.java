/*
 * Shows a list of images in a swipeable full-page dialog with a back button, a fixed title and an
 * "n/total" counter. The getInstance factories store the paths, start index and callback in static
 * fields and return a fresh instance. show then builds a CommDialog whose convert listener reads
 * those statics to set up a ViewPager backed by PhotoAdapter. Because the data is static, the
 * latest getInstance call decides what any later show displays, whichever instance show is called
 * on.
 */
package com.pelledor.mvpframe.util.imagepreview;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galsalix.common.widget.base.BaseDialogFragment;
import com.galsalix.common.widget.base.CommDialog;
import com.galsalix.common.widget.base.ViewConvertListener;
import com.galsalix.common.widget.base.ViewHolder;
import com.pelledor.mvpframe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览器
 */
public class PhotoPagerDialog<T>{

    private ViewPager mViewPager;
    /**
     * Static like mCallBack and mPaths, so the convert listener in show can read it; each
     * getInstance call overwrites all three.
     */
    private static int mIndex;
    private TextView mTvDelect,tvImgIndex;
    private boolean outCancel = true;

    private boolean mIsCanDelete=true;
    private static PhotoPagerCallback mCallBack;
    private static List mPaths;
    private PhotoAdapter<T> mPagerAdapter;
    private BaseDialogFragment photoFragment;



    /**
     * Wraps the single path in a one-element list and starts at page 0.
     */
    public static PhotoPagerDialog getInstance(String path,PhotoPagerCallback callBack){

        List<String> images=new ArrayList<>();
        images.add(path);
        return getInstance(images,0,callBack);

    }

    public static PhotoPagerDialog getInstance(List paths, PhotoPagerCallback callBack){
        return getInstance(paths,0,callBack);
    }

    /**
     * Nothing is checked here; paths must be non-null, because show calls size() on it for the
     * counter.
     */
    public static PhotoPagerDialog getInstance(List paths,int index,PhotoPagerCallback callBack){
        mCallBack=callBack;
        mPaths=paths;
        mIndex=index;
        return new PhotoPagerDialog();
    }

    /**
     * Records the flag and returns this so it can be chained before show.
     */
    public PhotoPagerDialog canDelete(boolean canDelete){
        this.mIsCanDelete = canDelete;
        return this;
    }

    public PhotoPagerDialog show(FragmentManager fm) {


         // getStatusBarHeight reads photoFragment, which is assigned only when CommDialog's show
         // returns, so the header margin relies on the convert listener running after that
         // assignment.
         photoFragment=CommDialog.init()
                .setLayoutId(R.layout.dialog_photo_pre_pager)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {
                        ImageView imgBack=holder.getView(R.id.title_left_img);
                        imgBack.setVisibility(View.VISIBLE);
                        imgBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        TextView tvtitle=holder.getView(R.id.tv_title);
                        tvtitle.setVisibility(View.VISIBLE);
                        tvtitle.setText("图片展示");

                        mViewPager= holder.getView(R.id.vp_photos);
                        tvImgIndex= holder.getView(R.id.tv_img_index);
                        // The counter is 1-based: start index 2 with 5 paths shows "3/5".
                        tvImgIndex.setText((mIndex+1)+"/"+mPaths.size());
                        //处理状态栏间距
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            RelativeLayout headerLay = holder.getView(R.id.rl_header_content);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLay.getLayoutParams();
                            // The top margin equals the status bar height in pixels, and the other
                            // three margins are zeroed.
                            params.setMargins(0, getStatusBarHeight(), 0, 0);
                            headerLay.setLayoutParams(params);
                        }
                        if (mIsCanDelete) {
                        }
                        // The adapter is built from the static list and callback, so it reflects
                        // whatever the latest getInstance stored.
                        mPagerAdapter = new PhotoAdapter<T>(mPaths, mCallBack);
                        // 监听页面跳转 修改position
                        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // position is 0-based, so the first of 4 pages shows "1/4"; the
                                // list size is read again on each page change.
                                tvImgIndex.setText((position+1)+"/"+mPaths.size());
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                        mViewPager.setAdapter(mPagerAdapter);
                        // This comes after setAdapter because ViewPager ignores setCurrentItem
                        // while it has no adapter or no pages.
                        mViewPager.setCurrentItem(mIndex);// 设置当前要显示的位置

                    }
                })
                .show(fm);
        return this;
    }


    /**
     * Looks up the platform dimen status_bar_height by name in the android package and returns its
     * size in pixels; photoFragment must be attached to an activity, and an id of 0 makes
     * getDimensionPixelSize throw Resources.NotFoundException.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = photoFragment.getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = photoFragment.getActivity().getResources().getDimensionPixelSize(resourceId);
        return result;
    }


}
