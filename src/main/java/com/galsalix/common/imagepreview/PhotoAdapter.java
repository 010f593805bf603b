/*
 * Pages a list of items in a ViewPager, creating one FIT_CENTER ImageView per page and loading the
 * path the callback derives from each item, so T can be any item type. The list is kept as passed,
 * not copied, so removing an item from it and calling notifyDataSetChanged changes the pages.
 */
package com.galsalix.common.imagepreview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galsalix.common.util.GlideImageLoadUtils;

import java.util.List;

/**
 * 图片预览的 ViewPager 适配器，每页一张图，路径由 callback.getImagePath 取得
 */
public class PhotoAdapter<T> extends PagerAdapter {
    private List<T> mPaths;
    private PhotoPagerCallback<T> mCallBack;

    public PhotoAdapter(List<T> paths, PhotoPagerCallback<T> callBack) {
        mPaths = paths;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mPaths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page is added to the container here, and destroyItem removes the same object.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GlideImageLoadUtils.loadImage(imageView, mCallBack.getImagePath(mPaths.get(position)));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    /**
     * 删除图片后 notifyDataSetChanged 需重建各页
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // ViewPager destroys and recreates every loaded page on each notifyDataSetChanged, even
        // pages whose item did not change.
        return POSITION_NONE;
    }
}
