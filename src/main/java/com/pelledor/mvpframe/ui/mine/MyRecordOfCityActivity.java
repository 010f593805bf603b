/*
 * Shows a user's recorded photos in a three-column grid, grouped under a city header, and opens
 * the appraisal detail when a photo is tapped. The launch intent picks the user: the logged-in
 * user or a user id passed by the caller. CityRecordPresenter loads the records and calls back
 * into getRecordSucc, which flattens the groups into one adapter list. setListHeader then rebuilds
 * the header decoration from that list. delRecordSucc removes one item, rebuilds the decoration
 * the same way, and updates the empty message.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.galsalix.common.base.BaseActivity;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.RecordImgCityGroupEntity;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.CityRecordView;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.pelledor.mvpframe.presenter.CityRecordPresenter;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.dialog.DialogUtils;
import com.pelledor.mvpframe.util.dialog.listener.DialogOnlyComfirmListener;
import com.pelledor.mvpframe.view.decortion.GridDecoration;
import com.pelledor.mvpframe.view.decortion.NormalDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyRecordOfCityActivity extends BaseActivity implements CityRecordView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Only ever set to 1 here, on a refresh; getRecordList passes it to the presenter as the page
     * to load.
     */
    private int mPage = 1;
    /**
     * 0 means the logged-in user's records and 1 means the records of the userId extra; a missing
     * extra reads as 0.
     */
    private int mType;
    private String mUserId;
    private CityRecordPresenter recordPresenter;

    RvBaseAdapter<IdentifyResult> recordAdapter;

    /**
     * Opens the screen for the logged-in user, so no user id is passed.
     */
    public static void startReqIdentify(Context context) {
        Intent intent = new Intent(context, MyRecordOfCityActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for another user; initializeData reads userId only because type is 1.
     */
    public static void startReqIdentify(Context context, String userId) {
        Intent intent = new Intent(context, MyRecordOfCityActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            // Assumes a user is logged in; getLoginResult() is dereferenced directly.
            mUserId = UserManager.getInstance().getLoginResult().getId();
        } else {
            mUserId = getIntent().getStringExtra("userId");
        }

        init();
        initListener();

        // init() must run before the first request, because getRecordSucc writes into
        // recordAdapter and the RecyclerView it creates.
        recordPresenter = new CityRecordPresenter(this, mUserId);
        getRecordList(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record_city;
    }

    private void init() {

        getHeaderUtil().setHeaderTitle("城市");

        // Called for each bound cell: it loads the photo, sets the name label, and attaches a
        // click listener that opens AppraisalActivity with this item.
        recordAdapter = new RvBaseAdapter<IdentifyResult>(R.layout.item_record_city_img_view) {
            @Override
            public void convert(RvBaseAdapter adapterg, RvBaseHolder holder, IdentifyResult item, int position) {
                GlideImageLoadUtils.loadImage((ImageView) holder.getView(R.id.iv_photo), item.getMediapath());

                // Items not yet identified show a fixed placeholder label instead of an identify
                // name.
                if (item.isHaveIndentify()){
                    holder.setText(R.id.tv_name, item.getIdentfyName());
                }else{
                    holder.setText(R.id.tv_name, "未鉴定");
                }

                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        AppraisalActivity.startAppraisalDetail(MyRecordOfCityActivity.this, item);
                    }
                });
            }
        };

        // The span count of 3 must match the 3 passed to GridDecoration in setListHeader, or
        // headers and cells would not line up.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        // Refresh and load-more are both off, so the list changes only through getRecordSucc and
        // delRecordSucc.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
    }

    GridDecoration decoration;

    /**
     * Rebuilds the header decoration for the adapter's current list. Call it after every change to
     * the data, because the decoration takes the item count when it is built.
     */
    private void setListHeader() {

        // RecyclerView draws every decoration it holds, so the old one must go before the new one
        // is added, or headers would be drawn twice.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }

        // The decoration reads this same list object when it asks for header names, so its size
        // must match what the adapter holds.
        final List<IdentifyResult> datas = recordAdapter.getDatas();
        decoration = new GridDecoration(datas.size(), 3){
            @Override
            public String getHeaderName(int pos) {

                String cityName = datas.get(pos).getCityName();

                // Items with an empty cityName fall under a fixed label for photos without a
                // location.
                if (TextUtils.isEmpty(cityName)) {
                    return "无地理位置图片";
                } else {
                    return datas.get(pos).getCityName();
                }

            }
        };
        decoration.setOnHeaderClickListener(new NormalDecoration.OnHeaderClickListener() {
            @Override
            public void headerClick(int pos) {

            }
        });

        decoration.setOnDecorationHeadDraw(new NormalDecoration.OnDecorationHeadDraw() {
            @Override
            public View getHeaderView(int pos) {
                // Each header view is inflated fresh and filled with the same name getHeaderName
                // returns for that position.
                View view = LayoutInflater.from(MyRecordOfCityActivity.this)
                        .inflate(R.layout.item_city_record_header, null);
                TextView cityName = view.findViewById(R.id.tv_city_name);
                cityName.setText(decoration.getHeaderName(pos));
                return view;
            }
        });
        recyclerView.addItemDecoration(decoration);

    }

    /**
     * A refresh resets to page 1 before asking the presenter; isRefresh is passed through to
     * getRecordSucc.
     */
    public void getRecordList(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }

        recordPresenter.getMyRecordList(mPage, isRefresh);
    }

    /**
     * Shows tv_message for a null or empty list and hides it otherwise.
     */
    private void messageIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRecordSucc(List<RecordImgCityGroupEntity> districtResults, boolean isRefresh) {

        // Flattens the groups in order. For example, groups of 2 and 1 photos give 3 adapter
        // items, each tagged with its group's province. districtResults and every getPiclist()
        // must be non-null, because both loops dereference them.
        List<IdentifyResult> cityRecordGroups = new ArrayList<>();

        for (RecordImgCityGroupEntity imgCityGroupEntity : districtResults) {

            for (IdentifyResult piclist : imgCityGroupEntity.getPiclist()) {
                // The province is stored in cityName because the header decoration groups by
                // getCityName().
                piclist.setCityName(imgCityGroupEntity.getProvince());
            }

            cityRecordGroups.addAll(imgCityGroupEntity.getPiclist());
        }

        // The whole list is replaced whatever isRefresh is, so each result holds the full record
        // set.
        recordAdapter.setDatas(cityRecordGroups);
        setListHeader();

        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void resultFail(String msg) {

    }

    @Override
    public void getRecordCitySucc(ArrayList<IdentifyResult> datas, boolean isRefresh) {

    }

    @Override
    public void delRecordSucc(final int position) {
        DialogUtils.getInstance(this).setContent("删除成功").showAutoDismissDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {

                // Other screens are told to refresh before the local list changes.
                EventBus.getDefault().post(new AppraiseRefreshEvent());
                EventBus.getDefault().post(new RecordRefreshEvent());

                // Removal comes first so setListHeader rebuilds with the reduced count. For
                // example, 3 items become 2.
                recordAdapter.removeData(position);
                setListHeader();
                messageIsEmpty(recordAdapter.getDatas());
            }
        });
    }
}
