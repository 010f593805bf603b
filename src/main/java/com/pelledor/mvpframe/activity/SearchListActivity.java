/*
 * Lets the user edit a record filter (name, date, province, county, address) and returns it to the
 * caller as the "filter" extra of a RESULT_OK intent. initializeData fills the views from any
 * incoming filter, wires the click listeners and builds the date picker. It then asks
 * RecordFilterPresenter for the region list, and obtainRegionSucc stores that list and builds the
 * province picker. Choosing a province rebuilds the county picker from that province's county
 * list, so a county picker exists only after a province with counties has been chosen. Pressing
 * the query view reads every field back into a new RecordFilterEntity and finishes the screen.
 */
package com.pelledor.mvpframe.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.f.c;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.CityEntity;
import com.pelledor.mvpframe.bean.ProvinceEntity;
import com.pelledor.mvpframe.bean.RecordFilterEntity;
import com.pelledor.mvpframe.core.view.RecordFilterView;
import com.pelledor.mvpframe.presenter.RecordFilterPresenter;
import com.pelledor.mvpframe.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 记录筛选activity
 */
public class SearchListActivity extends BaseActivity implements RecordFilterView {

    @BindView(R.id.rl_time) RelativeLayout rl_time;//时间
    @BindView(R.id.rl_province) RelativeLayout rl_province;//省选择
    @BindView(R.id.rl_country) RelativeLayout rl_country;//区县选择
    @BindView(R.id.rl_address) RelativeLayout rl_address;//地址详情
    @BindView(R.id.et_search_name) EditText et_search_name;//名称

    @BindView(R.id.tv_search_time) TextView tv_search_time;
    @BindView(R.id.tv_search_province) TextView tv_search_province;
    @BindView(R.id.tv_search_country) TextView tv_search_country;
    @BindView(R.id.et_search_address) EditText et_search_address;

    @BindView(R.id.tv_search_record) TextView tv_search_record;

    /**
     * Date picker built once in initTimePicker. The time row's listener calls it without a null
     * check, so it must exist before any click, which the call order in initializeData ensures.
     */
    private c pvTime;
    /**
     * Filter passed in by the caller, or null when the intent has no "filter" extra. It is only
     * read to prefill the views; obtainFilterMsg builds a new entity rather than editing this one.
     */
    private RecordFilterEntity mFilterEntity;
    private RecordFilterPresenter mPresenter;

    /**
     * Region list from the presenter, null until obtainRegionSucc runs. The province picker's
     * callback indexes it by the selected position.
     */
    private List<ProvinceEntity> mProvinceList;
    /**
     * Stays null until the region list arrives, so a click on the province row does nothing before
     * then.
     */
    private com.bigkoo.pickerview.f.b<ProvinceEntity> mProvincePicker;
    /**
     * Rebuilt on every province choice and set to null when that province has no counties, which
     * makes a click on the county row do nothing.
     */
    private com.bigkoo.pickerview.f.b<CityEntity> mCountryPicker;

    @Override
    protected int getLayout() {
        return R.layout.activity_searchlist;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("记录筛选");

        // The region request comes last because its callback builds the province picker from
        // mProvinceList, while the listeners rely on pvTime, which initTimePicker creates next.
        init();
        initListener();
        initTimePicker();
        mPresenter = new RecordFilterPresenter(this);
        mPresenter.getReginList();
    }

    /**
     * 初始化
     */
    private void init() {
        // Reads the same "filter" key that obtainFilterMsg writes, so a filter returned earlier
        // can be passed back in to reopen the screen with its values.
        mFilterEntity = (RecordFilterEntity)getIntent().getSerializableExtra("filter");
        if(mFilterEntity == null)
            return;

        // Each value overwrites its view only when it is non-empty; null or "" leaves the layout's
        // own text in place.
        if(!TextUtils.isEmpty(mFilterEntity.getName())) {
            et_search_name.setText(mFilterEntity.getName());
        }

        if(!TextUtils.isEmpty(mFilterEntity.getTime())) {
            tv_search_time.setText(mFilterEntity.getTime());
        }

        if(!TextUtils.isEmpty(mFilterEntity.getProvince())) {
            tv_search_province.setText(mFilterEntity.getProvince());
        }
        if(!TextUtils.isEmpty(mFilterEntity.getCountry())) {
            tv_search_country.setText(mFilterEntity.getCountry());
        }
        if(!TextUtils.isEmpty(mFilterEntity.getAddress())) {
            et_search_address.setText(mFilterEntity.getAddress());
        }
    }

    /**
     * 重新刷新 区县 数据
     * @param countryList
     */
    private void initCountryDialog(List<CityEntity> countryList) {
        // A null or empty list goes to the else branch below.
        if(countryList != null && countryList.size() > 0) {
            // Preselects the first county in the text, e.g. a list [A, B] shows A before the
            // picker is opened, so the query carries a county even if the picker is never used.
            CityEntity entity = countryList.get(0);
            tv_search_country.setText(entity.getName());

            // 创建三级弹窗
            mCountryPicker = new com.bigkoo.pickerview.b.a_2(this, new e() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is a position in countryList, the only list handed to this picker;
                    // options2 and options3 are not used.
                    CityEntity entity = countryList.get(options1);
                    tv_search_country.setText(entity.getName());
                }
            }).a("市选择")
                    .g(20)	//字体大小
                    .h(Color.DKGRAY)	//标题的文字颜色
                    .j(0)	//标题的Gravity
                    .d(Color.WHITE)
                    .e(Color.WHITE)
                    .f(Color.DKGRAY)	//分割线颜色
                    .b(Color.DKGRAY)
                    .a(Color.GREEN)		//确定和取消的字体颜色
                    .i(Color.GRAY)		//标题栏颜色
                    .c(0x88000000)		//滚轮以外背景色
                    .a(false, false, false)	//三级联动同时有多个的时候添加
                    .a(true)
                    .a();

