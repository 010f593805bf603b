/*
 * Shows one gallery picture at full size, with the poster's head image and left/right arrows that
 * ask the hosting GalleryActivity to select the neighbouring index. The fragment reads its
 * position and a RecordPicResult from its arguments. It hides the arrows at the first and last
 * positions, taking the upper bound from the activity's getSize. Every access to the activity
 * casts it, so the host must be a GalleryActivity.
 */
package com.pelledor.mvpframe.ui.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordPicResult;

public class GalleryBigFragment extends BaseFragment {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    private RecordPicResult recordPicResult;
    private int index;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_gallerybig);
        init();
        initData();
    }

    private void init() {
        iv_left.setOnClickListener(noDoubleClickListener);
        iv_right.setOnClickListener(noDoubleClickListener);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The arrows pass index ± 1 without bounds checks. The hidden arrows are what keep the
            // selection in range.
            switch (v.getId()) {
                case R.id.iv_left:
                    ((GalleryActivity) getActivity()).setSelected(index - 1);
                    break;
                case R.id.iv_right:
                    ((GalleryActivity) getActivity()).setSelected(index + 1);
                    break;
            }
        }
    };

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt gives 0 when the key is missing, which also hides the left arrow. With a
            // gallery size of 1, index 0 hides both arrows.
            index = bundle.getInt("index");
            if (index == 0) {
                iv_left.setVisibility(View.GONE);
            }
            if (index == ((GalleryActivity) getActivity()).getSize() - 1) {
                iv_right.setVisibility(View.GONE);
            }
            // The picture is stored under the RecordPicResult class's canonical name, so the
            // sender must use the same key.
            recordPicResult = (RecordPicResult) bundle.getSerializable(RecordPicResult.class.getCanonicalName());
        }

        // The main image loads only when the media path is non-empty. The head image loads
        // whenever a result exists, whatever its picture field holds.
        if (recordPicResult != null && !TextUtils.isEmpty(recordPicResult.getMediapath()))
            GlideImageLoadUtils.loadImage(image, recordPicResult.getMediapath());
        if (recordPicResult != null)
            GlideImageLoadUtils.loadImage(iv_head, recordPicResult.getProfile_picture());
    }
}
