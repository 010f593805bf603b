/*
 * One page of a picture gallery hosted by GalleryActivity. The arguments give the page index and a
 * RecordPicResult; initData loads the record's picture and profile picture and hides the left
 * arrow on the first page and the right arrow on the last. Arrow taps ask the activity to select
 * the neighbouring index.
 */
package com.pelledor.mvpframe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.GalleryActivity;
import com.pelledor.mvpframe.bean.RecordPicResult;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;

public class GalleryBigFragment extends BaseFragment{

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    /**
     * Zero-based page position from the arguments; stays 0 when no arguments are given.
     */
    private int index;
    private RecordPicResult recordPicResult;

    NoDoubleClickListener noDoubleClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.iv_left:
                    ((GalleryActivity)getActivity()).setSelected(index-1);
                    break;
                case R.id.iv_right:
                    ((GalleryActivity)getActivity()).setSelected(index+1);
                    break;
            }
        }
    };

    private void init() {
        iv_left.setOnClickListener(noDoubleClickListener);
        iv_right.setOnClickListener(noDoubleClickListener);
    }

    private void initData() {
        Bundle bundle=getArguments();
        if (bundle!=null){
            index = bundle.getInt("index");
            // The arrows are only hidden when arguments exist; with none both stay visible.
            if (index==0)
                iv_left.setVisibility(View.GONE);
            // For example with 5 pages, index 4 hides the right arrow; with 1 page, index 0 hides
            // both arrows.
            if (index==((GalleryActivity)getActivity()).getSize()-1)
                iv_right.setVisibility(View.GONE);
            // The record is stored under its class's canonical name as the key, which the code
            // creating this page must use too.
            recordPicResult=(RecordPicResult)bundle.getSerializable(RecordPicResult.class.getCanonicalName());
        }
        // The main picture loads only for a non-empty media path, while the profile picture loads
        // for any non-null record.
        if (recordPicResult!=null&&!TextUtils.isEmpty(recordPicResult.getMediapath()))
            GlideImageLoadUtils.loadImage(image,recordPicResult.getMediapath());

        if (recordPicResult!=null)
            GlideImageLoadUtils.loadImage(iv_head,recordPicResult.getProfile_picture());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_gallerybig);
        // init attaches the arrow listeners before initData can hide the arrows.
        init();
        initData();
    }
}
