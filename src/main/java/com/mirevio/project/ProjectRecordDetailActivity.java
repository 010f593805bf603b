/*
 * Shows one project record in a single list: the record's detail header, the identification
 * results under it, and an option row at the end that starts a new identification. The record
 * arrives as an intent extra, and its id keys every presenter request. The detail loads first.
 * recordDetailSuc then asks for the first page of identification results, and each refreshed page
 * rebuilds the whole list in the order header, results, option row. Load-more pages go in just
 * before the option row. Choosing a species in the picker sends an identification, and a
 * successful one reloads the results.
 */
package com.mirevio.project;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.RefreshHelper;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.ItemView;
import com.galsalix.common.widget.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.project.entity.ProjecRecordEntity;
import com.mirevio.project.entity.ProjecRecordImgEntity;
import com.mirevio.project.entity.ProjectIdentifyResultEntity;
import com.mirevio.project.entity.ProjectRecordDetailOptionEntity;
import com.mirevio.project.presenter.ProjectRecordDetailPresenter;
import com.mirevio.project.view.ProjectRecordDetailView;
import com.mirevio.reslibrary.biology.BiologyNameActivity;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;
import com.mirevio.reslibrary.entity.BiologyEntity;

import java.util.ArrayList;

public class ProjectRecordDetailActivity extends BaseActivity implements ProjectRecordDetailView {

    /**
     * Request code for the species picker; onActivityResult handles only results that carry this
     * same value.
     */
    private static final int SELECT_BIOLGY_NAME = 1;

    SmartRefreshLayout mRefreshLayout;
    RecyclerView rv_detail;

    private RvManyLayoutAdapter mDetailAdapter;

    /**
     * Set from the intent before any presenter call, and every request and praise uses its id, so
     * it must be present when the screen starts.
     */
    private ProjecRecordEntity projecRecord;
    /**
     * Kept so that a refreshed identification list can put the header back at index 0 after the
     * adapter data is cleared.
     */
    private ProjecRecordDetailEntity mProjecRecordDetail;
    /**
     * Built in initializeData after init has bound mRefreshLayout; each page result from the
     * presenter is passed to it.
     */
    private RefreshHelper mRefreshHelper;
    /**
     * Receives this activity as its view, and its results come back through recordDetailSuc,
     * recordIdentifyListSuc and identifySuc.
     */
    private ProjectRecordDetailPresenter mAppraisalPresenter;

    /**
     * The species last returned by the picker; its names are sent with the identification request.
     */
    private BiologyEntity mBiology;

    /**
     * Puts the record under the "record" key, which is the same key initializeData reads back.
     */
    public static void showDetail(Context context, ProjecRecordEntity proRecord){
        Intent intent = new Intent(context, ProjectRecordDetailActivity.class);
        intent.putExtra("record", proRecord);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_record_detail;
    }

    @Override
    protected void initializeData() {
        projecRecord = (ProjecRecordEntity)getIntent().getSerializableExtra("record");
        getHeaderUtil().setHeaderTitle("详情");
        // The order matters: init binds the views and the adapter, and initAdapter configures the
        // refresh layout. The presenter exists before getRecordDetail uses it. Click and load-more
        // callbacks also use the presenter, but they only run later on user action.
        init();
        initAdapter();
        mRefreshHelper = new RefreshHelper(mRefreshLayout);
        mAppraisalPresenter = new ProjectRecordDetailPresenter(this);
        getRecordDetail();
    }

