/*
 * Shows the pictures of one record in a two-column staggered grid that can be pulled to refresh.
 * onActivityCreated sets up the views and the refresh callback, creates the presenter and sends
 * the first request. The presenter answers through resultPicsSucc or resultFail, and both end in
 * refreshOver, which redraws the grid and shows or hides the empty message. A request is sent only
 * when the arguments carried a non-empty "recordid".
 */
package com.pelledor.mvpframe.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.d;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.GalleryAdapter;
import com.pelledor.mvpframe.bean.RecordPicBean;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordPicResult;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.core.view.RecordView;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.RecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseFragment implements RecordView {

	/**
	 * Null when the fragment had no arguments, and then every request is skipped.
	 */
	private String recordid;
	private RecordPresenter recordPresenter;

	@BindView(R.id.load_more_list_view_ptr_frame)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.tv_message)
	TextView tv_message;

	private GalleryAdapter galleryAdapter;
	/**
	 * The adapter holds this same instance, so the list is changed in place and each change is
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<RecordPicResult> lists = new ArrayList<>();
	private RecordPicBean recordPicBean = new RecordPicBean();

	NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			v.getId();
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView(R.layout.fragment_gallery);
		init();
		initAdapter();
		// Must come before setRequest, which calls the presenter directly.
		recordPresenter = new RecordPresenter(this);
		setRequest();
		// Runs before any answer arrives, so the empty message starts out visible.
		messageIsEmpty();

	}

	private void getMore(boolean isAll) {
		// A refresh passes false, so the new response replaces the old pictures instead of being
		// added to them.
		if (!isAll) {
			lists.clear();
			galleryAdapter.notifyDataSetChanged();
		}

		setRequest();
	}

	private void init() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			recordid = bundle.getString("recordid");
		}
		galleryAdapter = new GalleryAdapter(getActivity(), lists);
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setAdapter(galleryAdapter);
	}

	private void initAdapter() {
		mRefreshLayout.a(new d() {
			@Override
			public void onRefresh(j refreshlayout) {
				getMore(false);
			}
		});
		mRefreshLayout.b(false);

	}

	private void messageIsEmpty() {
		if (lists.size() > 0) {
			tv_message.setVisibility(View.GONE);
		} else {
			tv_message.setVisibility(View.VISIBLE);
		}
	}

	private void refreshOver() {
		mRefreshLayout.g();
		galleryAdapter.notifyDataSetChanged();
		
		messageIsEmpty();
	}

	@Override
	public void resultPicsSucc(RecordPicList recordPicList) {
		// Appends; any clearing has already happened in getMore.
		lists.addAll(recordPicList.getData());
		refreshOver();
	}

	private void setRequest() {
		if (!TextUtils.isEmpty(recordid)) {
			recordPicBean.setRecordid(recordid);
			recordPicBean.setVcode();
			recordPresenter.requestPics(recordPicBean);
		}
	}

	@Override
	public void resultSucc(List<RecordResult> recordResult) {

	}

	@Override
	public void resultFail(String fail) {
		// Redraws on failure too, so a failed first load still shows the empty message.
		refreshOver();
		// The answer can arrive after the fragment has left its activity, and then no toast is
		// shown.
		if (getActivity() != null) {
			Toast.makeText(getActivity(), fail, Toast.LENGTH_SHORT).show();
		}
	}

}
