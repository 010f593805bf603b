/*
 * Shows one identification result as a page with two name fields, a tappable picture and a
 * similarity percentage. create packs the result and position into the arguments. onCreateView
 * finds the views and wires the picture tap. onActivityCreated then unpacks the arguments and
 * fills the views, so init runs only after the views exist.
 */
package com.pelledor.mvpframe.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.ConfirmResultActivity;
import com.pelledor.mvpframe.bean.AutoIndentifyEntity;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.util.ImageLoadUtil;

import java.math.BigDecimal;

public class ItemFragment extends Fragment {

	private AutoIndentifyEntity autoIndentifyResult;

	private TextView tv_name;
	private TextView tv_name2;
	private TextView tv_name3;
	private ImageView iv_bialogy_img;
	private TextView tv_text;

	private static final String POSITION = "position";
	/**
	 * Stays 0 until onActivityCreated reads it from the arguments, and the picture tap reports it
	 * to the host.
	 */
	private int position;

	private RelativeLayout rl_content;

	/**
	 * The entity is stored under its class's canonical name, the same key onActivityCreated uses
	 * to read it back.
	 */
	public static Fragment create(AutoIndentifyEntity autoIndentifyResult, int position, String filePath) {
		ItemFragment fragment = new ItemFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyResult);
		bundle.putInt(POSITION, position);
		bundle.putString("imagePath", filePath);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item, container, false);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
		tv_name3 = (TextView) view.findViewById(R.id.tv_name3);
		iv_bialogy_img = (ImageView) view.findViewById(R.id.iv_bialogy_img);
		tv_text = (TextView) view.findViewById(R.id.tv_bialogy_name);

		// The host activity must be a ConfirmResultActivity, otherwise the cast throws on tap.
		iv_bialogy_img.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				((ConfirmResultActivity) getActivity()).onClickItem(position);
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			autoIndentifyResult = (AutoIndentifyEntity) bundle.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
			position = bundle.getInt(POSITION);
			init();
		}
	}

	private void init() {
		if (autoIndentifyResult == null)
			return;
		String pro = autoIndentifyResult.getScore();
		if (!TextUtils.isEmpty(pro)) {
			// Turns the score fraction into a percentage rounded half-up to two places: "0.87654"
			// gives 87.654, then 87.65, shown as "相似度：87.65%", while "0.5" shows as "50.0%". A
			// score that is not a number throws here.
			double val = BigDecimal.valueOf(Double.parseDouble(pro)).multiply(BigDecimal.valueOf(100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			tv_text.setVisibility(View.VISIBLE);
			tv_text.setText("相似度：" + val + "%");
		} else {
			tv_text.setVisibility(View.GONE);
		}

		tv_name.setText(autoIndentifyResult.getSpeciesCn());
		tv_name2.setText(autoIndentifyResult.getSpecies());
		// The third name line is always blanked.
		tv_name3.setText("");
		ImageLoadUtil.loadImage(iv_bialogy_img, autoIndentifyResult.getPic_big(), R.mipmap.app_icon_gray);
	}

}
