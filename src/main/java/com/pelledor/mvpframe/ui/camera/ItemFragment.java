/*
 * Shows one identification candidate as a page: two species names, a similarity percentage and a
 * picture loaded from the result. create packs the candidate, its position and an image path into
 * the fragment arguments. onCreateView finds the views, and onActivityCreated later reads the
 * arguments back and fills them, so the views exist before init runs. Tapping the picture passes
 * the page position to the host ConfirmResultActivity.
 */
package com.pelledor.mvpframe.ui.camera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.math.BigDecimal;

public class ItemFragment extends Fragment {
  private static final String POSITION = "position";

  private AutoIndentifyEntity autoIndentifyResult;
  private int position;
  private TextView tv_name, tv_name2, tv_name3, tv_text;
  private ImageView iv_bialogy_img;
  private RelativeLayout rl_content;

  public static Fragment create(AutoIndentifyEntity resultBean, int position, String imgPath) {
    Fragment fragment = new ItemFragment();
    Bundle args = new Bundle();
    // The entity is stored under its class's canonical name as the key, and onActivityCreated
    // reads it back with the same key.
    args.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), resultBean);
    args.putInt(POSITION, position);
    args.putString("imagePath", imgPath);
    fragment.setArguments(args);
    return fragment;
  }

  public ItemFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_item, container, false);
    tv_name = view.findViewById(R.id.tv_name);
    tv_name2 = view.findViewById(R.id.tv_name2);
    tv_name3 = view.findViewById(R.id.tv_name3);
    iv_bialogy_img = view.findViewById(R.id.iv_bialogy_img);
    tv_text = view.findViewById(R.id.tv_bialogy_name);
    // The host must be a ConfirmResultActivity or the cast throws; position is read at tap time,
    // after onActivityCreated has set it.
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
    if (autoIndentifyResult != null) {
      String score = autoIndentifyResult.getScore();
      if (!TextUtils.isEmpty(score)) {
        // The score is a fraction scaled to a percent and rounded half up to two places. For
        // example, "0.87654" gives 87.65%, and "0.5" shows as "50.0%" because the double drops
        // trailing zeros. A non-numeric score makes parseDouble throw.
        BigDecimal percentValue = BigDecimal.valueOf(Double.parseDouble(score)).multiply(BigDecimal.valueOf(100));
        double percent = percentValue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_text.setVisibility(View.VISIBLE);
        tv_text.setText("相似度：" + percent + "%");
      } else {
        tv_text.setVisibility(View.GONE);
      }
      tv_name.setText(autoIndentifyResult.getSpeciesCn());
      tv_name2.setText(autoIndentifyResult.getSpecies());
      // The third name line is always left empty.
      tv_name3.setText("");
      GlideImageLoadUtils.loadImage(iv_bialogy_img, autoIndentifyResult.getPic_big(), R.mipmap.icon_appraisal_default);
    }
  }
}