            // 创建弹窗
            Dialog dialog = mCountryPicker.k();
            // When k() returns no Dialog, the layout and window changes are skipped and the picker
            // keeps its default placement.
            if(dialog != null){
                // Full width, content height, bottom gravity and zero side margins, so the picker
                // content spans the foot of the screen.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.FILL_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;

                mCountryPicker.j().setLayoutParams(layoutParams);

                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }

            //三级联动效果
            mCountryPicker.a(countryList);
        } else {
            // Clears any county left from the previous province, so the query never pairs a
            // province with a county from another one.
            tv_search_country.setText("");
            mCountryPicker = null;
        }
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        //时间选择
        rl_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // No null check here; this depends on initTimePicker having run in initializeData.
                pvTime.d();
            }
        });

        //省选择
        rl_province.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mProvincePicker != null)
                    mProvincePicker.d();
            }
        });

        rl_country.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mCountryPicker != null)
                    mCountryPicker.d();
            }
        });

        //详细地址
        rl_address.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        //记录查询
        tv_search_record.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               // Reads the views as they stand at the moment of the click, so typed name and
               // address text needs no separate save step.
               obtainFilterMsg();
            }
        });
    }

    /**
     * 初始化省弹窗数据
     */
    private void initProvinceDialog() {
        // 创建三级弹窗
        mProvincePicker = new com.bigkoo.pickerview.b.a_2(this, new e(){
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                ProvinceEntity entity = mProvinceList.get(options1);
                tv_search_province.setText(entity.getName());
                // Each province choice builds a new county picker and overwrites the county text.
                // If getCountyArray gives null or an empty list, the county text is cleared and
                // the county row stops responding.
                initCountryDialog(entity.getCountyArray());
            }
        }).a("省选择")
                .g(20)	//字体大小
                .h(Color.DKGRAY)	//标题的文字颜色
                .j(0)	//标题的Gravity
                .d(Color.WHITE)
                .e(Color.WHITE)
                .f(Color.DKGRAY)	//分割线颜色
                .b(Color.DKGRAY)
                .a(Color.GREEN)		//确定和取消的字体颜色
                .i(Color.GRAY)		//标题栏颜色
                .c(0x88000000)		//滚轮以外背景色
                .a(false, false, false)	//三级联动同时有多个的时候添加
                .a(true)
                .a();

        // 创建弹窗
        Dialog dialog = mProvincePicker.k();
        // Same bottom placement as the county picker, skipped when k() gives no Dialog.
        if(dialog != null){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;

            mProvincePicker.j().setLayoutParams(layoutParams);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }

        //三级联动效果
        mProvincePicker.a(mProvinceList);
    }

    /**
     * 初始化时间选择框
     */
    private void initTimePicker() {
        //时间选择器
        pvTime = new com.bigkoo.pickerview.b.b(this, new g() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the string from DateUtils.getDateStr is kept. obtainFilterMsg reads it back
                // as the time, so the filter carries this formatted text, not a Date.
                String result = DateUtils.getDateStr(date);
                tv_search_time.setText(result);
            }
        }).a(new boolean[]{true, true, true, false, false, false}).a(true).a();

        // 创建弹窗
        Dialog dialog = pvTime.k();
        // Same bottom placement as the two region pickers.
        if(dialog != null){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;

            pvTime.j().setLayoutParams(layoutParams);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * 获取编辑筛选信息
     */
    private void obtainFilterMsg() {
        RecordFilterEntity entity = new RecordFilterEntity();

        String name = et_search_name.getText().toString();
        String time = tv_search_time.getText().toString();
        String province = tv_search_province.getText().toString();
        String country = tv_search_country.getText().toString();
        String address = et_search_address.getText().toString();

        // Each field ends up as its view text or "", never null; e.g. a time view with empty text
        // gives setTime(""). The branches below follow the same rule.
        entity.setName(TextUtils.isEmpty(name)?"":name);

        if(!TextUtils.isEmpty(time)) {
            entity.setTime(time);
        } else {
            entity.setTime("");
        }

        if(!TextUtils.isEmpty(province)) {
            entity.setProvince(province);
        } else {
            entity.setProvince("");
        }

        if(!TextUtils.isEmpty(country)) {
            entity.setCountry(country);
        } else {
            entity.setCountry("");
        }

        if(!TextUtils.isEmpty(address)) {
            entity.setAddress(address);
        } else {
            entity.setAddress("");
        }

        Intent intent = new Intent();
        // Same "filter" key that init reads, which is where the caller finds the result.
        intent.putExtra("filter", entity);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void obtainRegionSucc(List<ProvinceEntity> list) {
        // Replaces any earlier list; the picker built next indexes this list.
        mProvinceList = list;
        initProvinceDialog();
    }
}
