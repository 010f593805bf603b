/*
 * Shows species encyclopedia content in one RecyclerView with a mixed adapter: a header row for
 * the BaikeEntity (image banner, names, common-name tags) followed by one row per description
 * entry. After setting up the list, it asks the host BaikeActivity for the Chinese and Latin names
 * and passes them to BaikePresenter. The presenter answers through baikeSucc or baikeFail. Success
 * fills the list and hides the no-data text; failure does the reverse.
 */
package com.pelledor.mvpframe.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.BaikeEntity;
import com.pelledor.mvpframe.bean.BiologyDescEntity;
import com.pelledor.mvpframe.bean.BiologyTipEntity;
import com.pelledor.mvpframe.core.view.BaikeView;
import com.pelledor.mvpframe.presenter.BaikePresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 百科
 */

public class BaikeFragment extends BaseFragment implements BaikeView {
    @BindView(R.id.rv_biology_msg)
    RecyclerView rvBiologyMsgList;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private BaikePresenter mPresenter;
    private RvManyLayoutAdapter mAdapter;
    /**
     * Backs the header's tag flow layout. Each header bind refills it from the entity's common
     * names, so the same list is reused across binds.
     */
    private List<BiologyTipEntity> tagList = new ArrayList<>();

    private void initListener() {
    }

    private void initAdapter() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_confirmresult2);
        initListener();
        initAdapter();
        rvBiologyMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RvManyLayoutAdapter(){

            @Override
            public int getViewResId(Object result) {
                if (result instanceof BaikeEntity) {
                    return R.layout.item_baike_biology_header;
                } else if (result instanceof BiologyDescEntity) {
                    return R.layout.item_baike_biology_msg;
                }
                return 0;
            }

            @Override
            public void convert(RvBaseHolder holder, Object result, int layoutId, int pos) {
                // convert branches on the layout that getViewResId chose, so the casts below match
                // the object's type.
                if(layoutId == R.layout.item_baike_biology_header){
                    final BannerView banner = (BannerView) holder.getView(R.id.bv_banner);
                    final TextView chineseName = (TextView) holder.getView(R.id.tv_chinese_name);
                    final TextView scientificName = (TextView) holder.getView(R.id.tv_scientific_name);
                    final TagFlowLayout id_flowlayout = (TagFlowLayout) holder.getView(R.id.id_flowlayout);
                    // Banner items are URL strings, and each one is loaded with Glide. A tap opens
                    // an image dialog over the whole multimedia list, not only the tapped URL.
                    banner.setItemCallBack(new BannerView.BannerCallBack<String>() {
                        @Override
                        public void getView(ImageView imgView, String url) {
                            GlideImageLoadUtils.loadImage(imgView, url);
                        }

                        @Override
                        public void showItem(TextView txt, TextView txt2, String url) {
                        }

                        @Override
                        public void itemClick(String url) {
                            DialogUtils.getInstance(getActivity()).showImgDialog(((BaikeEntity)result).getMultimediaInfo(), new PhotoPagerCallback<String>() {
                                @Override
                                public String getImagePath(String url) {
                                    return url;
                                }

                                @Override
                                public void removeImage(int pos) {
                                }
                            });
                        }
                    });
                    // Each header bind builds a new tag adapter over the shared tagList, and the
                    // adapter is refreshed once the list has been refilled.
                    final TagAdapter<BiologyTipEntity> adapter = new TagAdapter<BiologyTipEntity>(tagList) {
                        @Override
                        public View getView(FlowLayout parent, int position, BiologyTipEntity biologyTipEntity) {
                            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, id_flowlayout, false);
                            tv.setText(biologyTipEntity.getCommonname());
                            return tv;
                        }
                    };
                    id_flowlayout.setAdapter(adapter);
                    BaikeEntity info = (BaikeEntity) result;
                    // A null or empty media list hides the banner instead of showing an empty
                    // carousel.
                    if(info.getMultimediaInfo() == null || info.getMultimediaInfo().size() == 0){
                        banner.setVisibility(View.GONE);
                    }else{
                        banner.setImgUrlData(info.getMultimediaInfo());
                    }
                    if(info.getCommonnameInfo() != null){
                        // the header can be bound again, so avoid repeating the tags
                        tagList.clear();
                        tagList.addAll(info.getCommonnameInfo());
                        adapter.notifyDataChanged();
                    }
                    chineseName.setText(info.getChinesename());
                    scientificName.setText(info.getScientificName());
                }else if(layoutId == R.layout.item_baike_biology_msg){
                    TextView name = (TextView) holder.getView(R.id.tv_name);
                    TextView desc = (TextView) holder.getView(R.id.tv_desc);
                    BiologyDescEntity descEntity = (BiologyDescEntity) result;
                    name.setText(descEntity.getDestype());
                    // Two full-width spaces indent the first line of the description, as in
                    // Chinese paragraphs.
                    desc.setText("　　" + descEntity.getDescontent());
                }
            }
        };
        rvBiologyMsgList.setAdapter(mAdapter);
        mPresenter = new BaikePresenter(getActivity(), this);
        getBaikeDetail();
    }

    /**
     * The host must be a BaikeActivity; the cast fails under any other activity.
     */
    private void getBaikeDetail() {

        String baikeName = ((BaikeActivity) getActivity()).getBaikeName();
        String latName = ((BaikeActivity) getActivity()).getLatName();
        mPresenter.getBiologyDetail(baikeName, latName);
    }


    @Override
    public void baikeSucc(BaikeEntity result) {
        // The header goes first, then the descriptions, matching the two layouts. An entity with 3
        // description entries gives 4 rows, and a null description list gives only the header.
        List<Object> list = new ArrayList<>();
        list.add(result);
        if(result.getDescriptionInfo() != null){
            list.addAll(result.getDescriptionInfo());
        }
        mAdapter.setDatas(list);
        rvBiologyMsgList.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
    }

    @Override
    public void baikeFail(String msg) {
        // Any failure swaps the list for the no-data text; the message itself is not shown.
        rvBiologyMsgList.setVisibility(View.GONE);
        tv_no_data.setVisibility(View.VISIBLE);
    }
}
