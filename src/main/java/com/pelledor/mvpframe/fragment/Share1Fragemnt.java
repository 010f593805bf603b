/*
 * Builds a shareable card for an identified species, showing a QR code, the species photo, the two
 * names from AutoIndentifyEntity and today's month and day. create packs the entity and image path
 * into the fragment arguments. onActivityCreated sets the layout, reads both values back and then
 * calls init, which fills the views. getShareView hands out the container view that holds the
 * whole card.
 */
package com.pelledor.mvpframe.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AutoIndentifyEntity;
import com.pelledor.mvpframe.util.ImageLoadUtil;
import com.pelledor.mvpframe.util.QRCodeUtil;

import java.util.Calendar;

/**
 * Description： 分享片段1
 */

public class Share1Fragemnt extends BaseShareFragment {
    @BindView(R.id.view_share_container)
    View view_share_container;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_month)
    TextView tv_month;

    /**
     * Identification result read from the arguments; when it is null, the name views are left as
     * laid out.
     */
    private AutoIndentifyEntity autoIndentifyResult;
    private String imagePath;

    /**
     * Stores both values in the arguments under the keys onActivityCreated reads, with the entity
     * stored under AutoIndentifyEntity's canonical class name.
     */
    public static BaseShareFragment create(AutoIndentifyEntity autoIndentifyResult,
                                       String imagePath) {
        Share1Fragemnt fragemnt = new Share1Fragemnt();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyResult);
        bundle.putString("imagePath", imagePath);
        fragemnt.setArguments(bundle);
        return fragemnt;
    }

    private void init() {
        // The QR code encodes a fixed download address, so it is the same on every card.
        Bitmap qrCode = QRCodeUtil.createQRCode("http://app-download.example:8080/app/download/index.php");
        iv_qr_code.setImageBitmap(qrCode);
        // A null or empty path leaves the animal image untouched. A path containing "http"
        // anywhere goes to loadImage, and any other path goes to loadNativeImage.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("http"))
                ImageLoadUtil.loadImage(iv_animal, imagePath);
            else
                ImageLoadUtil.loadNativeImage(iv_animal, imagePath);
        }
        if (autoIndentifyResult != null) {
            tv_name.setText(autoIndentifyResult.getSpeciesCn());
            tv_name2.setText(autoIndentifyResult.getSpecies());
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1: in March it is 2, month becomes 3, and
        // the label reads 三月.
        int month = calendar.get(Calendar.MONTH) + 1;
        // Day of the month, e.g. 5, shown as the plain number "5".
        int day = calendar.get(Calendar.DATE);
        String monthStr = "";
        switch (month) {
            case 1:
                monthStr = "一";
                break;
            case 2:
                monthStr = "二";
                break;
            case 3:
                monthStr = "三";
                break;
            case 4:
                monthStr = "四";
                break;
            case 5:
                monthStr = "五";
                break;
            case 6:
                monthStr = "六";
                break;
            case 7:
                monthStr = "七";
                break;
            case 8:
                monthStr = "八";
                break;
            case 9:
                monthStr = "九";
                break;
            case 10:
                monthStr = "十";
                break;
            case 11:
                monthStr = "十一";
                break;
            case 12:
                monthStr = "十二";
                break;
        }
        tv_month.setText(monthStr + "月");
        tv_day.setText(day + "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_share1);
        // Arguments are read after setView, and init runs only once both fields are filled, since
        // it uses them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            autoIndentifyResult = (AutoIndentifyEntity) bundle.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
            imagePath = bundle.getString("imagePath");
        }
        init();
    }

    @Override
    public View getShareView() {
        return view_share_container;
    }

}
