/*
 * Shows IdentifyResult items in a two-column grid, loaded through IdentifyListPresenter. The
 * listener set on mRefreshLayout asks for a fresh load from onRefresh and a further load from
 * onLoadMore. identifyListSucc then replaces or appends the adapter's data accordingly and updates
 * an empty-list message. An AppraiseRefreshEvent either reloads at once or sets isNeedRefresh,
 * which onHiddenChanged consumes the next time the fragment is shown.
 */
package com.pelledor.mvpframe.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.AppraisalAdapter;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.core.view.IdentifyListView;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.presenter.IdentifyListPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.i;

public class AppraisalFragment extends BaseFragment implements IdentifyListView {
	private final static String TAG = "AppraisalFragment";
	@BindView(R.id.load_more_list_view_ptr_frame)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.tv_message)
	TextView tv_message;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	private IdentifyListPresenter identifyListPresenter;

	private AppraisalAdapter appraisalAdapter;
	/**
	 * Set by a deferred AppraiseRefreshEvent and cleared once onHiddenChanged reloads.
	 */
	private boolean isNeedRefresh = false;

	private void getIdentifyList(boolean isRefresh) {
		identifyListPresenter.getIdentifyList(isRefresh);
	}

	private void init() {
		appraisalAdapter = new AppraisalAdapter(getActivity());

		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		recyclerView.setAdapter(appraisalAdapter);
	}

	private void initAdapter() {
		mRefreshLayout.a(new e() {
			@Override
			public void onLoadMore(j refreshlayout) {
				getIdentifyList(false);
			}

			@Override
			public void onRefresh(j refreshlayout) {
				getIdentifyList(true);
			}
		});
	}

	private void messageIsEmpty() {
		// Example: zero items shows tv_message, one or more hides it.
		tv_message.setVisibility(appraisalAdapter.getDatas().size() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void identifyListSucc(ArrayList<IdentifyResult> l, boolean isRefresh) {
		// true replaces the whole list, false appends the new items after the existing ones.
		if (isRefresh) {
			mRefreshLayout.g();
			appraisalAdapter.setDatas(l);
		} else {
			mRefreshLayout.h();
			appraisalAdapter.addDatas(l);
		}
		messageIsEmpty();
	}

	@i(a = ThreadMode.MAIN)
	public void needRefresh(AppraiseRefreshEvent event) {
		if (event.isRightAway()) {
			getIdentifyList(true);
		} else {
			isNeedRefresh = true;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		c.a().a(this);
		setView(R.layout.fragment_appraisal);
		init();
		initAdapter();
		// Must come before getIdentifyList, which calls through this field.
		identifyListPresenter = new IdentifyListPresenter(this);
		getIdentifyList(true);
		// Sets the message's initial state from whatever the adapter holds now; identifyListSucc
		// updates it again for each result.
		messageIsEmpty();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the c.a().a(this) call in onActivityCreated.
		c.a().b(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a change to shown with a pending flag reloads, and the flag is cleared so one
		// deferred event yields one reload.
		if (!hidden && isNeedRefresh) {
			getIdentifyList(true);
			isNeedRefresh = false;
		}
	}
}
