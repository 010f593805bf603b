/*
 * Shows the pictures passed in the launching intent under "pics", one GalleryBigFragment per
 * ViewPager page, and opens at the "position" extra. The header's right icon opens a dialog with
 * report and cancel actions. Report sends the id of the picture currently on screen to
 * ReportPresenter. In initializeData, lists is read from the intent before initAdapter, because
 * the adapter's getCount reads that field.
 */
package com.pelledor.mvpframe.activity;

import android.os.Bundle;
import android.support.design.widget.c;
import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.p;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.RecordPicResult;
import com.pelledor.mvpframe.core.view.ReportView;
import com.pelledor.mvpframe.fragment.GalleryBigFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.ReportPresenter;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements PopupWindow.OnDismissListener ,ReportView{
	@BindView(R.id.mViewPager)
	ViewPager mViewPager;

	/**
	 * Replaced by the intent extra in initializeData. The adapter reads this field on every call,
	 * so it always sees the replaced list.
	 */
	private ArrayList<RecordPicResult> lists = new ArrayList<>();

	/**
	 * Index of the last page passed to onPageSelected.
	 */
	private int selected = 0;
	private int mPosition = 0;
	private ViewPagerAdapter mPagerAdapter;
	private ReportPresenter mPresenter;

	ViewPager.f onPageChangeListener =
			new ViewPager.f() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					selected = position;
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			};

	@Override
	protected int getLayout() {
		return R.layout.activity_gallery;
	}
	private void initAdapter(){
		mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.addOnPageChangeListener(onPageChangeListener);

	}
	public int getSize(){
		return lists.size();
	}

	@Override
	protected void initializeData() {
		getHeaderUtil().setHeaderTitle("图库")
				.setHeaderRightImage(R.mipmap.ico_more_gray, new NoDoubleClickListener() {
					@Override
					public void onNoDoubleClick(View v) {
						showReportDialog();
					}
				});

		// The cast requires that the extra was stored as an ArrayList of RecordPicResult.
		lists = (ArrayList<RecordPicResult>) getIntent().getSerializableExtra("pics");
		mPosition = getIntent().getIntExtra("position",0);
		initAdapter();
		// Runs after the adapter is set, so the starting index can be applied. For example,
		// position 3 with five pictures opens the fourth one.
		setSelected(mPosition);
		mPresenter = new ReportPresenter(this);
	}

	public void setSelected(int position){
		mViewPager.setCurrentItem(position);
	}


	/**
	 * Builds a new dialog on each call. Report closes the dialog, then uses the pager's current
	 * item to choose the picture to report.
	 */
	public void showReportDialog(){

		final c dialog = new c(GalleryActivity.this);
		View contentView = LayoutInflater.from(GalleryActivity.this).inflate(R.layout.popup_window_ios, null);
		TextView tv_report = (TextView) contentView.findViewById(R.id.tv_report);
		TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

		tv_report.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RecordPicResult picResult = lists.get(mViewPager.getCurrentItem());
				mPresenter.reportImg(picResult.getId());
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(contentView);
		// Transparent background for the bottom sheet
		View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
		bottomSheet.setBackgroundResource(android.R.color.transparent);
		dialog.show();
	}

	@Override
	public void onDismiss() {
		setBackgroundAlpha(1f);
	}

	/**
	 * Changes the alpha attribute of the whole activity window, not of a single view.
	 */
	public void setBackgroundAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	public class ViewPagerAdapter extends p{
		public ViewPagerAdapter(l fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle= new Bundle();
			Fragment fragment=new GalleryBigFragment();
			bundle.putInt("index", position);
			if(lists!=null && lists.size()>position){
				bundle.putSerializable(RecordPicResult.class.getCanonicalName(), (Serializable) lists.get(position));
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count follows the current size of lists.
			return lists.size();
		}
	}


	@Override
	public void reportSucc() {
	}

}
