/*
 * Shows a list of images in a full-screen pager dialog built with CommDialog, with a back arrow, a
 * title and a "current/total" counter that follows page changes. getInstance stores the list, the
 * start index and the callback. canDelete is read only inside the convert listener, so chain it
 * before show. When deletion is on, a "删除" text is added to the header. Clicking it removes the
 * current page from the stored list, passes the removed index to the callback, and then either
 * refreshes the adapter or closes the dialog once the list is empty. The list is kept by
 * reference, so each removal also changes the caller's list.
 */
package com.galsalix.common.imagepreview;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.galsalix.common.R;
import com.galsalix.common.widget.base.BaseDialogFragment;
import com.galsalix.common.widget.base.CommDialog;
import com.galsalix.common.widget.base.ViewConvertListener;
import com.galsalix.common.widget.base.ViewHolder;

import java.util.List;

/**
 * 图片预览器：全屏翻页查看 paths 中的图片。canDelete(true) 时标题栏右侧有"删除"，
 * 从 paths 中移除当前图片后回调 removeImage(index)。
 */
public class PhotoPagerDialog<T> {
    private List<T> mPaths;
    private int mIndex;
    private PhotoPagerCallback<T> mCallBack;
    /**
     * Defaults to true, so the delete action appears unless canDelete(false) is called.
     */
    private boolean mIsCanDelete = true;

    private PhotoPagerDialog(List<T> paths, int index, PhotoPagerCallback<T> callBack) {
        mPaths = paths;
        mIndex = index;
        mCallBack = callBack;
    }

    /**
     * index 为起始页，显示为 index+1：5 张中的 index 2 显示 "3/5"
     */
    public static <T> PhotoPagerDialog<T> getInstance(List<T> paths, int index, PhotoPagerCallback<T> callBack) {
        return new PhotoPagerDialog<>(paths, index, callBack);
    }

    /**
     * Returns this so it can be chained between getInstance and show.
     */
    public PhotoPagerDialog<T> canDelete(boolean canDelete) {
        mIsCanDelete = canDelete;
        return this;
    }

    /**
     * Each call builds a new dialog from R.layout.dialog_photo_pre_pager and returns this, not the
     * dialog.
     */
    public PhotoPagerDialog<T> show(FragmentManager fm) {
        CommDialog.init()
                .setLayoutId(R.layout.dialog_photo_pre_pager)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialogFragment dialog) {
                        ImageView imgBack = holder.getView(R.id.title_left_img);
                        imgBack.setVisibility(View.VISIBLE);
                        imgBack.setOnClickListener(v -> dialog.dismiss());
                        TextView tvTitle = holder.getView(R.id.tv_title);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("图片展示");

                        final ViewPager viewPager = holder.getView(R.id.vp_photos);
                        final TextView tvImgIndex = holder.getView(R.id.tv_img_index);
                        // 头部下移状态栏的高度
                        RelativeLayout headerLay = holder.getView(R.id.rl_header_content);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLay.getLayoutParams();
                        // Looks up the platform's status bar height dimension and uses it as the
                        // header's top margin, so the header sits below the status bar.
                        int resourceId = headerLay.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        params.setMargins(0, headerLay.getResources().getDimensionPixelSize(resourceId), 0, 0);
                        headerLay.setLayoutParams(params);

                        final PhotoAdapter<T> adapter = new PhotoAdapter<>(mPaths, mCallBack);
                        // The listener is registered before setAdapter and setCurrentItem so later
                        // page changes update the counter, for example the third of five pages
                        // shows "3/5".
                        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                tvImgIndex.setText((position + 1) + "/" + mPaths.size());
                            }
                        });
                        viewPager.setAdapter(adapter);
                        viewPager.setCurrentItem(mIndex);
                        // Setting the start page does not fire onPageSelected when it is already
                        // the current item (index 0), so the counter is set directly here.
                        tvImgIndex.setText((mIndex + 1) + "/" + mPaths.size());

                        if (mIsCanDelete) {
                            TextView tvDelete = new TextView(headerLay.getContext());
                            tvDelete.setText("删除");
                            tvDelete.setTextColor(Color.WHITE);
                            // Converts 15 dp to pixels. For example, at density 3 this gives 45 px
                            // horizontal padding and 22 px vertical padding (45 / 2 in integer
                            // division).
                            int padding = (int) (15 * headerLay.getResources().getDisplayMetrics().density);
                            tvDelete.setPadding(padding, padding / 2, padding, padding / 2);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            lp.addRule(RelativeLayout.CENTER_VERTICAL);
                            headerLay.addView(tvDelete, lp);
                            tvDelete.setOnClickListener(v -> {
                                // Uses the page shown at click time rather than mIndex, since the
                                // user may have swiped since opening.
                                int index = viewPager.getCurrentItem();
                                // The list is shortened before the callback runs, and the callback
                                // receives the position the image had before removal.
                                mPaths.remove(index);
                                mCallBack.removeImage(index);
                                // Deleting the only remaining image closes the dialog instead of
                                // leaving an empty pager.
                                if (mPaths.isEmpty()) {
                                    dialog.dismiss();
                                    return;
                                }
                                adapter.notifyDataSetChanged();
                                // Reads the pager's current item again after the refresh instead
                                // of reusing index, because the data change may have moved the
                                // pager.
                                tvImgIndex.setText((viewPager.getCurrentItem() + 1) + "/" + mPaths.size());
                            });
                        }
                    }
                })
                .show(fm);
        return this;
    }
}
