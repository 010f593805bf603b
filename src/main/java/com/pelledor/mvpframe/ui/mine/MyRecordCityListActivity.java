/*
 * Lists a user's identification records grouped by province, one row per group, each row showing
 * at most three thumbnails in a GridImageView. The user id is chosen from the intent or
 * UserManager, as in the detail screen. The presenter is then asked for page one through
 * getMyRecordList, and getRecordSucc replaces the rows and toggles the empty-state text. A row's
 * "more" link appears once its group holds three or more pictures and opens
 * MyRecordCityDetailActivity for that province. Tapping a thumbnail opens a PhotoPagerDialog over
 * that row's pictures with deletion turned off.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.imagepreview.PhotoPagerDialog;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.widget.gridview.GridImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.RecordImgCityGroupEntity;
import com.pelledor.mvpframe.core.view.CityRecordView;
import com.pelledor.mvpframe.presenter.CityRecordPresenter;
import com.pelledor.mvpframe.view.decortion.GridDecoration;
import com.mirevio.reslibrary.view.gridview.GridCustomImageListener;

import java.util.ArrayList;
import java.util.List;

public class MyRecordCityListActivity extends BaseActivity implements CityRecordView {

    GridDecoration decoration;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RvBaseAdapter<RecordImgCityGroupEntity> recordAdapter;

    private int mType;//0:我的鉴定  1:他人鉴定

    private String mUserId;

    /**
     * Opens the signed-in user's grouped records; type 0 makes initializeData read the id from
     * UserManager.
     */
    public static void startReqIdentify(Context context) {
        Intent intent = new Intent(context, MyRecordCityListActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Opens another user's grouped records; type 1 makes initializeData read the userId extra set
     * here.
     */
    public static void startReqIdentify(Context context, String userId) {
        Intent intent = new Intent(context, MyRecordCityListActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record_city_list;
    }

    @Override
    protected void initializeData() {

        // A missing "type" extra defaults to 0 and is handled as the signed-in user's list.
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getIntent().getStringExtra("userId");
        }
        // Views and adapter are prepared before the presenter is created and the first request is
        // sent, so a callback cannot reach a null recordAdapter.
        init();
        initListener();
        recordPresenter = new CityRecordPresenter(this, mUserId);
        getRecordList(true);
    }

    /**
     * Reset to 1 on refresh; this class never increments it.
     */
    private int mPage = 1;
    private CityRecordPresenter recordPresenter;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    private void init() {
        getHeaderUtil().setHeaderTitle("城市");

        // Each row binds one province group: a title, a "more" link and a small picture grid
        // configured on every bind.
        recordAdapter = new RvBaseAdapter<RecordImgCityGroupEntity>(R.layout.item_record_city_lay) {

            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, RecordImgCityGroupEntity item, int position) {
                TextView tv_record_city_name = (TextView) holder.getView(R.id.tv_record_city_name);
                TextView tv_record_city_more = (TextView) holder.getView(R.id.tv_record_city_more);
                GridImageView gv_record_pic = holder.getView(R.id.gv_record_pic);

                tv_record_city_name.setText(item.getProvince());
                // The picture list is used without a null check, so every group the presenter
                // returns must carry a non-null list.
                List<IdentifyResult> piclist = item.getPiclist();
                // For example, a group with 2 pictures hides the link, while one with 3 or more
                // shows it; the grid below shows at most 3, so the link is how the rest are
                // reached.
                if (piclist.size() >= 3) {
                    tv_record_city_more.setVisibility(View.VISIBLE);
                } else {
                    tv_record_city_more.setVisibility(View.GONE);
                }
                // The grid is rebuilt on every bind with a cap of 3 images, a spaced divider and a
                // listener tied to this row's gv_record_pic.
                gv_record_pic.getGridImageBuild().
                        setMaxCount(3).
                        setGridDivider(DividerFactory.builder(MyRecordCityListActivity.this).setSpace(R.dimen.dp720_20).buildGridDivider()).
                        setImageListener(new GridCustomImageListener<IdentifyResult>(MyRecordCityListActivity.this) {
                    @Override
                    public void convert(RvBaseHolder holder, IdentifyResult result, int position, boolean isAddImg) {
                        // The base class binds the image first; this override then fills in the
                        // species fields of the same cell.
                        super.convert(holder, result, position, isAddImg);
                        TextView tv_name = holder.getView(R.id.tv_name);
                        TextView tv_name_lati = holder.getView(R.id.tv_name_lati);


                        // The description block is hidden only when both names are empty, and each
                        // text view is hidden separately when its own name is empty. For example,
                        // a Chinese name without a Latin name keeps the block and tv_name visible
                        // and hides tv_name_lati.
                        if (TextUtils.isEmpty(result.getSpecies_cn()) && TextUtils.isEmpty(result.getSpecies())) {
                            //动物、植物
                            holder.getView(R.id.ll_biology_desc).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.ll_biology_desc).setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(result.getSpecies_cn())) {
                            tv_name.setVisibility(View.GONE);
                        } else {
                            tv_name.setVisibility(View.VISIBLE);
                            tv_name.setText(result.getSpecies_cn());
                        }
                        if (TextUtils.isEmpty(result.getSpecies())) {
                            tv_name_lati.setVisibility(View.GONE);
                        } else {
                            tv_name_lati.setVisibility(View.VISIBLE);
                            tv_name_lati.setText(result.getSpecies());
                        }
                    }

                    @Override
                    public String getImgUrl(IdentifyResult bean) {
                        return bean.getMediapath();
                    }

                    @Override
                    public void clickImg(IdentifyResult data, int position) {
                        // The pager receives this row's grid data and the tapped index, so swiping
                        // stays within the row's pictures; canDelete(false) is why removeImage
                        // does nothing.
                        PhotoPagerDialog.getInstance(gv_record_pic.getDatas(), position, new PhotoPagerCallback<IdentifyResult>() {

                            @Override
                            public String getImagePath(IdentifyResult result) {
                                return result.getMediapath();
                            }

                            @Override
                            public void removeImage(int position) {

                            }
                        }).canDelete(false).show(getSupportFragmentManager());
                    }

                    // Adding images and tapping empty grid space have no action on this read-only
                    // list.
                    @Override
                    public void addImg() {

                    }

                    @Override
                    public void clickSpace() {

                    }
                }).build();

                // Captures this bind's item, so a recycled row opens the province it currently
                // displays.
                tv_record_city_more.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        MyRecordCityDetailActivity.startReqIdentify(MyRecordCityListActivity.this, item.getProvince());
                    }
                });

                // The data is handed to the grid after build() has set the cap, divider and
                // listener.
                gv_record_pic.setDatas(item.getPiclist());
            }
        };

        // Groups are stacked in a single vertical list; each row lays out its own pictures.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {

        // Both gestures are disabled, so the listener registered below never gets any work to do.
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

    /**
     * Called after each successful load but has no body, so no header decoration is ever added on
     * this screen.
     */
    private void setListHeader() {

    }

    /**
     * Unlike the detail screen, no province is sent; the presenter is asked for the user's whole
     * grouped list.
     */
    public void getRecordList(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        recordPresenter.getMyRecordList(mPage, isRefresh);
    }

    /**
     * The empty-state text is shown for a null or empty list and hidden otherwise.
     */
    private void messageIsEmpty(List datas) {
        if (datas == null || datas.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Failures leave the current rows and empty-state text as they are.
     */
    @Override
    public void resultFail(String message) {

    }

    @Override
    public void getRecordSucc(List<RecordImgCityGroupEntity> identifyResultList, boolean isRefresh) {

        List<RecordImgCityGroupEntity> list = new ArrayList<>();
        // The rows are replaced whatever isRefresh says, and the empty check then reads back what
        // the adapter holds.
        recordAdapter.setDatas(identifyResultList);
        setListHeader();
        messageIsEmpty(recordAdapter.getDatas());
    }


    /**
     * Left empty because this screen only requests grouped records through getMyRecordList.
     */
    @Override
    public void getRecordCitySucc(ArrayList<IdentifyResult> datas, boolean isRefresh) {

    }

    @Override
    public void delRecordSucc(int position) {

    }
}
