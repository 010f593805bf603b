/*
 * Shows one identification candidate as a page, with its Chinese name, its other name, a
 * similarity label and a picture. The static factory packs the entity and page position into the
 * arguments. onCreateView binds the views and sends image taps to the host activity.
 * onActivityCreated then reads the arguments back and fills those views through init. That order
 * is required, because init writes to views that exist only after onCreateView has run.
 */
package com.pelledor.mvpframe.ui.project.camera;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.math.BigDecimal;

public class ItemFragment extends Fragment {

    /**
     * Argument key for the page index; the entity itself is stored under its class's canonical
     * name.
     */
    private static final String POSITION = "position";

    private int position;
    private TextView tv_name;
    private TextView tv_name2;
    private TextView tv_name3;
    private ImageView iv_bialogy_img;
    private TextView tv_text;
    private RelativeLayout rl_content;

    private AutoIndentifyEntity autoIndentifyResult;

    /**
     * The position given here is what a tap on the image later reports to the host activity.
     */
    public static Fragment create(AutoIndentifyEntity data, int position, String imgPath) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), data);
        args.putInt(POSITION, position);
        args.putString("imagePath", imgPath);
        fragment.setArguments(args);
        return fragment;
    }

    public ItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        tv_name = view.findViewById(R.id.tv_name);
        tv_name2 = view.findViewById(R.id.tv_name2);
        tv_name3 = view.findViewById(R.id.tv_name3);
        iv_bialogy_img = view.findViewById(R.id.iv_bialogy_img);
        tv_text = view.findViewById(R.id.tv_bialogy_name);
        // The listener reads the position field at click time, so it reports the value restored in
        // onActivityCreated. The host activity must be a ProjectRecordImgResultActivity or the
        // cast fails.
        iv_bialogy_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ((ProjectRecordImgResultActivity)getActivity()).onClickItem(position);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            autoIndentifyResult = (AutoIndentifyEntity) args.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
            position = args.getInt(POSITION);
            // Runs only when arguments exist; without them the views keep their inflated defaults.
            init();
        }
    }

    private void init() {
        // A null entity leaves every view untouched.
        if(autoIndentifyResult != null) {
            String score = autoIndentifyResult.getScore();

            if(!TextUtils.isEmpty(score)){
                double fraction = Double.parseDouble(score);
                // The score is a fraction turned into a percentage: "0.123456" moves two places to
                // 12.3456 and rounds half-up to 12.35, giving the label text followed by "12.35%".
                BigDecimal bg = BigDecimal.valueOf(fraction).movePointRight(2);
                double percent = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_text.setVisibility(View.VISIBLE);
                tv_text.setText("相似度：" + percent + "%");
            }else {
                // A null or empty score hides the similarity label instead of showing a zero.
                tv_text.setVisibility(View.GONE);
            }

            tv_name.setText(autoIndentifyResult.getSpeciesCn());
            tv_name2.setText(autoIndentifyResult.getSpecies());
            // The third name line is always cleared.
            tv_name3.setText("");
            GlideImageLoadUtils.loadImage(iv_bialogy_img, autoIndentifyResult.getPic_big(), R.mipmap.icon_appraisal_default);
        }
    }


}
