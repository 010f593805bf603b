/*
 * Shows one identification record as a single mixed-type list: a header with photo, uploader,
 * upload time and place, then a tab row, then either suggested species (with like counts) or user
 * comments. The activity starts from a full IdentifyResult or a bare id and asks
 * AppraisalDetailPresenter for the record. getIdentifyInfoSuc stores it, sets the title bar and
 * then refreshes the identification list, so the list rows always wait for the record. The shared
 * mIdentifyTab decides which list load-more pages and which result callbacks patch rows. Species
 * picks, comments, likes and deletions go out through the presenter, and its callbacks edit the
 * adapter's rows in place.
 */
package com.pelledor.mvpframe.ui.appraisal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.customview.DialogAttachListener;
import com.galsalix.common.dialog.customview.DialogCustomeListener;
import com.galsalix.common.dialog.customview.ViewHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.KeyboardUtil;
import com.galsalix.common.util.RefreshHelper;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.CommonPopupWindow;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyCommentEntity;
import com.pelledor.mvpframe.bean.IdentifyCommentHeaderEntity;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.NoCommentEntity;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.core.view.AppraisalDetailView;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.core.view.ReportView;
import com.pelledor.mvpframe.presenter.AppraisalDetailPresenter;
import com.pelledor.mvpframe.presenter.ReportPresenter;
import com.pelledor.mvpframe.ui.find.BaikeActivity;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.reslibrary.biology.BiologyNameActivity;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.IdentifyDetailResult;
import com.mirevio.reslibrary.entity.IdentifyTabEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppraisalActivity extends BaseActivity implements NetView, AppraisalDetailView, ReportView {

    /**
     * Request code for the species picker; onActivityResult acts only on a result carrying this
     * code.
     */
    private static final int SELECT_BIOLGY_NAME = 1;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;
    @BindView(R.id.tv_indentify)
    TextView tv_indentify;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_go_comment)
    TextView tv_go_comment;
    private RvManyLayoutAdapter mDetailAdapter;
    private RefreshHelper mRefreshHelper;
    /**
     * The one tab-row object in the list: type 0 selects identifications, 1 selects comments. It
     * is re-added on every refresh, so the chosen tab survives reloads, and load-more reads its
     * type to pick which list to page.
     */
    private IdentifyTabEntity mIdentifyTab = new IdentifyTabEntity();
    private AppraisalDetailPresenter mAppraisalPresenter;
    /**
     * Holds the "identifyId" extra, replaced by the record's own id when a full IdentifyResult was
     * passed in.
     */
    private String mIdentifyId;
    private BiologyEntity mBiology;
    private ReportPresenter mPresenter;
    /**
     * Helper text from identifyDesc; it is added as the last row when the identification list is
     * refreshed, and later pages are inserted before it.
     */
    private String mDesc;
    /**
     * Record shown in the header row; it stays null when the activity is started by id, until
     * getIdentifyInfoSuc sets it.
     */
    private IdentifyResult identifyResult;
    /**
     * Overflow menu popup; a new one is built on every tap of the title bar's right image.
     */
    private CommonPopupWindow chooseMerchantNumber;

    /**
     * With the full record passed in, the header row can bind at once and the id is taken from the
     * record.
     */
    public static void startAppraisalDetail(Context context, IdentifyResult bean) {
        Intent intent = new Intent(context, AppraisalActivity.class);
        intent.putExtra("identifyResult", bean);
        context.startActivity(intent);
    }

    /**
     * Starting by id alone leaves the header empty until the presenter returns the record and the
     * identification refresh rebuilds the rows.
     */
    public static void startAppraisalDetail(Context context, String identifyId) {
        Intent intent = new Intent(context, AppraisalActivity.class);
        intent.putExtra("identifyId", identifyId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_appraisal;
    }

    @Override
    protected void initializeData() {
        KeyboardUtil.hideKeyboard(this);
        mIdentifyId = getIntent().getStringExtra("identifyId");
        // When both extras are present, the record's id replaces the plain id extra.
        identifyResult = (IdentifyResult) getIntent().getSerializableExtra("identifyResult");
        if (identifyResult != null) {
            mIdentifyId = identifyResult.getId();
        }
        // init must run first: it creates mDetailAdapter and wires the buttons, and the presenter
        // callbacks below write into that adapter and into mRefreshHelper.
        init();
        initAdapter();
        mRefreshHelper = new RefreshHelper(mRefreshLayout);
        mAppraisalPresenter = new AppraisalDetailPresenter(this);
        mPresenter = new ReportPresenter(this);
        // Starts the load chain: getIdentifyInfoSuc, then getAppraisalList(true), then
        // getIdentifyDetailSuc, which builds the rows.
        mAppraisalPresenter.getIdentifyInfo(mIdentifyId);
    }

    private void init() {
        tv_comment.setOnClickListener(listener);
        tv_indentify.setOnClickListener(listener);
        tv_go_comment.setOnClickListener(listener);
        rv_detail.setFocusableInTouchMode(false);
        rv_detail.setFocusable(false);
        rv_detail.setLayoutManager(new LinearLayoutManager(this));
        // The view type is the layout resource id itself: getViewResId maps each row object's
        // class to a layout, and convert receives that id as type. For example, a String row gets
        // item_appraisal_helper_desc, and any unlisted class gets item_error_data.
        mDetailAdapter = new RvManyLayoutAdapter<Object>() {
            @Override
            public int getViewResId(Object data) {
                if (data instanceof IdentifyResult) {
                    return R.layout.item_appraisal_detail_header;
                } else if (data instanceof IdentifyDetailResult) {
                    return R.layout.item_introduce;
                } else if (data instanceof String) {
                    return R.layout.item_appraisal_helper_desc;
                } else if (data instanceof IdentifyCommentHeaderEntity) {
                    return R.layout.item_appraisal_comment_header;
                } else if (data instanceof IdentifyCommentEntity) {
                    return R.layout.item_comment;
                } else if (data instanceof IdentifyTabEntity) {
                    return R.layout.item_indentify_tab;
                } else if (data instanceof NoCommentEntity) {
                    return R.layout.item_no_comment_lay;
                }
                return R.layout.item_error_data;
            }

            @Override
            public void convert(@NonNull RvBaseHolder holder, @NonNull Object data, int type, int position) {
                // Every bound row first gets a no-op click handler. Holders are recycled, so
                // without this a comment row reusing an identification row's holder would still
                // open the encyclopedia page; the identification branch then replaces it.
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                    }
                });
                if (type == R.layout.item_appraisal_detail_header) {
                    //详情页面
                    TextView tvDescribe = holder.getView(R.id.tv_describe);
                    TextView tv_location = holder.getView(R.id.tv_location);
                    CircleImageView ivHead = holder.getView(R.id.iv_head);
                    ImageView ivDetail = holder.getView(R.id.iv_detail);
                    // The header reads the activity's identifyResult field, not the row object, so
                    // it binds nothing while the record is still missing.
                    if (identifyResult != null) {
                        String mediapath = identifyResult.getMediapath();
                        if (!TextUtils.isEmpty(mediapath)) {
                            GlideImageLoadUtils.loadImage(ivDetail, mediapath);
                        }
                        String profile_picture = identifyResult.getProfile_picture();
                        ResourceUtils.setLevelAvatarBgColor(ivHead, identifyResult.getLevelIndex());
                        if (!TextUtils.isEmpty(profile_picture)) {
                            GlideImageLoadUtils.loadAvatar(ivHead, profile_picture);
                        }
                        // Builds "<photographer>上传于<date>". The date is added only when dtime is
                        // present, and it is parsed as a long of milliseconds, so a non-numeric
                        // value throws here.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(identifyResult.getPhotographer());
                        buffer.append("上传于");
                        String dtime = identifyResult.getDtime();
                        if (!TextUtils.isEmpty(dtime)) {
                            buffer.append(Utils.getDateToStringPoint(Long.parseLong(dtime)));
                        }
                        tvDescribe.setText(buffer);
                        // A stored location string wins; otherwise the coordinates are
                        // reverse-geocoded, but only when PoiUtils accepts them as valid.
                        if (!TextUtils.isEmpty(identifyResult.getLocation())) {
                            tv_location.setText(identifyResult.getLocation());
                        } else {
                            if (PoiUtils.isValidPoi(identifyResult.getLat(), identifyResult.getLng())) {
                                //去翻译经纬度
                                GeocodeSearch geocoderSearch;
                                try {
                                    // A failure to create the search object is rethrown unchecked,
                                    // so it ends the bind instead of being ignored.
                                    geocoderSearch = new GeocodeSearch(AppraisalActivity.this);
                                } catch (AMapException e) {
                                    throw new RuntimeException(e);
                                }
                                geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                    @Override
                                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                        // On any result code other than success, or a null result,
                                        // the location text keeps whatever the view already
                                        // showed.
                                        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null) {
                                            return;
                                        }
                                        tv_location.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                    }

                                    @Override
                                    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                    }
                                });
                                // Latitude and longitude are stored as strings and parsed to
                                // doubles here; they passed isValidPoi just above.
                                LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(identifyResult.getLat()), Double.parseDouble(identifyResult.getLng()));
                                // Asynchronous lookup with a search radius of 500 and AMap
                                // coordinates; the listener above fills tv_location when it
                                // returns.
                                geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP));
                            }
                        }
                    }
                } else if (type == R.layout.item_introduce) {
                    IdentifyDetailResult identifyDetailResult = (IdentifyDetailResult) data;
                    View line = holder.getView(R.id.v_line);
                    TextView tvName = holder.getView(R.id.tv_name);
                    ImageView ivExpert = holder.getView(R.id.iv_expert);
                    TextView tvNameEn = holder.getView(R.id.tv_name_en);
                    ImageView ivLike = holder.getView(R.id.iv_like);
                    TextView tvLikeNum = holder.getView(R.id.tv_likenum);
                    TextView tvDescribe = holder.getView(R.id.tv_describe);
                    ImageView ivLogo = holder.getView(R.id.iv_logo);
                    ImageView ivAppraisalConfirm = holder.getView(R.id.iv_appraisal_comfirm);
                    LinearLayout llPraise = holder.getView(R.id.ll_praise);
                    // Only the first identification row, after header and tab, hides the divider.
                    if (position == 2) {
                        line.setVisibility(View.GONE);
                    } else {
                        line.setVisibility(View.VISIBLE);
                    }
                    // A userrole of "2" shows the expert badge; any other value, null included,
                    // hides it.
                    if ("2".equals(identifyDetailResult.getUserrole())) {
                        ivExpert.setVisibility(View.VISIBLE);
                    } else {
                        ivExpert.setVisibility(View.GONE);
                    }
                    GlideImageLoadUtils.loadImage(ivLogo, identifyDetailResult.getPic());
                    tvName.setText(identifyDetailResult.getSpecies_cn());
                    tvNameEn.setText(identifyDetailResult.getSpecies());
                    // Concatenating with "" turns the count into text; a bare int passed to
                    // setText would be read as a string resource id.
                    tvLikeNum.setText("" + identifyDetailResult.getCount());
                    tvDescribe.setText(identifyDetailResult.getDesc());
                    llPraise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An isSelect of "1" marks the current user's like on this species, so
                            // a tap toggles it. The adapter and the bind position go along so the
                            // presenter can update this row.
                            if (!"1".equals(identifyDetailResult.getIsSelect())) {
                                mAppraisalPresenter.sendPraise(identifyDetailResult, mDetailAdapter, position);
                            } else {
                                mAppraisalPresenter.canclePraise(identifyDetailResult, mDetailAdapter, position);
                            }
                        }
                    });
                    // The like icon and the confirmed badge both follow isSelect; only "1" counts
                    // as selected.
                    if ("1".equals(identifyDetailResult.getIsSelect())) {
                        ivLike.setImageResource(R.mipmap.ico_like);
                        ivAppraisalConfirm.setVisibility(View.VISIBLE);
                    } else {
                        ivLike.setImageResource(R.mipmap.ico_unlike);
                        ivAppraisalConfirm.setVisibility(View.GONE);
                    }
                    // Tapping the row opens the encyclopedia page with the row's picture and its
                    // Chinese and Latin names.
                    holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            AutoIndentifyEntity entity = new AutoIndentifyEntity();
                            entity.setSpeciesCn(identifyDetailResult.getSpecies_cn());
                            entity.setSpecies(identifyDetailResult.getSpecies());
                            BaikeActivity.startAutoIndentifyResultActivity(AppraisalActivity.this, identifyDetailResult.getPic(), entity);
                        }
                    });
                } else if (type == R.layout.item_appraisal_helper_desc) {
                    TextView tvDescribe = holder.getView(R.id.tv_helper_desc);
                    tvDescribe.setText(String.valueOf(data));
                } else if (type == R.layout.item_comment) {
                    IdentifyCommentEntity item = (IdentifyCommentEntity) data;
                    CircleImageView ivLogo = holder.getView(R.id.iv_logo);
                    ResourceUtils.setLevelAvatarBgColor(ivLogo, item.getLevelIndex());
                    GlideImageLoadUtils.loadImage(ivLogo, item.getUserAvatar());
                    holder.setText(R.id.tv_name, item.getUserName())
                            .setText(R.id.tv_describe, item.getComment())
                            .setText(R.id.tv_time, DateUtils.getDateGap(item.getTime()));
                    //长按删除
                    holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Delete is offered only on comments whose userId equals the logged-in
                            // user's id; long presses on other comments do nothing.
                            if (!UserManager.getInstance().getUserInfo().getId().equals(item.getUserId())) {
                                return false;
                            }
                            // The option list has a single entry, so clickOption ignores which and
                            // always deletes.
                            ArrayList list = new ArrayList();
                            list.add(" 删除 ");
                            DialogUtils.getInstance(AppraisalActivity.this).showAttachListDialog(list, v, new DialogAttachListener<String>() {
                                @Override
                                public void clickOption(String o, int which) {
                                    // position is the bind-time index; it goes to the presenter
                                    // and comes back in commentDelSucc.
                                    delComment(item, position);
                                }

                                @Override
                                public String getShowName(String s) {
                                    return s;
                                }
                            });
                            return false;
                        }
                    });
                } else if (type == R.layout.item_indentify_tab) {
                    IdentifyTabEntity tabItem = (IdentifyTabEntity) data;
                    TextView tvTabIndentify = holder.getView(R.id.tv_tab_indentify);
                    TextView tvTabComment = holder.getView(R.id.tv_tab_comment);
                    // Type 0 highlights the identification tab and any other type highlights the
                    // comment tab.
                    if (tabItem.getType() == 0) {
                        tvTabIndentify.setBackgroundResource(R.color.color_user_tab_checked);
                        tvTabComment.setBackgroundResource(R.color.color_user_tab_normal);
                    } else {
                        tvTabIndentify.setBackgroundResource(R.color.color_user_tab_normal);
                        tvTabComment.setBackgroundResource(R.color.color_user_tab_checked);
                    }
                    tvTabIndentify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the tab already active does nothing. Otherwise it sets the
                            // type, redraws only the tab row, and reloads that tab's list from the
                            // start. Since tabItem is mIdentifyTab, load-more follows the switch.
                            if (tabItem.getType() != 0) {
                                tabItem.setType(0);
                                mDetailAdapter.notifyItemChanged(position);
                                getAppraisalList(true);
                            }
                        }
                    });
                    tvTabComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tabItem.getType() != 1) {
                                tabItem.setType(1);
                                mDetailAdapter.notifyItemChanged(position);
                                getIdentifyCommentList(true);
                            }
                        }
                    });
                }
            }


        };
        // The record is added as row 0 before any list data arrives; it is null when started by
        // id, and the first identification refresh replaces it.
        rv_detail.setAdapter(mDetailAdapter);
        mDetailAdapter.addData(identifyResult);
    }

    private void initAdapter() {
        // Pull-to-refresh is switched off, so only load-more fires. It pages the list of the
        // active tab and needs identifyResult to be loaded.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 0 pages identifications and any other type pages comments; both calls pass
                // false, so they append rather than replace.
                if (mIdentifyTab.getType() == 0) {
                    getAppraisalList(false);
                } else {
                    getIdentifyCommentList(false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAppraisalList(true);
            }
        });

    }


    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // Both the identify and comment buttons open the species picker; the chosen
                // species arrives in onActivityResult.
                case R.id.tv_indentify:
                case R.id.tv_comment:
                    BiologyNameActivity.getSearchBiology(AppraisalActivity.this, SELECT_BIOLGY_NAME);
                    break;
                case R.id.tv_go_comment:
                    showCommentDialog();
                    break;
            }
        }
    };

    /**
     * The comment dialog closes on cancel. Confirm requires text and closes before submitting, and
     * success is reported through commentResultSucc.
     */
    private void showCommentDialog() {
        DialogUtils.getInstance(this).showCustomCenterDialog(new DialogCustomeListener() {
            @Override
            public void convertView(ViewHolder holder, final BasePopupView popupView) {
                EditText etComment = holder.getView(R.id.et_comment);
                holder.getView(R.id.tv_cancle).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        popupView.dismiss();
                    }
                });
                holder.getView(R.id.tv_comfirm).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        String comment = etComment.getText().toString();
                        // isEmpty is true only for null or zero length, so text made only of
                        // spaces is still submitted.
                        if (TextUtils.isEmpty(comment)) {
                            Toasts.showToastLong("请填写评论内容");
                            return;
                        }
                        popupView.dismiss();
                        // Needs identifyResult to be loaded; the comment is attached to the
                        // record's id.
                        mAppraisalPresenter.submitComment(comment, identifyResult.getId());
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_appraisal_comment_lay;
            }
        });
    }

    /**
     * true clears the rows and rebuilds them in getIdentifyDetailSuc, false adds one page. Both
     * need identifyResult to be set.
     */
    private void getAppraisalList(boolean isRefresh) {
        mAppraisalPresenter.getIdentifyDetail(identifyResult.getId(), isRefresh);
    }

    /**
     * Results land in getIdentifyCommentListSuc; true replaces everything below the tab row, false
     * appends at the end.
     */
    private void getIdentifyCommentList(boolean isRefresh) {
        mAppraisalPresenter.getIdentifyCommentList(identifyResult.getId(), isRefresh);
    }

    /**
     * Three menu entries, each dismissing the popup first: collection only closes it, report sends
     * the record id to ReportPresenter, and share opens AppraisalShareActivity with the media path
     * and the record.
     */
    private void initPop(View view) {
        chooseMerchantNumber = new CommonPopupWindow(this, R.layout.popup_window2, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvCollection = chooseMerchantNumber.findOrGetViewById(R.id.tv_collection);
        TextView tvReport = chooseMerchantNumber.findOrGetViewById(R.id.tv_report);
        TextView tvShare = chooseMerchantNumber.findOrGetViewById(R.id.tv_share);
        tvCollection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
            }
        });
        tvReport.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                mPresenter.reportImg(identifyResult.getId());
            }
        });
        tvShare.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                Intent intent = new Intent(AppraisalActivity.this, AppraisalShareActivity.class);
                intent.putExtra("mediapath", identifyResult.getMediapath());
                intent.putExtra("identifyResult", identifyResult);
                startActivity(intent);
            }
        });
        // Dropped below the tapped title-bar image, moved 120 px left and 10 px down.
        chooseMerchantNumber.showAsDropDown(view, -120, 10);
    }

    /**
     * The row position goes to the presenter so commentDelSucc can remove the same row.
     */
    private void delComment(IdentifyCommentEntity item, int position) {
        mAppraisalPresenter.delComment(item.getCommentId(), position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for the species-picker code is handled here, and it expects data to
        // carry a "Biology" extra. Any other result goes to the superclass.
        if (requestCode == SELECT_BIOLGY_NAME && resultCode == RESULT_OK) {
            // Kept until commentPraiseSuc resets it to null.
            mBiology = (BiologyEntity) data.getSerializableExtra("Biology");
            mAppraisalPresenter.sendComment(identifyResult.getId(), mBiology);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void reportSucc() {

    }

    /**
     * Replaces any record passed in the intent with the server's copy, sets the title and the
     * overflow-menu button, then refreshes the identification list.
     */
    @Override
    public void getIdentifyInfoSuc(IdentifyResult body) {
        this.identifyResult = body;
        getHeaderUtil().setHeaderTitle(identifyResult.getIdentfyName())
                .setHeaderRightImage(R.mipmap.ico_point3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initPop(v);
                    }
                });
        getAppraisalList(true);
    }

    @Override
    public void getIdentifyDetailSuc(ArrayList<IdentifyDetailResult> body, boolean isRefresh) {
        mRefreshHelper.completeRefreshLoad(body);
        if (isRefresh) {//如果是刷新，就重新加载数据
            mDetailAdapter.getDatas().clear();
            mDetailAdapter.addData(identifyResult);
            mDetailAdapter.addData(mIdentifyTab);
            mDetailAdapter.getDatas().addAll(body);
            mDetailAdapter.getDatas().add(mDesc);
        } else {
            // Load-more inserts at size - 1 so the helper text stays last. With 6 rows and 2 new
            // species, they go in at index 5 and the text moves to 7.
            int size = mDetailAdapter.getDatas().size();
            mDetailAdapter.addDatas(size - 1, body);
        }
    }

    @Override
    public void identifyDesc(String desc) {
        mDesc = desc;
    }

    @Override
    public void getIdentifyCommentListSuc(ArrayList<IdentifyCommentEntity> body, boolean isRefresh) {
        mRefreshHelper.completeRefreshLoad(body);
        if (isRefresh) {
            List datas = mDetailAdapter.getDatas();
            int index = -1;
            for (int i = 0; i < datas.size(); i++) {
                Object o = datas.get(i);
                if (o instanceof IdentifyTabEntity) {
                    index = i + 1;
                    break;
                }
            }
            if (index != -1) {
                mDetailAdapter.removeMoreData(index);
            }
            // An empty first page shows a single no-comment placeholder instead of leaving the
            // area blank.
            if (body.size() == 0) {
                mDetailAdapter.addData(new NoCommentEntity());
            } else {
                mDetailAdapter.addDatas(body);
            }
        } else {
            mDetailAdapter.addDatas(body);
        }
    }

    @Override
    public void commentPraiseSuc(boolean success, IdentifyDetailResult newDatas) {
        EventBus.getDefault().post(new AppraiseRefreshEvent());
        if (!success) {
            mBiology = null;
            tv_comment.setText("");
            Toasts.showToastShort("提交鉴别成功");
            //更新list
            if (mIdentifyTab.getType() == 0) {
                boolean isSame = false;
                int last = -1;
                int header = -1;
                List datas = mDetailAdapter.getDatas();
                // Walks every row: a species row matching the new Chinese name takes the new count
                // and isSelect, and every other species row gets "0", so no other row keeps the
                // selected mark. last records the tab row's index.
                for (int i = 0; i < datas.size(); i++) {
                    Object o = datas.get(i);
                    if (o instanceof IdentifyDetailResult) {
                        if (header == -1) {
                            header = i;
                        }
                        IdentifyDetailResult bean = (IdentifyDetailResult) o;
                        if (bean.getSpecies_cn().equals(newDatas.getSpecies_cn())) {
                            isSame = true;
                            bean.setCount(newDatas.getCount());
                            bean.setIsSelect(newDatas.getIsSelect());
                        } else {
                            bean.setIsSelect("0");
                        }
                    } else if (o instanceof IdentifyTabEntity) {
                        last = i;
                    }
                }
                // A species not yet listed goes right after the tab row. Example: tab at 1, rows A
                // and B, new result C; A and B are set to "0" and C is inserted at index 2.
                if (!isSame && last != -1) {
                    datas.add(last + 1, newDatas);
                }
                // The loop may change many rows and insert one, so the whole list is redrawn.
                mDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void resultSuc(String s, String body) {
    }

    @Override
    public void resultFail(String s, String msg) {
    }

    /**
     * The comment list is reloaded only while the comments tab is shown; on the identification
     * tab, switching tabs already refreshes the comments.
     */
    @Override
    public void commentResultSucc() {
        Toasts.showToastLong("评论成功");
        if (mIdentifyTab.getType() == 1) {
            mAppraisalPresenter.getIdentifyCommentList(identifyResult.getId(), true);
        }
    }

    /**
     * position is the index recorded when the row was bound; the size check skips removal when the
     * list has since shrunk below it, for example after a tab switch.
     */
    @Override
    public void commentDelSucc(int position) {
        //移除一个item//
        if (mDetailAdapter.getDatas().size() > position) {
            mDetailAdapter.removeData(position);
        }
    }
}
