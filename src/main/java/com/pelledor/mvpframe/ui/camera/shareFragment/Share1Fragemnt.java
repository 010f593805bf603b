/*
 * Builds one share card for a species identification. The static create method packs the
 * identification entity and an image path into the fragment arguments. onActivityCreated sets the
 * layout, reads those arguments back and calls init, which fills in a QR code, the photo, both
 * species names and today's month and day. Callers take the finished card from getShareView, which
 * returns the inner container rather than the whole root view.
 */
package com.pelledor.mvpframe.ui.camera.shareFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.QRCodeUtil;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.util.Calendar;

public class Share1Fragemnt extends BaseShareFragment {

    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.view_share_container)
    View view_share_container;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;

    private AutoIndentifyEntity autoIndentifyResult;
    private String imagePath;

    /**
     * The data travels in the argument Bundle rather than in constructor fields, so the keys used
     * here must match the ones read back in onActivityCreated.
     */
    public static BaseShareFragment create(AutoIndentifyEntity autoIndentifyResult, String imagePath) {
        Share1Fragemnt shareFragemnt = new Share1Fragemnt();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyResult);
        bundle.putString("imagePath", imagePath);
        shareFragemnt.setArguments(bundle);
        return shareFragemnt;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init writes into the annotated views, so the layout is set before it runs.
        setView(R.layout.fragment_share1);
        Bundle arguments = getArguments();
        // With no arguments both fields stay null, and init then skips the photo and the names.
        if (arguments != null) {
            autoIndentifyResult = (AutoIndentifyEntity) arguments.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
            imagePath = arguments.getString("imagePath");
        }
        init();
    }

    private void init() {
        iv_qr_code.setImageBitmap(QRCodeUtil.createQRCode("http://download.example:8080/lifenoteapp/download/index.php"));
        // TextUtils.isEmpty treats null as empty, so a missing path leaves the photo unset.
        if (!TextUtils.isEmpty(imagePath)) {
            // This is a containment test, not a prefix test: an https address goes to the remote
            // loader, and a plain storage path goes to the local loader.
            if (imagePath.contains("http"))
                GlideImageLoadUtils.loadImage(iv_animal, imagePath);
            else
                GlideImageLoadUtils.loadNativeImage(iv_animal, imagePath);
        }

        if (autoIndentifyResult != null) {
            tv_name.setText(autoIndentifyResult.getSpeciesCn());
            tv_name2.setText(autoIndentifyResult.getSpecies());
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so July gives 6, which becomes 7 here.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String month_CN = "";
        // Maps 1 to 12 onto the matching Chinese numeral. month_CN would stay empty only for a
        // value outside that range, and the +1 above never produces one.
        switch (month) {
            case 1:
                month_CN = "一";
                break;
            case 2:
                month_CN = "二";
                break;
            case 3:
                month_CN = "三";
                break;
            case 4:
                month_CN = "四";
                break;
            case 5:
                month_CN = "五";
                break;
            case 6:
                month_CN = "六";
                break;
            case 7:
                month_CN = "七";
                break;
            case 8:
                month_CN = "八";
                break;
            case 9:
                month_CN = "九";
                break;
            case 10:
                month_CN = "十";
                break;
            case 11:
                month_CN = "十一";
                break;
            case 12:
                month_CN = "十二";
                break;
        }
        tv_month.setText(month_CN + "月");
        // Concatenating with an empty string turns the int into text, so the 5th shows as 5.
        tv_day.setText(day + "");
    }

    /**
     * Callers get only the card container, not the fragment's full root view.
     */
    @Override
    public View getShareView() {
        return view_share_container;
    }
}
