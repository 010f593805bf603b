/*
 * One page of a splash slideshow. The "index" argument picks which set of three images fills the
 * layout, and on the last page a touch leaves the slideshow for LoginActivity.
 */
package com.pelledor.mvpframe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.LoginActivity;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.util.PrefUtils;

public class BannerItemFragment extends BaseFragment {
	@BindView(R.id.rl_root_view)
	View rl_root_view;
	@BindView(R.id.iv_text)
	ImageView iv_text;
	@BindView(R.id.iv_center)
	ImageView iv_center;

	private void initData(){
		Bundle bundle = getArguments();
		if(bundle!=null) {
			int index = bundle.getInt("index");
			// Bundle.getInt returns 0 for a missing key, so a missing index gives the first image
			// set. Any value other than 0 or 1 gives the last set and the touch handler.
			if(index==0){
				rl_root_view.setBackgroundResource(R.mipmap.splash02_bg);
				iv_text.setBackgroundResource(R.mipmap.splash02_text);
				iv_center.setBackgroundResource(R.mipmap.splash02_center);
			}else if(index==1){
				rl_root_view.setBackgroundResource(R.mipmap.splash03_bg);
				iv_text.setBackgroundResource(R.mipmap.splash03_text);
				iv_center.setBackgroundResource(R.mipmap.splash03_center);
			}else{
				rl_root_view.setBackgroundResource(R.mipmap.splash04_bg);
				iv_text.setBackgroundResource(R.mipmap.splash04_text);
				iv_center.setBackgroundResource(R.mipmap.splash04_center);
				rl_root_view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Acts on ACTION_DOWN only, so a gesture launches once; returning true
						// claims every event of the gesture.
						if(event.getAction()==MotionEvent.ACTION_DOWN){
							// Stores isFirst as false before leaving, then finishes the host so it
							// is removed from the back stack.
							PrefUtils.setPrefBoolean(getActivity(), "isFirst", false);
							Intent intent = new Intent(getActivity(), LoginActivity.class);
							startActivity(intent);
							getActivity().finish();
						}
						return true;
					}
				});
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setView(R.layout.fragment_baner);
		initData();
	}
}
