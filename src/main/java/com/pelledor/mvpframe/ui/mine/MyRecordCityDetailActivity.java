/*
 * Shows one province's identification records as a three-column picture grid, for either the
 * signed-in user or another user whose id is passed in. The two startReqIdentify overloads write
 * the extras, and initializeData reads them to choose the user id. It then builds the adapter and
 * CityRecordPresenter and requests page one. The presenter answers through getRecordCitySucc,
 * which fills the grid and toggles the empty-state text. Tapping a cell opens that record in
 * AppraisalActivity, and refresh and load-more gestures are switched off.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.RecordImgCityGroupEntity;
import com.pelledor.mvpframe.core.view.CityRecordView;
import com.pelledor.mvpframe.presenter.CityRecordPresenter;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.pelledor.mvpframe.view.decortion.GridDecoration;
import com.pelledor.mvpframe.view.decortion.NormalDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyRecordCityDetailActivity extends BaseActivity implements CityRecordView {

    /**
     * Kept so setListHeader can remove the previous header decoration before adding a new one;
     * without the removal, headers would be drawn once per call.
     */
    GridDecoration decoration;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RvBaseAdapter<IdentifyResult> recordAdapter;

    private int mType;//0:我的鉴定  1:他人鉴定

    private String mUserId;

    /**
     * Launches the view of the caller's own records: type 0 tells initializeData to take the user
     * id from UserManager instead of the intent.
     */
    public static void startReqIdentify(Context context, String province) {
        Intent intent = new Intent(context, MyRecordCityDetailActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("provinceName", province);
        context.startActivity(intent);
    }

    /**
     * Launches the view of another user's records: type 1 makes initializeData read the userId
     * extra written here.
     */
    public static void startReqIdentify(Context context, String province, String userId) {
        Intent intent = new Intent(context, MyRecordCityDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("provinceName", province);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record_city;
    }

    @Override
    protected void initializeData() {

        // A missing "type" extra defaults to 0, so such an intent is treated as the signed-in
        // user's records.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            // The result of getUserInfo() is dereferenced directly, so type 0 depends on
            // UserManager already holding user info.
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getIntent().getStringExtra("userId");
        }
        // Passed unchanged to every presenter request as the province filter; it is null if the
        // extra was not set.
        mProvinceName = getIntent().getStringExtra("provinceName");
        // The adapter and refresh layout are set up before the presenter exists, so the first
        // getRecordCitySucc callback always finds recordAdapter ready.
        init();
        initListener();
        recordPresenter = new CityRecordPresenter(this, mUserId);
        getRecordList(true);
    }

    private String mProvinceName;
    /**
     * Starts at 1 and is reset to 1 by getRecordList(true); nothing in this class advances it.
     */
    private int mPage = 1;
    private CityRecordPresenter recordPresenter;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    private void init() {
        getHeaderUtil().setHeaderTitle("城市");

        // Binds each IdentifyResult into a grid cell showing its picture and either its identified
        // name or a fixed "not identified" label.
        recordAdapter = new RvBaseAdapter<IdentifyResult>(R.layout.item_record_city_img_view) {

            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, IdentifyResult item, int position) {
                GlideImageLoadUtils.loadImage((ImageView) holder.getView(R.id.iv_photo), item.getMediapath());
                if (item.isHaveIndentify()) {
                    holder.setText(R.id.tv_name,item.getIdentfyName());
                } else {
                    holder.setText(R.id.tv_name,"未鉴别");
                }

                // The listener is set again on every bind, so a recycled cell opens the record it
                // currently shows, not the one it first showed.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        AppraisalActivity.startAppraisalDetail(MyRecordCityDetailActivity.this, item);
                    }
                });
            }
        };

        // Three spans per row; setListHeader passes the same column count of 3 to GridDecoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        // Both gestures are disabled, which is why the listener's callbacks below are left empty.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {// 刷新
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {// 加载更多
            }
        });
    }

    private void setListHeader() {
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }

        // The header callbacks index into this list by adapter position, so they only work while
        // the adapter still holds this list with at least that many items.
        List<IdentifyResult> datas = recordAdapter.getDatas();

        // The item count is fixed when the decoration is built, so it must be rebuilt whenever the
        // data changes size.
        decoration = new GridDecoration(datas.size(), 3) {

            @Override
            public String getHeaderName(int position) {
                // A null or empty city name becomes the placeholder label for the header name; the
                // inflated header view below uses the raw name instead.
                String cityName = datas.get(position).getCityName();
                if (TextUtils.isEmpty(cityName)) {
                    cityName = "无地理位置图片";
                }
                return cityName;
            }
        };
        decoration.setOnHeaderClickListener(new NormalDecoration.OnHeaderClickListener() {
            @Override
            public void headerClick(int position) {

            }
        });
        decoration.setOnDecorationHeadDraw(new NormalDecoration.OnDecorationHeadDraw() {
            @Override
            public View getHeaderView(int position) {
                View headerView = LayoutInflater.from(MyRecordCityDetailActivity.this).inflate(R.layout.item_city_record_header, null);
                TextView tv_city_name = headerView.findViewById(R.id.tv_city_name);
                tv_city_name.setText(datas.get(position).getCityName());
                return headerView;
            }
        });
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * A refresh resets to page 1; with false, the current mPage is sent again unchanged.
     */
    public void getRecordList(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        recordPresenter.getCityRecordImgList(mPage, mProvinceName, isRefresh);
    }

    /**
     * Shows the empty-state text when the list is null or has no items, and hides it otherwise.
     */
    private void messageIsEmpty(List datas) {
        if (datas == null || datas.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Failures leave the screen as it is.
     */
    @Override
    public void resultFail(String message) {

    }

    /**
     * Left empty, since this screen asks the presenter only for province records, which arrive in
     * getRecordCitySucc.
     */
    @Override
    public void getRecordSucc(List<RecordImgCityGroupEntity> identifyResultList, boolean isRefresh) {

    }

    @Override
    public void getRecordCitySucc(ArrayList<IdentifyResult> datas, boolean isRefresh) {

        // The whole list is replaced whatever isRefresh says; the empty check then reads back what
        // the adapter now holds.
        recordAdapter.setDatas(datas);
        messageIsEmpty(recordAdapter.getDatas());
    }


    @Override
    public void delRecordSucc(int position) {

    }
}
