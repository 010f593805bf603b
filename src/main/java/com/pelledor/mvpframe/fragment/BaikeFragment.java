/*
 * Shows details for the name that BaikeActivity supplies. BaikePresenter fetches a BaikeEntity,
 * and baikeSucc flattens it into one list for the RecyclerView adapter, with the entity itself
 * first and its description entries after it. The adapter's getViewResId picks a layout for each
 * element type. convert then fills either a header row (banner images, common-name tags, Chinese
 * and scientific names) or a description row. On failure the list is hidden and a no-data text is
 * shown.
 */
package com.pelledor.mvpframe.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.a.c;
import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.BaikeActivity;
import com.pelledor.mvpframe.bean.BaikeEntity;
import com.pelledor.mvpframe.bean.BiologyDescEntity;
import com.pelledor.mvpframe.bean.BiologyTipEntity;
import com.pelledor.mvpframe.core.view.BaikeView;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.presenter.BaikePresenter;
import com.pelledor.mvpframe.util.ImageLoadUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.a_2;

import java.util.ArrayList;
import java.util.List;

public class BaikeFragment extends BaseFragment implements BaikeView {
	@BindView(R.id.rv_biology_msg)
	RecyclerView rvBiologyMsgList;
	@BindView(R.id.tv_no_data)
	TextView tv_no_data;
	private c mAdapter;
	private BaikePresenter mPresenter;

	private void getBaikeDetail() {
		// Casts the host activity, so this fragment only works inside BaikeActivity; any other
		// host throws ClassCastException.
		String baikeName = ((BaikeActivity) getActivity()).getBaikeName();
		mPresenter.getBiologyDetail(baikeName);
	}

	private void initAdapter() {

	}

	@Override
	public void baikeFail(String msg) {
		rvBiologyMsgList.setVisibility(View.GONE);
		tv_no_data.setVisibility(View.VISIBLE);
	}

	@Override
	public void baikeSucc(BaikeEntity entity) {
		// Example: an entity with three description entries gives four rows with the header at
		// index 0, and a null description list gives just the header.
		ArrayList<Object> datas = new ArrayList<>();
		datas.add(entity);
		if (entity.getDescriptionInfo() != null) {
			datas.addAll(entity.getDescriptionInfo());
		}
		mAdapter.setDatas(datas);
		rvBiologyMsgList.setVisibility(View.VISIBLE);
		tv_no_data.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView(R.layout.fragment_confirmresult2);
		initAdapter();
		rvBiologyMsgList.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new c() {

			@Override
			public void convert(com.galsalix.common.a.b holder, Object object, int viewType, int
					position) {    //处理头部
				// viewType is compared against the same layout ids that getViewResId returns.
				if (viewType == R.layout.item_baike_biology_header) {
					BannerView mBannerView = (BannerView) holder.a(R.id.bv_banner);
					TextView tv_name = (TextView) holder.a(R.id.tv_chinese_name);
					TextView tv_scientific_name = (TextView) holder.a(R.id.tv_scientific_name);
					final TagFlowLayout id_flowlayout = (TagFlowLayout) holder.a(R.id
							.id_flowlayout);

					mBannerView.setItemCallBack(new BannerView.b<String>() {
						@Override
						public void getView(ImageView imageView, String bean) {
							ImageLoadUtil.loadImage(imageView, bean);
						}

						@Override
						public void itemClick(String bean) {
						}

						@Override
						public void showItem(TextView tvDesc, TextView tvTitle, String bean) {

						}
					});
					// tagList is one field reused for every header bind, so it is emptied before
					// the tag adapter is built over it and refilled below.
					tagList.clear();
					a_2<BiologyTipEntity> tagAdapter = new a_2<BiologyTipEntity>(tagList) {
						@Override
						public View getView(FlowLayout parent, int position, BiologyTipEntity s) {
							TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R
									.layout.item_tab, id_flowlayout, false);
							tv.setText(s.getCommonname());
							return tv;
						}
					};
					id_flowlayout.setAdapter(tagAdapter);

					BaikeEntity bean = (BaikeEntity) object;
					mBannerView.setImgUrlData(bean.getMultimediaInfo());
					if (bean.getCommonnameInfo() != null) {
						tagList.addAll(bean.getCommonnameInfo());
						// Needed because the entries were added after the tag adapter was given
						// the list.
						tagAdapter.notifyDataChanged();
					}
					tv_name.setText(bean.getChinesename());
					tv_scientific_name.setText(bean.getScientificName());
				} else if (viewType == R.layout.item_baike_biology_msg) {    //处理项目内容
					TextView tv_name = (TextView) holder.a(R.id.tv_name);
					TextView tv_desc = (TextView) holder.a(R.id.tv_desc);

					BiologyDescEntity bean = (BiologyDescEntity) object;
					// Appends a full-width colon to the label.
					tv_name.setText(bean.getDestype() + "：");
					tv_desc.setText(bean.getDescontent());
				}
			}

			@Override
			public int getViewResId(Object object) {    //更新界面行适配，主要用来区分屏幕行结构，分为头部和活动项结构
				if (object instanceof BaikeEntity) {
					return R.layout.item_baike_biology_header;
				} else if (object instanceof BiologyDescEntity) {
					return R.layout.item_baike_biology_msg;
				}
				// Any other element type yields 0, which matches neither branch in convert.
				return 0;
			}
		};
		rvBiologyMsgList.setAdapter(mAdapter);

		mPresenter = new BaikePresenter(getActivity(), this);
		// Runs after mAdapter and mPresenter are assigned, since the request and its result
		// callback use both.
		getBaikeDetail();
	}

	private List<BiologyTipEntity> tagList = new ArrayList<>();
}