    private void init(){
        mRefreshLayout = findViewById(R.id.load_more_list_view_ptr_frame);
        rv_detail = findViewById(R.id.rv_detail);
        rv_detail.setFocusableInTouchMode(false);
        rv_detail.setFocusable(false);
        rv_detail.setLayoutManager(new LinearLayoutManager(this));
        // A single adapter holds a mixed list and picks the row layout from each item's class:
        // detail entity for the header, identification entity for result rows, option entity for
        // the trailing row.
        mDetailAdapter = new RvManyLayoutAdapter<Object>() {

            @Override
            public int getViewResId(Object obj) {
                if (obj instanceof ProjecRecordDetailEntity){
                    return R.layout.item_project_record_detail_header;
                }else if (obj instanceof ProjectIdentifyResultEntity){
                    return R.layout.item_project_indentify_result;
                }else if(obj instanceof ProjectRecordDetailOptionEntity){
                    return R.layout.item_project_record_detail_option;
                }else {
                    // Any other item type maps to 0, which none of the branches in convert match,
                    // so such a row is left unbound.
                    return 0;
                }
            }

            @Override
            public void convert(RvBaseHolder holder, Object obj, int resId, int position) {
                // Every row first gets a click listener that does nothing, and result rows replace
                // it further down with their own.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                    }
                });
                // 头部
                if (resId == R.layout.item_project_record_detail_header){
                    ProjecRecordDetailEntity recordDetail = (ProjecRecordDetailEntity)obj;
                    TextView tv_user_name = holder.getView(R.id.tv_user_name);//用户名称
                    TextView tv_describe  = holder.getView(R.id.tv_describe);//记录描述
                    ItemView itv_environment = holder.getView(R.id.itv_environment);//环境因子
                    ItemView itv_stage = holder.getView(R.id.itv_stage);//物候/生长期
                    TextView tv_behavior = holder.getView(R.id.tv_behavior);//行为
                    TextView tv_location = holder.getView(R.id.tv_location);//地点
                    CircleImageView iv_head = holder.getView(R.id.iv_head);// 头像
                    TextView tv_biology_name = holder.getView(R.id.tv_biology_name);//记录生物品名称
                    TextView tv_record_time = holder.getView(R.id.tv_record_time);//记录时间
                    TextView tv_biology_num = holder.getView(R.id.tv_biology_num);//记录生物编号
                    ItemView itv_biology_isidentity = holder.getView(R.id.itv_biology_isidentity);//物种识别
                    ItemView itv_biology_isbreed = holder.getView(R.id.itv_biology_isbreed);//饲养栽培
                    View ll_environment_stage_desc = holder.getView(R.id.ll_environment_stage_desc);//环境因子/物候
                    View ll_behavior_desc = holder.getView(R.id.ll_behavior_desc);//行为描述
                    BannerView bv_project_img_banner = holder.getView(R.id.bv_project_img_banner);//图片列表展示
                    // The banner is hidden when the media list is null or empty. Otherwise each
                    // page draws one image, and tapping a page opens the preview dialog over the
                    // whole media list.
                    if (recordDetail.getRecordmedia() == null || recordDetail.getRecordmedia().size() <= 0 ){
                        bv_project_img_banner.setVisibility(View.GONE);
                    }else {
                        bv_project_img_banner.setVisibility(View.VISIBLE);
                        bv_project_img_banner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<ProjecRecordImgEntity>() {
                            @Override
                            public void drawView(View itemView, ProjecRecordImgEntity path) {
                                ImageView iv_banner_img = itemView.findViewById(R.id.iv_banner_img);
                                GlideImageLoadUtils.loadImage(iv_banner_img,path.getPic());
                                iv_banner_img.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        // The dialog receives the full media list instead of only
                                        // the tapped image, and getImagePath tells it that each
                                        // entity's URL is in getPic.
                                        DialogUtils.getInstance(ProjectRecordDetailActivity.this).showImgDialog(recordDetail.getRecordmedia(), new PhotoPagerCallback<ProjecRecordImgEntity>() {
                                            @Override
                                            public void removeImage(int position) {

                                            }

                                            @Override
                                            public String getImagePath(ProjecRecordImgEntity media) {
                                                return media.getPic();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void selectView(View path, ProjecRecordImgEntity object, int pos) {
                                LogUtil.e("加载单个位置"+pos);
                            }
                        });
                        // The data is set after the draw callback is installed, so the callback is
                        // ready when the banner draws its first pages.
                        bv_project_img_banner.setImgUrlData(recordDetail.getRecordmedia());

                    }
                    // The header reads every field from getRecordData(), so the loaded detail must
                    // contain that object.
                    tv_user_name.setText(recordDetail.getRecordData().getNickname());
                    tv_biology_num.setText(recordDetail.getRecordData().getSpeciesnum());
                    String tagname = recordDetail.getRecordData().getTagname();
                    String phenologyName = recordDetail.getRecordData().getPhenologyName();
                    // The environment/phenology block is hidden only when both values are empty.
                    // If only one is set, the other row still shows, with a null phenology name
                    // shown as an empty string after its label.
                    if (TextUtils.isEmpty(tagname) && TextUtils.isEmpty(phenologyName)){
                        ll_environment_stage_desc.setVisibility(View.GONE);
                    }else {
                        itv_environment.setItemValue(tagname);
                        itv_stage.setItemValue("物候/生长期："+(phenologyName == null ? "" : phenologyName));
                    }
                    String behavior = recordDetail.getRecordData().getBehavior();
                    // The behaviour block is hidden when the text is empty or null.
                    if (TextUtils.isEmpty(behavior)){
                        ll_behavior_desc.setVisibility(View.GONE);
                    }else {
                        tv_behavior.setText(behavior);
                    }
                    tv_biology_name.setText(recordDetail.getRecordData().getSpeciescn());
                    tv_record_time.setText(recordDetail.getRecordData().getRdate());
                    tv_describe.setText(recordDetail.getRecordData().getComments());
                    itv_biology_isidentity.setItemValue(recordDetail.getRecordData().getIsidentity());
                    // The breed value is joined to its label by string concatenation, so a null
                    // value is shown as the text "null".
                    itv_biology_isbreed.setItemValue("饲养/栽培"+recordDetail.getRecordData().getIsbreed());

                    String profile_picture = recordDetail.getRecordData().getProfile_picture();
                    // The avatar and location are set only when non-empty; otherwise the views
                    // keep whatever they already show.
                    if (!TextUtils.isEmpty(profile_picture)){
                        GlideImageLoadUtils.loadAvatar(iv_head,profile_picture);
                    }
                    if (!TextUtils.isEmpty(recordDetail.getRecordData().getLocality())){
                        tv_location.setText(recordDetail.getRecordData().getLocality());
                    }
                }else if(resId == R.layout.item_project_indentify_result){// 鉴定结果列表item
                    ProjectIdentifyResultEntity identifyDetailResult = (ProjectIdentifyResultEntity)obj;

                    View v_line = holder.getView(R.id.v_line);
                    TextView tv_name = holder.getView(R.id.tv_name);//鉴定中文名称
                    ImageView iv_expert = holder.getView(R.id.iv_expert);//鉴定专家标识
                    TextView tv_name_en = holder.getView(R.id.tv_name_en);//鉴定英文名称
                    ImageView iv_like = holder.getView(R.id.iv_like);//点赞状态
                    TextView tv_likenum = holder.getView(R.id.tv_likenum);//点赞数量
                    TextView tv_describe = holder.getView(R.id.tv_describe);//鉴定描述
                    ImageView iv_logo = holder.getView(R.id.iv_logo);//标识图
                    ImageView iv_appraisal_comfirm = holder.getView(R.id.iv_appraisal_comfirm);//确认状态
                    LinearLayout ll_praise = holder.getView(R.id.ll_praise);//点赞
                    // After a refresh the header sits at index 0, so position 1 is the first
                    // result. Its divider is hidden and every later result shows one.
                    if (position == 1){
                        v_line.setVisibility(View.GONE);
                    }else {
                        v_line.setVisibility(View.VISIBLE);
                    }
                    // A user role equal to "2" shows the expert badge; any other value, including
                    // null, hides it.
                    if ("2".equals(identifyDetailResult.getUserrole())){
                        iv_expert.setVisibility(View.VISIBLE);
                    }else {
                        iv_expert.setVisibility(View.GONE);
                    }
                    GlideImageLoadUtils.loadImage(iv_logo,identifyDetailResult.getPic());
                    tv_name.setText(identifyDetailResult.getSpecies_cn());
                    tv_name_en.setText(identifyDetailResult.getSpecies());
                    // The count is turned into a String so that setText takes text, because an int
                    // argument would be read as a resource id.
                    tv_likenum.setText(identifyDetailResult.getCount() + "");
                    tv_describe.setText(identifyDetailResult.getDesc());
                    ll_praise.setOnClickListener(new View.OnClickListener() {//点赞/取消点赞
                        @Override
                        public void onClick(View v) {
                            // 此条记录未选中
                            if (!"1".equals(identifyDetailResult.getIsSelect())){
                                mAppraisalPresenter.sendPraise(projecRecord.getId(),identifyDetailResult,mDetailAdapter,position);
                            }else {
                                mAppraisalPresenter.canclePraise(projecRecord.getId(),identifyDetailResult,mDetailAdapter,position);
                            }
                        }
                    });
                    // The same flag decides both the like icon and the confirmation mark, so the
                    // two always agree.
                    if ("1".equals(identifyDetailResult.getIsSelect())){// 此条记录已选中
                        iv_like.setImageResource(R.mipmap.ico_like);
                        iv_appraisal_comfirm.setVisibility(View.VISIBLE);
                    }else {
                        iv_like.setImageResource(R.mipmap.ico_unlike);
                        iv_appraisal_comfirm.setVisibility(View.GONE);
                    }
                    holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            AutoIndentifyEntity identifyResult = new AutoIndentifyEntity();
                            identifyResult.setSpeciesCn(identifyDetailResult.getSpecies_cn());
                            identifyResult.setSpecies(identifyDetailResult.getSpecies());
                        }
                    });

                } else if (resId == R.layout.item_project_record_detail_option){// 补充鉴定信息选项
                    ((TextView) holder.getView(R.id.tv_indentify)).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            BiologyNameActivity.getSearchBiology(ProjectRecordDetailActivity.this,SELECT_BIOLGY_NAME);
                        }
                    });
                }
            }
        };
        rv_detail.setAdapter(mDetailAdapter);
    }

    private void initAdapter(){
        // Pull-to-refresh is turned off, so only load-more is active; it asks for the next page
        // with isRefresh false.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mAppraisalPresenter.getIdentifyList(projecRecord.getId(),false);
            }
        });
    }

    private void getRecordDetail(){
        mAppraisalPresenter.getProjectRecordDetail(projecRecord.getId());
    }

    private void getIdentifyList(boolean isRefresh){
        mAppraisalPresenter.getIdentifyList(projecRecord.getId(),isRefresh);
    }

    @Override
    public void onActivityResult(int requestCode ,int resultCode ,Intent data){
        // Only an OK result from the species picker is handled here; it needs a non-null intent
        // carrying a "Biology" extra. The chosen accepted name and Chinese name are sent with the
        // record id, and every other result goes to the superclass.
        if (requestCode == SELECT_BIOLGY_NAME && resultCode == RESULT_OK){
            mBiology = (BiologyEntity)data.getSerializableExtra("Biology");
            mAppraisalPresenter.identifyRecord(projecRecord.getId(),mBiology.getAcceptName(),mBiology.getChineseName());
        }else {
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void recordDetailSuc(ProjecRecordDetailEntity mProjecRecordDetail) {
        this.mProjecRecordDetail = mProjecRecordDetail;
        // After the header is added, a refreshed identification list is requested. That refresh
        // rebuilds the list and adds the header again from mProjecRecordDetail.
        mDetailAdapter.addData(mProjecRecordDetail);
        getIdentifyList(true);
    }

    @Override
    public void recordIdentifyListSuc(ArrayList<ProjectIdentifyResultEntity> list, boolean isRefresh) {
        // The helper gets the page result before the adapter data changes.
        mRefreshHelper.completeRefreshLoad(list);
        if (isRefresh){
            // A refresh rebuilds the list from nothing. For example, 3 results give 5 items:
            // header at 0, results at 1 to 3, option row at 4.
            mDetailAdapter.getDatas().clear();
            mDetailAdapter.addData(mProjecRecordDetail);
            mDetailAdapter.getDatas().addAll(list);

            mDetailAdapter.addData(new ProjectRecordDetailOptionEntity());
        }else {
            // Load-more inserts at size minus 1, which is just before the option row. For example,
            // with 5 items a new page starts at index 4 and the option row moves to the end. This
            // needs an earlier refresh to have added the option row.
            int adapterIndex = mDetailAdapter.getDatas().size();
            mDetailAdapter.addDatas(adapterIndex - 1,list);
        }
    }

    @Override
    public void identifySuc() {
        Toasts.showToastLong(this,"鉴定成功");
        // A successful identification reloads only the first page of results, and the header
        // already in the list is kept.
        mAppraisalPresenter.getIdentifyList(projecRecord.getId(),true);
    }
}
