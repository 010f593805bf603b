/*
 * Fetches a hot-search list through HotPresenter and shows each entry's name as a tag. Tapping a
 * tag passes that name to the host SearchActivity. The request is sent in onActivityCreated. It is
 * sent again whenever the fragment becomes visible while no tag adapter exists, that is, until a
 * result has arrived. resultSucc stores the list and builds the adapter and click listener once.
 */
package com.pelledor.mvpframe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.SearchActivity;
import com.pelledor.mvpframe.bean.HotBean;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.core.view.HotView;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.HotPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.a_2;

import java.util.ArrayList;
import java.util.List;

public class BiologyFragment extends BaseFragment implements HotView {
	@BindView(R.id.tv_current_section_index)
	TextView tvCurrentSectionIndex;
	@BindView(R.id.listview)
	ListView listview;
	@BindView(R.id.id_flowlayout)
	TagFlowLayout id_flowlayout;
	@BindView(R.id.tv_message)
	TextView tv_message;
	private HotPresenter hotPresenter;
	private List<HotResult> tagList = new ArrayList<>();    //热搜列表
	private a_2<HotResult> tagAdapter;

	private void init() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			int index = bundle.getInt("index");
		}

	}

	private void initAdapter() {
		// The null check makes this run once, and the adapter also serves as the loaded marker
		// that onHiddenChanged tests.
		if (tagAdapter == null) {
			tagAdapter = new a_2<HotResult>(tagList) {
				@Override
				public View getView(FlowLayout parent, int position, HotResult s) {
					TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_biology, id_flowlayout, false);
					tv.setText(s.getName());
					return tv;
				}
			};
			id_flowlayout.setAdapter(tagAdapter);
			// The click handler casts the host to SearchActivity, so another host throws
			// ClassCastException, and it reads the name from tagList at the tapped position.
			id_flowlayout.setOnTagClickListener(new TagFlowLayout.b() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					((SearchActivity) getActivity()).returnSearchBiology(tagList.get(position).getName());
					return false;
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView(R.layout.fragment_biology);
		init();
		// Created before startHotRequest, which calls through this field.
		hotPresenter = new HotPresenter(this);
		startHotRequest();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A null adapter means no result has arrived yet, so showing the fragment retries the
		// request.
		if (!hidden && tagAdapter == null) {
			startHotRequest();
		}
	}

	private void startHotRequest() {
		HotBean hotBean = new HotBean();
		hotBean.setVcode();
		hotPresenter.request(hotBean, false);
	}

	@Override
	public void resultFail(String msg) {

	}

	@Override
	public void resultSucc(HotList list) {
		tagList = list.getData();
		initAdapter();
	}

	NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			int id = v.getId();
		}
	};
}
