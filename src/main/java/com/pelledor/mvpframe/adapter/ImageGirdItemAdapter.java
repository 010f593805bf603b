/*
 * A grid of local images for picking photos, optionally preceded by a camera cell. getView maps a
 * position to a view type and an item, ImageCommonAdapter picks the layout, and convert binds
 * either the camera cell or an image cell. Selection lives in the static mSelectedImage list,
 * which every instance shares. Each tap on an image toggles it within maxSize and reports the
 * current selection to OnPhotoSelectedListener, which must be set before any cell is tapped.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.Toasts;

import java.util.ArrayList;
import java.util.List;

public class ImageGirdItemAdapter extends ImageCommonAdapter<String> {

    /**
     * These have the same values as the base class constants, so getViewHolder and this class
     * agree on which type is the camera cell.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    private Context context;

    private boolean isTakePhoto;
    private String mDirPath;
    /**
     * Because it is static, selections persist across adapter instances and data changes. Entries
     * are matched by path string.
     */
    public static ArrayList<String> mSelectedImage = new ArrayList<String>();
    private int maxSize = 12;

    public ImageGirdItemAdapter(Context context, List<String> mDatas, boolean isTakePhoto, int maxSize) {
        super(context, mDatas);

        this.maxSize = maxSize;
        this.context = context;
        this.isTakePhoto = isTakePhoto;
    }


    @Override
    public int getCount() {
        // The extra slot is the camera cell at position 0.
        return isTakePhoto ? mDatas.size() + 1 : mDatas.size();
    }


    @Override
    public int getViewTypeCount() {
        return isTakePhoto ? 2 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int type = getItemViewType(position);
        ViewHolder holder = getViewHolder(position, convertView, parent, type);

        switch (type) {
            case TYPE_1:
                // The camera cell does not use its item, so no item is passed.
                convert(holder, null, type);
                break;
            case TYPE_2:
                // Shifts past the camera cell, and getItem then reverses the order. For example,
                // with items [a, b, c] and the camera cell, position 1 shows c and position 3
                // shows a.
                if (isTakePhoto) {
                    convert(holder, getItem(position - 1), type);
                } else {
                    convert(holder, getItem(position), type);
                }
                break;
        }
        View view = holder.getConvertView();

        return view;
    }


    @Override
    public int getItemViewType(int position) {
        if (isTakePhoto) {
            return position == 0 ? TYPE_1 : TYPE_2;
        } else {
            return TYPE_2;
        }
    }

    /**
     * Replaces the whole data set. Selections remain because they are stored by path, not by
     * position.
     */
    public void changeData(List<String> datas, String dirpath) {
        mDatas = datas;
        mDirPath = dirpath;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, String item, int viewType) {
        switch (viewType) {
            case TYPE_1:
                LinearLayout bg = (LinearLayout) helper.getView(R.id.id_item_image2);
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPhotoSelectedListener.takePhoto();
                    }
                });
                break;
            case TYPE_2:
                final ImageView myitemImageView = helper.getView(R.id.id_item_image);
                final ImageButton myitemImageSelected = helper.getView(R.id.id_item_select);
                // Resets the image and badge first because the cell may be recycled from another
                // path. The selected state is then applied below.
                myitemImageSelected.setImageResource(R.mipmap.picture_unselected);
                myitemImageView.setImageResource(R.mipmap.pictures_no);
                myitemImageView.setBackgroundResource(R.mipmap.pictures_no);
                helper.setImageByUrl(R.id.id_item_image, item);
                myitemImageView.setColorFilter(null);
                myitemImageView.setOnClickListener(new MyOnClickListener(helper, item));
                // Selected images get a translucent dark overlay and the selected badge.
                // Unselected ones get a fully transparent filter.
                if (mSelectedImage.contains(item)) {
                    myitemImageSelected.setImageResource(R.mipmap.pictures_selected);
                    myitemImageView.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    myitemImageSelected.setImageResource(R.mipmap.picture_unselected);
                    myitemImageView.setColorFilter(Color.parseColor("#00000000"));
                }
                break;
        }

    }

    class MyOnClickListener implements View.OnClickListener {
        ImageView myitemImageView;

        ImageButton myitemImageSelected;
        String item;
        ViewHolder helper;

        MyOnClickListener(ViewHolder helper, String item) {
            this.item = item;
            this.helper = helper;
            // The views are looked up once per bind, so the listener updates the cell it was
            // created for.
            myitemImageView = helper.getView(R.id.id_item_image);
            myitemImageSelected = helper.getView(R.id.id_item_select);
        }


        @Override
        public void onClick(View v) {
            if (mSelectedImage.contains(item)) {
                mSelectedImage.remove(item);
                myitemImageSelected.setImageResource(R.mipmap.picture_unselected);
                myitemImageView.setColorFilter(null);
            } else {
                // Adding is refused once the list holds maxSize entries. A toast names the limit
                // and the listener is not called.
                if (mSelectedImage.size() >= maxSize) {
                    Toasts.showToastShort("最多上传" + maxSize + "张");
                    return;
                }
                mSelectedImage.add(item);
                myitemImageSelected.setImageResource(R.mipmap.pictures_selected);
                myitemImageView.setColorFilter(Color.parseColor("#77000000"));
            }
            // The listener hears only about non-empty selections, so removing the last selected
            // image sends nothing.
            if (mSelectedImage != null && mSelectedImage.size() > 0) {
                onPhotoSelectedListener.goToActivity(mSelectedImage);
            }
        }

    }


    public interface OnPhotoSelectedListener {
        void goToActivity(ArrayList<String> mSelectedImage);

        void takePhoto();
    }

    /**
     * Receives camera taps and selection changes. The click handlers dereference it directly.
     */
    public OnPhotoSelectedListener onPhotoSelectedListener;

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
        this.onPhotoSelectedListener = onPhotoSelectedListener;
    }
}
