/*
 * Shows one identification record: a header row from the IdentifyResult passed in the intent, a
 * pageable list of IdentifyDetailResult candidates, and a trailing helper text row.
 * AppraisalDetailPresenter loads the candidates. Refresh and the comment and praise callbacks
 * reload from the first page, which keeps row 0 and rebuilds the rest, while load-more inserts new
 * rows before the trailing text. Tapping tv_comment opens BiologyNameActivity, whose chosen entity
 * comes back in onActivityResult and is sent as a comment. The header menu offers report and share
 * actions.
 */
package com.pelledor.mvpframe.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galsalix.common.a.b;
import com.galsalix.common.a.c;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AutoIndentifyEntity;
import com.pelledor.mvpframe.bean.BiologyEntity;
import com.pelledor.mvpframe.bean.IdentifyDetailResult;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.core.view.AppraisalDetailView;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.core.view.ReportView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.AppraisalDetailPresenter;
import com.pelledor.mvpframe.presenter.ReportPresenter;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.KeyboardUtil;
import com.pelledor.mvpframe.util.RefreshHelper;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;
import com.pelledor.mvpframe.view.CircleImageView;
import com.pelledor.mvpframe.view.CommonPopupWindow;

import java.util.ArrayList;

public class AppraisalActivity extends BaseActivity implements NetView, ReportView, AppraisalDetailView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;

    @BindView(R.id.tv_comment)
    TextView tv_comment;

    /**
     * Clicks on tv_comment open the species search; its pick returns to onActivityResult under
     * SELECT_BIOLGY_NAME.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view.getId() == R.id.tv_comment) {
                BiologyNameActivity.getSearchBiology(AppraisalActivity.this, SELECT_BIOLGY_NAME);
            }
        }
    };

    /**
     * Rebuilt on each tap of the header icon in initPop; kept in a field so its item handlers can
     * dismiss it.
     */
    private CommonPopupWindow chooseMerchantNumber;

    private ReportPresenter mPresenter;

    private RefreshHelper mRefreshHelper;

    private IdentifyResult identifyResult;

    /**
     * Rows in order: the IdentifyResult header at index 0, detail rows, then the mDesc text last;
     * getIdentifyDetailSuc relies on this order.
     */
    private c mDetailAdapter;

    private AppraisalDetailPresenter mAppraisalPresenter;

    private static final int SELECT_BIOLGY_NAME = 1;

    /**
     * Last species picked in BiologyNameActivity; cleared after a comment succeeds.
     */
    private BiologyEntity mBiology;

    /**
     * Helper text from identifyDesc; it is only added as a row on the next first-page load.
     */
    private String mDesc;

    private void init() {
        tv_comment.setOnClickListener(listener);
        rv_detail.setFocusableInTouchMode(false);
        rv_detail.setFocusable(false);
        rv_detail.setLayoutManager(new LinearLayoutManager(this));
        // getViewResId maps each item's class to a layout id, and convert receives that id as
        // itemType to choose how the row is filled.
        mDetailAdapter = new c<Object>() {

            @Override
            public void convert(b holder, Object object, int itemType, int position) {
                holder.a().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {

                    }
                });
                if (itemType == R.layout.item_appraisal_detail_header) {
                    final TextView tv_describe = (TextView) holder.a(R.id.tv_describe);
                    final TextView tv_location = (TextView) holder.a(R.id.tv_location);
                    CircleImageView iv_head = (CircleImageView) holder.a(R.id.iv_head);
                    ImageView iv_detail = (ImageView) holder.a(R.id.iv_detail);
                    // The header reads the identifyResult field rather than the bound object,
                    // which is the same instance added in init.
                    if (identifyResult != null) {
                        String mediapath = identifyResult.getMediapath();
                        if (!TextUtils.isEmpty(mediapath)) {
                            GlideImageLoadUtils.loadImage(iv_detail, mediapath);
                        }
                        String profile_picture = identifyResult.getProfile_picture();
                        if (!TextUtils.isEmpty(profile_picture)) {
                            GlideImageLoadUtils.loadAvatar(iv_head, profile_picture);
                        }
                        // Builds photographer + "上传于" (uploaded at) + the formatted date; dtime
                        // must parse as a long.
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(identifyResult.getPhotographer()).append("上传于");
                        String dtime = identifyResult.getDtime();
                        if (!TextUtils.isEmpty(dtime)) {
                            stringBuffer.append(Utils.getDateToStringPoint(Long.parseLong(dtime)));
                        }
                        tv_describe.setText(stringBuffer);

                        // The record's own location text wins. Otherwise, when both lat and lng
                        // are present, an asynchronous reverse geocode fills tv_location later.
                        // With neither, the view keeps its previous text.
                        if (!TextUtils.isEmpty(identifyResult.getLocation())) {
                            tv_location.setText(identifyResult.getLocation());
                        } else if (!TextUtils.isEmpty(identifyResult.getLat()) && !TextUtils.isEmpty(identifyResult.getLng())) {
                            GeocodeSearch geocoderSearch = new GeocodeSearch(AppraisalActivity.this);
                            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                    // Only result code 1000 with a non-null result writes the
                                    // address; other outcomes leave the view unchanged.
                                    if (i != 1000 || regeocodeResult == null) {
                                        return;
                                    }
                                    tv_location.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                }

                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                }
                            });
                            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(identifyResult.getLat()), Double.parseDouble(identifyResult.getLng()));
                            // Searches within a radius of 500 meters of the point; lat and lng
                            // must parse as doubles.
                            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, "autonavi");
                            geocoderSearch.getFromLocationAsyn(query);
                        }

                    }
                } else if (itemType == R.layout.item_introduce) {
                    final IdentifyDetailResult identifyDetailResult = (IdentifyDetailResult) object;
                    View v_line = holder.a(R.id.v_line);
                    TextView tv_name = (TextView) holder.a(R.id.tv_name);
                    TextView tv_name_en = (TextView) holder.a(R.id.tv_name_en);
                    final CheckBox cb_likenum = (CheckBox) holder.a(R.id.cb_likenum);
                    TextView tv_describe = (TextView) holder.a(R.id.tv_describe);
                    ImageView iv_logo = (ImageView) holder.a(R.id.iv_logo);
                    LinearLayout ll_praise = (LinearLayout) holder.a(R.id.ll_praise);
                    // Position 0 is the header, so the first detail row at position 1 hides its
                    // divider line.
                    if (position == 1) {
                        v_line.setVisibility(View.GONE);
                    } else {
                        v_line.setVisibility(View.VISIBLE);
                    }
                    String pic = identifyDetailResult.getPic();
                    if (!TextUtils.isEmpty(pic)) {
                        GlideImageLoadUtils.loadImage(iv_logo, pic);
                    }
                    tv_name.setText(identifyDetailResult.getSpecies_cn());
                    tv_name_en.setText(identifyDetailResult.getSpecies());
                    // Appending "" turns the count into a String; setText with a bare int would be
                    // taken as a string resource id.
                    cb_likenum.setText(identifyDetailResult.getCount() + "");
                    tv_describe.setText(identifyDetailResult.getDesc());
                    ll_praise.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A checked box, set from isSelect below, blocks a second praise
                            // request.
                            if (cb_likenum.isChecked()) {
                                return;
                            }
                            mAppraisalPresenter.sendPraise(identifyDetailResult);
                        }
                    });
                    // Checked only when isSelect equals "1"; calling equals on the constant also
                    // handles a null isSelect.
                    cb_likenum.setChecked(IS_SELECTED_YES.equals(identifyDetailResult.getIsSelect()));
                    holder.a().setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // A tap opens BaikeActivity with the row's picture and an entity
                            // carrying only the Chinese species name.
                            AutoIndentifyEntity autoIndentifyEntity = new AutoIndentifyEntity();
                            autoIndentifyEntity.setSpeciesCn(identifyDetailResult.getSpecies_cn());
                            BaikeActivity.startAutoIndentifyResultActivity(AppraisalActivity.this, identifyDetailResult.getPic(), autoIndentifyEntity);
                        }
                    });
                } else if (itemType == R.layout.item_appraisal_helper_desc) {
                    String s = (String) object;
                    TextView tv_helper_desc = (TextView) holder.a(R.id.tv_helper_desc);
                    tv_helper_desc.setText(String.valueOf(s));
                }
            }

            @Override
            public int getViewResId(Object o) {
                if (o instanceof IdentifyResult) {
                    return R.layout.item_appraisal_detail_header;
                }else if (o instanceof IdentifyDetailResult) {
                    return R.layout.item_introduce;
                }else if (o instanceof String) {
                    return R.layout.item_appraisal_helper_desc;
                }
                // Any other object, null included, gets 0.
                return 0;
            }

        };
        rv_detail.setAdapter(mDetailAdapter);
        // Seeds the list with the header row at index 0 before any detail data arrives.
        mDetailAdapter.addData(identifyResult);
    }

    private void initAdapter() {
        // onRefresh reloads from the first page; onLoadMore passes false to fetch further rows.
        mRefreshLayout.a(new e() {
            @Override
            public void onRefresh(j refreshLayout) {
                getAppraisalList(true);
            }

            @Override
            public void onLoadMore(j refreshlayout) {
                getAppraisalList(false);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_appraisal;
    }

    @Override
    protected void initializeData() {
        KeyboardUtil.hideKeyboard(this);

        // The extra must be present; startAppraisalDetail puts it, and the title and every request
        // read its fields.
        identifyResult = (IdentifyResult) getIntent().getSerializableExtra("identifyResult");
        getHeaderUtil().setHeaderTitle(identifyResult.getIdentfyName())
                .setHeaderRightImage(R.mipmap.ico_point3, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initPop(view);
                    }
                });
        // init, the refresh helper and the presenters must exist before the first load below,
        // since the result callback writes into mDetailAdapter and mRefreshHelper and the request
        // goes through mAppraisalPresenter.
        init();
        initAdapter();
        mRefreshHelper = new RefreshHelper(mRefreshLayout);

        mAppraisalPresenter = new AppraisalDetailPresenter(this);
        mPresenter = new ReportPresenter(this);
        getAppraisalList(true);
    }

    private void getAppraisalList(boolean isFirst) {
        // In getIdentifyDetailSuc, the isFirst flag decides whether rows are replaced or inserted.
        mAppraisalPresenter.getIdentifyDetail(identifyResult.getId(), isFirst);
    }

    private void initPop(View parent) {
        // A new popup is built on every tap; the collection item only dismisses it.
        chooseMerchantNumber = new CommonPopupWindow(this, R.layout.popup_window2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_collection = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_collection);
        TextView tv_report = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_report);
        TextView tv_share = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_share);
        tv_collection.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                chooseMerchantNumber.dismiss();
            }
        });
        tv_report.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                chooseMerchantNumber.dismiss();
                // Reports the record by its id.
                mPresenter.reportImg(identifyResult.getId());
            }
        });
        tv_share.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                chooseMerchantNumber.dismiss();
                // The share screen gets the media path and the whole record.
                Intent intent = new Intent(AppraisalActivity.this, AppraisalShareActivity.class);
                intent.putExtra("mediapath", identifyResult.getMediapath());
                intent.putExtra("identifyResult", identifyResult);
                startActivity(intent);
            }
        });
        // Opens below the header icon, shifted 120 px left and 10 px down.
        chooseMerchantNumber.showAsDropDown(parent, -120, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed species pick is handled here; any other request code or result goes to
        // the superclass.
        if (requestCode == SELECT_BIOLGY_NAME && resultCode == RESULT_OK) {
            mBiology = (BiologyEntity) data.getSerializableExtra("Biology");
            // Sends the picked species as a comment on this record; commentPraiseSuc then reloads
            // the list.
            mAppraisalPresenter.sendComment(identifyResult.getId(), mBiology);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void reportSucc() {

    }

    @Override
    public void resultSuc(String requestId, String jsonResult) {

    }

    @Override
    public void resultFail(String requestId, String jsonResult) {

    }

    private static final String IS_SELECTED_YES = "1";

    @Override
    public void getIdentifyDetailSuc(ArrayList<IdentifyDetailResult> list, boolean isFirst) {
        mRefreshHelper.completeRefreshLoad(list);
        if (isFirst) {
            // Walks from the end down to index 1 so removals don't shift the indexes still to
            // visit, keeping the header at 0; e.g. size 5 removes indexes 4, 3, 2, 1.
            for (int position = mDetailAdapter.getDatas().size() - 1; position > 0; position--) {
                mDetailAdapter.getDatas().remove(position);
            }
            // New rows follow the header, then mDesc goes last.
            mDetailAdapter.addDatas(list);
            mDetailAdapter.addData(mDesc);
        } else {
            int size = mDetailAdapter.getDatas().size();
            // Inserts before the trailing mDesc row: with a header, three details and mDesc (size
            // 5), the new rows start at index 4 and mDesc stays last.
            mDetailAdapter.addDatas(size - 1, list);
        }
    }

    @Override
    public void commentPraiseSuc(boolean isPraise) {
        // False means a comment was submitted, so the picked species and the tv_comment text are
        // cleared and "提交鉴别成功" (identification submitted) is shown. For praise or comment alike,
        // the list then reloads from the first page so counts and checks update.
        if (!isPraise) {
            mBiology = null;
            tv_comment.setText("");
            Toasts.showToastShort("提交鉴别成功");
        }
        getAppraisalList(true);
    }

    @Override
    public void identifyDesc(String desc) {
        mDesc = desc;
    }

    /**
     * Starts this screen with the record that every later step reads back through
     * getSerializableExtra.
     */
    public static void startAppraisalDetail(Context context, IdentifyResult identifyResult) {
        Intent intent = new Intent(context, AppraisalActivity.class);
        intent.putExtra("identifyResult", identifyResult);
        context.startActivity(intent);
    }
}
