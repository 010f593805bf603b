/*
 * Lets the user build a record filter from a name, a start and end date, a province, a city and an
 * address, then hands it back and finishes. Fields are prefilled from a RecordFilterEntity passed
 * in under the "filter" extra, and a header button blanks them. The province picker exists only
 * after RecordFilterPresenter delivers the region list to obtainRegionSucc, and each province
 * choice rebuilds the city picker from that province's cities. The two date pickers read each
 * other's text views so the start date is never after the end date. Pressing search reads every
 * field into a new RecordFilterEntity, returns it as the activity result and posts it on EventBus.
 */
package com.pelledor.mvpframe.ui.record;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.CityEntity;
import com.pelledor.mvpframe.bean.ProvinceEntity;
import com.pelledor.mvpframe.bean.RecordFilterEntity;
import com.pelledor.mvpframe.core.view.RecordFilterView;
import com.pelledor.mvpframe.presenter.RecordFilterPresenter;
import com.pelledor.mvpframe.util.Toasts;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 条件筛选
 */

public class SearchListActivity extends BaseActivity implements RecordFilterView {
    @BindView(R.id.rl_start_time)
    View rl_start_time;
    @BindView(R.id.rl_end_time)
    View rl_end_time;
    @BindView(R.id.rl_province)
    RelativeLayout rl_province;
    @BindView(R.id.rl_country)
    RelativeLayout rl_country;
    @BindView(R.id.rl_address)
    RelativeLayout rl_address;
    @BindView(R.id.et_search_name)
    EditText et_search_name;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_search_province)
    TextView tv_search_province;
    @BindView(R.id.tv_search_country)
    TextView tv_search_country;
    @BindView(R.id.et_search_address)
    EditText et_search_address;
    @BindView(R.id.tv_search_record)
    TextView tv_search_record;

    /**
     * Filter received through the intent; it only feeds the prefilled fields in init(), and the
     * clear button sets it back to null.
     */
    private RecordFilterEntity mFilterEntity;
    /**
     * Both date pickers are built in initializeData before the user can tap their rows, so the
     * click handlers call show() without a null check.
     */
    private TimePickerView pvTime;          //开始时间
    private TimePickerView pvEndTime;       //结束时间
    /**
     * Null until the region list arrives, so until then the province row's click does nothing.
     */
    private OptionsPickerView<ProvinceEntity> mProvincePicker;
    /**
     * Null until a province is chosen, and set back to null when the chosen province has no
     * cities, which leaves the city row without a picker.
     */
    private OptionsPickerView<CityEntity> mCountryPicker;

    /**
     * The province picker's selected index is looked up in this same list, so it has to match the
     * data the picker was built from.
     */
    private List<ProvinceEntity> mProvinceList;
    private RecordFilterPresenter mPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_searchlist;
    }

    @Override
    protected void initializeData() {
        // Clearing only blanks the views and drops the incoming filter; the pickers are kept, so a
        // city picker built for an earlier province can still be opened.
        getHeaderUtil().setHeaderTitle("记录筛选").setHeaderRightText("清空", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mFilterEntity = null;
                et_search_name.setText("");
                tv_start_time.setText("");
                tv_end_time.setText("");
                tv_search_province.setText("");
                tv_search_country.setText("");
                et_search_address.setText("");
            }
        });

        // Prefill comes first, then clicks are wired and the date pickers built; the region
        // request goes out last and its answer arrives later through obtainRegionSucc.
        init();
        initListener();
        initTimePicker();
        initEndTimePicker();

        mPresenter = new RecordFilterPresenter(this);
        mPresenter.getReginList();
    }

    private void init() {
        // A missing extra yields null and the form starts empty; each field is copied only when it
        // is non-empty, so blank values leave the view's current text as it is.
        mFilterEntity = (RecordFilterEntity) getIntent().getSerializableExtra("filter");
        if (null == mFilterEntity)
            return;
        if (!TextUtils.isEmpty(mFilterEntity.getName()))
            et_search_name.setText(mFilterEntity.getName());
        if (!TextUtils.isEmpty(mFilterEntity.getStartTime()))
            tv_start_time.setText(mFilterEntity.getStartTime());
        if (!TextUtils.isEmpty(mFilterEntity.getEntTime()))
            tv_end_time.setText(mFilterEntity.getEntTime());
        if (!TextUtils.isEmpty(mFilterEntity.getProvince()))
            tv_search_province.setText(mFilterEntity.getProvince());
        if (!TextUtils.isEmpty(mFilterEntity.getCountry()))
            tv_search_country.setText(mFilterEntity.getCountry());
        if (!TextUtils.isEmpty(mFilterEntity.getAddress()))
            et_search_address.setText(mFilterEntity.getAddress());
    }

    private void initListener() {
        //开始时间
        rl_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first because the picker slides in at the bottom of
                // the screen.
                hideKeyBoard();
                pvTime.show();
            }
        });
        //结束时间
        rl_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                pvEndTime.show();
            }
        });
        //省
        rl_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                // A tap before the region list has loaded is ignored.
                if (null != mProvincePicker)
                    mProvincePicker.show();
            }
        });
        //市
        rl_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();

                if (null != mCountryPicker)
                    mCountryPicker.show();
            }
        });
        //地址
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //搜索记录
        tv_search_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the filter from the current view text and finishes the activity.
                obtainFilterMsg();
            }
        });
    }

    /**
     * 初始化时间
     */
    private void initTimePicker() {
        // The chosen date, formatted by DateUtils.getDateStr, is compared with the end date
        // already shown; a positive dateCompare(start, end) is treated as start after end, so the
        // pick is rejected with a toast and the old start stays. An empty end date skips the
        // check. setType shows only the year, month and day columns.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectTime = DateUtils.getDateStr(date);
                String endTime = tv_end_time.getText().toString();
                if (!TextUtils.isEmpty(endTime)) {
                    int dateCompare = DateUtils.dateCompare(selectTime, endTime, 1);
                    if (dateCompare > 0) {
                        Toasts.showToastShort("开始时间不能大于结束时间");
                        return;
                    }
                }

                tv_start_time.setText(selectTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(false) //是否显示为对话框样式
                .build();

        // Both null checks let a picker without a dialog or window skip the slide animation and
        // bottom gravity.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 初始化结束时间
     */
    private void initEndTimePicker() {
        // Mirrors the start picker: the new end date goes second in dateCompare against the shown
        // start, so a positive result means end before start and the pick is dropped with a toast.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectTime = DateUtils.getDateStr(date);
                String startTime = tv_start_time.getText().toString();
                if (!TextUtils.isEmpty(startTime)) {
                    int dateCompare = DateUtils.dateCompare(startTime, selectTime, 1);
                    if (dateCompare > 0) {
                        Toasts.showToastShort("结束时间不能小于开始时间");
                        return;
                    }
                }

                tv_end_time.setText(selectTime);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(false) //是否显示为对话框样式
                .build();

        Dialog mDialog = pvEndTime.getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 初始化省选择项
     */
    private void initProvinceDialog() {
        // options1 is the index of the chosen province in mProvinceList; the other two indexes are
        // not used because only one column is filled. Choosing a province shows its name and
        // rebuilds the city picker from getCountyArray(), which also replaces the shown city.
        mProvincePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ProvinceEntity provinceEntity = mProvinceList.get(options1);
                tv_search_province.setText(provinceEntity.getName());

                initCountryDialog(provinceEntity.getCountyArray());

            }
        })
                .setTitleText("省选择")
                .setContentTextSize(20)
                .setDividerColor(Color.DKGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.DKGRAY)
                .setCancelColor(Color.DKGRAY)
                .setSubmitColor(0xFF5B925B)
                .setTextColorCenter(Color.GRAY)
                .setBackgroundId(0x88000000) //设置外部遮罩颜色
                .setCyclic(false, false, false)
                .isDialog(false) //是否显示为对话框样式
                .build();

        // When a dialog exists, its container is laid out full width at the bottom with no side
        // margins before the window is styled like the date pickers.
        Dialog mDialog = mProvincePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mProvincePicker.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }

        // The column is filled from the list as it stands when obtainRegionSucc ran.
        mProvincePicker.setPicker(mProvinceList);
    }

    /**
     * 初始化City选择项
     */
    private void initCountryDialog(final List<CityEntity> countryList) {
        // A non-empty list preselects its first city in the text view, so picking a province
        // always sets a city as well; a null or empty list blanks the city and drops the old
        // picker so the row no longer opens another province's cities.
        if (null != countryList && countryList.size() > 0) {
            CityEntity cityEntity = countryList.get(0);
            tv_search_country.setText(cityEntity.getName());
        } else {
            tv_search_country.setText("");
            mCountryPicker = null;
            return;
        }

        // The listener captures countryList itself, so each rebuilt picker resolves options1
        // against its own province's cities.
        mCountryPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                CityEntity entity = countryList.get(options1);
                tv_search_country.setText(entity.getName());

            }
        })
                .setTitleText("市选择")
                .setContentTextSize(20)
                .setDividerColor(Color.DKGRAY)
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.DKGRAY)
                .setCancelColor(Color.DKGRAY)
                .setSubmitColor(Color.GREEN)
                .setTextColorCenter(Color.GRAY)
                .setBackgroundId(0x88000000) //设置外部遮罩颜色
                .setCyclic(false, false, false)
                .isDialog(false) //是否显示为对话框样式
                .build();

        Dialog mDialog = mCountryPicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Same full-width bottom container as the province picker.
            mCountryPicker.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }

        mCountryPicker.setPicker(countryList);
    }

    /**
     * Reads all six views as strings; any empty field is stored as "", so every filter field is
     * set. Example: with only the name "x" typed, the filter holds name "x" and five empty
     * strings.
     */
    private void obtainFilterMsg() {
        RecordFilterEntity filterEntity = new RecordFilterEntity();
        String name      = et_search_name.getText().toString();
        String startTime = tv_start_time.getText().toString();
        String entTime   = tv_end_time.getText().toString();
        String province  = tv_search_province.getText().toString();
        String country   = tv_search_country.getText().toString();
        String address   = et_search_address.getText().toString();

        if (!TextUtils.isEmpty(name)) {
            filterEntity.setName(name);
        } else {
            filterEntity.setName("");
        }
        if (!TextUtils.isEmpty(startTime)) {
            filterEntity.setStartTime(startTime);
        } else {
            filterEntity.setStartTime("");
        }
        if (!TextUtils.isEmpty(entTime)) {
            filterEntity.setEntTime(entTime);
        } else {
            filterEntity.setEntTime("");
        }
        if (!TextUtils.isEmpty(province)) {
            filterEntity.setProvince(province);
        } else {
            filterEntity.setProvince("");
        }
        if (!TextUtils.isEmpty(country)) {
            filterEntity.setCountry(country);
        } else {
            filterEntity.setCountry("");
        }
        if (!TextUtils.isEmpty(address)) {
            filterEntity.setAddress(address);
        } else {
            filterEntity.setAddress("");
        }
        Intent intent = new Intent();
        intent.putExtra("filter", filterEntity);
        // The caller gets the filter as the result, subscribers through EventBus. The activity
        // finishes right after posting it.
        setResult(RESULT_OK, intent);
        EventBus.getDefault().post(filterEntity);
        finish();
    }

    @Override
    public void obtainRegionSucc(List<ProvinceEntity> list) {
        mProvinceList = list;
        initProvinceDialog();
    }
}
