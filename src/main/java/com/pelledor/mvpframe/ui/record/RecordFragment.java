/*
 * Shows a paged, pull-to-refresh list of records in a RecyclerView, driven by RecordPresenter
 * through the RecordView callbacks. Pull-down, pull-up, filter changes and refresh events all go
 * through getMore, which writes filter and page fields into the shared recordBean query before
 * asking the presenter. resultSucc reads the same page number to choose between replacing and
 * appending rows and to end the matching refresh state. A like tap goes to the presenter, and
 * recordPraiseSucc then edits the cached row and, if visible, its holder in place.
 */
package com.pelledor.mvpframe.ui.record;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.ExpandableTextView;
import com.galsalix.common.widget.gridview.GridImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.LikeUser;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.RecordFilterEntity;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordView;
import com.pelledor.mvpframe.presenter.RecordPresenter;
import com.pelledor.mvpframe.ui.mine.UserCenterActivity;
import com.mirevio.reslibrary.entity.RecordImgEntity;
import com.mirevio.reslibrary.view.gridview.GridCustomImageListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment implements RecordView {
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_filtter)
    ImageView iv_right;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in onActivityCreated; getMore and the like click dereference it, so neither may run
     * before that method has finished.
     */
    private RecordPresenter recordPresenter;
    /**
     * The one query object reused for every request; its page field is read back in resultSucc to
     * tell a first page from a later one, so it must not change between a request and its result.
     */
    RecordBean recordBean = new RecordBean();
    private static final String TAG = "RecordFragment";
    private RvBaseAdapter<RecordResult> mAdapter;
    /**
     * Set by a RecordRefreshEvent; onHiddenChanged reloads once the next time the fragment is
     * shown and clears it.
     */
    private boolean isNeedRefresh = false;
    /**
     * Request code used when opening the filter screen.
     */
    private static final int FILTER = 1;
    /**
     * Null means no filter, in which case a refresh clears every filter field of recordBean to an
     * empty string.
     */
    private RecordFilterEntity mFilterEntity;
    /**
     * Shared by the three header buttons and dispatched on the view id, so one debounced listener
     * covers back, add and filter.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    getActivity().onBackPressed();
                    break;
                case R.id.iv_add:
                    RecordAddActivity.startRecordAdd(getActivity());
                    break;
                case R.id.iv_filtter:
                    Intent intent = new Intent(getActivity(), SearchListActivity.class);
                    // The current filter goes along, possibly null, so the filter screen can start
                    // from it.
                    intent.putExtra("filter", mFilterEntity);
                    startActivityForResult(intent, FILTER);
                    break;
            }
        }
    };

    @Override
    public void resultPicsSucc(RecordPicList list) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Layout is set first, so the bound views, header lookup and listeners below all depend on
        // it.
        setView(R.layout.fragment_record);
        // Registered here and unregistered in onDestroy, so events are also delivered while the
        // fragment is hidden.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // push the header below the status bar
            RelativeLayout headerLayout = (RelativeLayout) getView().findViewById(R.id.id_header_custom_layout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            headerLayout.setLayoutParams(layoutParams);
        }
        // Adapter and listeners are set up before the presenter exists and before the first
        // request, so resultSucc always finds mAdapter ready.
        init();
        initAdapter();
        initListener();
        recordPresenter = new RecordPresenter(this);
        addPresenter(recordPresenter);
        // The first load uses recordBean as constructed, without any filter fields copied in.
        recordPresenter.getRecordList(recordBean);
    }

    private void initListener() {
        // Setting a click listener makes the root view clickable, so taps on empty areas are
        // consumed here instead of reaching views behind the fragment.
        getView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

            }
        });
        iv_add.setOnClickListener(noDoubleClickListener);
        iv_back.setOnClickListener(noDoubleClickListener);
        iv_right.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Wires the refresh layout: pull-down reloads page 1 with the current filter, pull-up asks for
     * the next page.
     */
    private void initAdapter() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMore(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMore(false);
            }
        });
    }

    /**
     * Builds the row adapter that binds each RecordResult to item_record_wx, then attaches it with
     * a vertical layout and thin dividers.
     */
    private void init() {
        mAdapter = new RvBaseAdapter<RecordResult>(R.layout.item_record_wx) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, RecordResult item, int position) {

                GridImageView gv_record_pic = holder.getView(R.id.gv_record_pic);
                TextView tv_record_title = holder.getView(R.id.tv_record_title);
                ExpandableTextView tv_record_desc = holder.getView(R.id.tv_record_desc);
                CircleImageView iv_head = holder.getView(R.id.iv_head);
                TextView tv_user_level = holder.getView(R.id.tv_user_level);
                int level_index = Integer.valueOf(item.getLevelIndex());
                // The level index picks both the avatar border colour and the level tag
                // background.
                ResourceUtils.setLevelAvatarBgColor(iv_head, level_index);
                ResourceUtils.setLevelTextBgColor(tv_user_level, level_index);
                // 153 of 255 gives the tag background about 60% opacity.
                tv_user_level.getBackground().setAlpha(153);
                tv_user_level.setText(item.getLeveldesc());

                View iv_location = holder.getView(R.id.iv_location);
                TextView tv_describe = holder.getView(R.id.tv_describe);
                TextView tv_author = holder.getView(R.id.tv_author);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_like_count = holder.getView(R.id.tv_like_count);
                ImageView iv_like = holder.getView(R.id.iv_like);
                View ll_like_user = holder.getView(R.id.ll_like_user);

                String province = item.getProvince();
                String county = item.getCounty();
                // Province and county are joined with no separator, so "A" and "B" show as "AB";
                // when both are empty the pin is made INVISIBLE, keeping its space in the layout.
                String content = "";
                if (!TextUtils.isEmpty(province)) {
                    content = content + province;
                }
                if (!TextUtils.isEmpty(county)) {
                    content = content + county;
                }
                if (TextUtils.isEmpty(content)) {
                    iv_location.setVisibility(View.INVISIBLE);
                } else {
                    iv_location.setVisibility(View.VISIBLE);
                }
                tv_describe.setText(content);
                tv_record_title.setText(item.getTitle());
                tv_record_desc.setText(item.getComments());
                // The "more" action of the expandable description opens the detail screen instead
                // of expanding in place.
                tv_record_desc.setMoreClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        toRecordDetail(item);
                    }
                });
                tv_author.setText(item.getNickname());
                String dtime = item.getDtime();
                // Keeps only the first 16 characters, so a 19-character value loses its last
                // three; shorter or empty values are shown unchanged.
                if (!TextUtils.isEmpty(dtime) && dtime.length() > 16) {
                    dtime = dtime.substring(0, 16);
                }
                tv_time.setText(dtime);
                String profile_picture = item.getProfile_picture();
                // The avatar is only loaded when a URL is present.
                if (!TextUtils.isEmpty(profile_picture)) {
                    GlideImageLoadUtils.loadAvatar(iv_head, profile_picture);
                }
                // This list feeds the grid and is also captured by the image click callback, which
                // hands it to the preview dialog.
                ArrayList<RecordImgEntity> pic = item.getPic();
                // The grid is reconfigured on every bind: at most 9 images, a spaced divider and a
                // listener that knows this row.
                gv_record_pic.getGridImageBuild().setMaxCount(9).setGridDivider(DividerFactory.builder(getActivity()).setSpace(R.dimen.dp720_20).buildGridDivider()).setImageListener(new GridCustomImageListener<RecordImgEntity>(getActivity()) {
                    @Override
                    public void convert(RvBaseHolder holder, RecordImgEntity item, int position, boolean isAddImg) {
                        super.convert(holder, item, position, isAddImg);
                        TextView nameCn = holder.getView(R.id.tv_name);
                        TextView nameLa = holder.getView(R.id.tv_name_lati);

                        // The species block hides only when both names are empty; each name line
                        // is then shown or hidden on its own.
                        if (TextUtils.isEmpty(item.getSpecies_cn()) && TextUtils.isEmpty(item.getSpecies())) {
                            holder.getView(R.id.ll_biology_desc).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.ll_biology_desc).setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(item.getSpecies_cn())) {
                            nameCn.setVisibility(View.GONE);
                        } else {
                            nameCn.setVisibility(View.VISIBLE);
                            nameCn.setText(item.getSpecies_cn());
                        }
                        if (TextUtils.isEmpty(item.getSpecies())) {
                            nameLa.setVisibility(View.GONE);
                        } else {
                            nameLa.setVisibility(View.VISIBLE);
                            nameLa.setText(item.getSpecies());
                        }
                    }

                    @Override
                    public String getImgUrl(RecordImgEntity item) {
                        // The grid shows the small picture, while the preview below uses the full
                        // picture from getPic.
                        return item.getSmall_pic();
                    }

                    @Override
                    public void addImg() {

                    }


                    @Override
                    public void clickImg(RecordImgEntity item, int position) {
                        // The preview opens on the tapped image and pages through the whole list
                        // of this record.
                        DialogUtils.getInstance(getActivity()).showImgDialog(pic, position, new PhotoPagerCallback<RecordImgEntity>() {
                            @Override
                            public String getImagePath(RecordImgEntity entity) {
                                return entity.getPic();
                            }

                            @Override
                            public void removeImage(int position) {

                            }
                        });
                    }

                    @Override
                    public void clickSpace() {
                        // Here item is the row's RecordResult from the outer convert, since
                        // clickSpace has no parameter shadowing it, so a tap between images opens
                        // that record.
                        toRecordDetail(item);
                    }
                }).build();
                gv_record_pic.setDatas(pic);
                // The like count is the size of likedata, which is dereferenced here before the
                // null check below, so rows need a non-null list.
                holder.setText(R.id.tv_like_count, item.getLikedata().size() + "");
                if (item.getIslike()) {
                    tv_like_count.setTextColor(getResources().getColor(R.color.color_5B925B));
                    iv_like.setImageResource(R.mipmap.ico_like);
                } else {
                    tv_like_count.setTextColor(getResources().getColor(R.color.color_999999));
                    iv_like.setImageResource(R.mipmap.ico_unlike);
                }

                if (item.getLikedata() == null || item.getLikedata().size() == 0) {
                    ll_like_user.setVisibility(View.GONE);
                } else {
                    ll_like_user.setVisibility(View.VISIBLE);
                    // Nicknames are joined with commas in list order, e.g. "a" and "b" give "a,b".
                    StringBuilder sb = new StringBuilder();
                    for (LikeUser user : item.getLikedata()) {
                        if (sb.toString().length() == 0) {
                            sb.append(user.getNickname());
                        } else {
                            sb.append(",");
                            sb.append(user.getNickname());
                        }
                    }
                    holder.setText(R.id.tv_like_user_name, sb.toString());
                }

                iv_head.setOnClickListener(v -> {
                    // A tap on the avatar opens the author's user center only when the author is
                    // not the signed-in user.
                    if (!UserManager.getInstance().getUserInfo().getId().equals(item.getUid())) {
                        UserCenterActivity.startOtherUserCenter(getActivity(), item.getUid());
                    }
                });

                holder.getView(R.id.ll_like).setOnClickListener(v -> {
                    // The adapter position travels through the presenter into recordPraiseSucc so
                    // the result updates the same row.
                    recordPresenter.praiseRecord(item, position);
                });

                // A tap anywhere else on the row opens the record's detail screen.
                holder.getRootView().setOnClickListener(v -> {
                    toRecordDetail(item);
                });

            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerFactory.builder(getActivity()).setSpaceColor(R.color.color_F3F3F3, R.dimen.dp720_1).buildLinearDivider().addTo(recyclerView);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Only the record id is passed, so the detail screen loads the rest itself.
     */
    private void toRecordDetail(RecordResult item) {
        Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
        intent.putExtra("recordId", item.getId());
        startActivity(intent);
    }

    /**
     * false means refresh: filter fields are copied from mFilterEntity (or cleared) and page
     * resets to 1. true means load more: only the page is incremented, keeping the filter from the
     * last refresh, e.g. after page 2 it asks for page 3.
     */
    private void getMore(boolean isMore) {
        if (!isMore) {
            if (mFilterEntity != null) {
                recordBean.setStarttime(mFilterEntity.getStartTime());
                recordBean.setEndtime(mFilterEntity.getEntTime());
                recordBean.setProvince(mFilterEntity.getProvince());
                recordBean.setCounty(mFilterEntity.getCountry());
                recordBean.setLocation(mFilterEntity.getAddress());
            } else {
                recordBean.setStarttime("");
                recordBean.setEndtime("");
                recordBean.setProvince("");
                recordBean.setCounty("");
                recordBean.setLocation("");
            }
            recordBean.setPage(1);
        } else {
            recordBean.setPage(recordBean.getPage() + 1);
        }
        recordPresenter.getRecordList(recordBean);
    }

    /**
     * Shows the empty message only when the adapter holds no rows; returns early when the message
     * view is not bound.
     */
    private void messageIsEmpty() {
        if (tv_message == null) {
            return;
        }
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated so the bus stops delivering to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when a fragment transaction shows or hides this fragment; a pending refresh runs only
     * on becoming visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isNeedRefresh) {
                getMore(false);
                isNeedRefresh = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent event) {
        // Reloads right away and again once the fragment is next shown.
        isNeedRefresh = true;
        getMore(false);
    }

    /**
     * EventBus dispatches by parameter type, so this same-named method is a separate subscriber
     * for posted filters; it stores the filter and reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordFilterEntity mFilterEntity) {
        this.mFilterEntity = mFilterEntity;
        getMore(false);
    }

    /**
     * Page 1 ends the refresh and replaces the rows; later pages end load-more and append. A page
     * shorter than pagesize turns load-more off, e.g. pagesize 10 with 7 rows back means no
     * further pages, and a full page turns it on again.
     */
    @Override
    public void resultSucc(List<RecordResult> list) {
        if (mRefreshLayout != null) {
            if (recordBean.getPage() == 1) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            if (list.size() < recordBean.getPagesize()) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        // Rows are updated even when the refresh layout is not bound.
        if (recordBean.getPage() == 1) {
            mAdapter.setDatas(list);
        } else {
            mAdapter.addDatas(list);
        }
        messageIsEmpty();
    }

    /**
     * Applies a like or unlike to the cached row first, so a later rebind shows it, then repaints
     * the visible holder if there is one.
     */
    @Override
    public void recordPraiseSucc(int position, boolean isAdd) {
        RecordResult recordResult = mAdapter.getData(position);
        UserInfo user = UserManager.getInstance().getUserInfo();
        if (!isAdd) {
            recordResult.setIslike(false);
            // The current user's entry is found by nickname, not id, and only the first match is
            // removed; the break is needed because continuing the for-each after remove would
            // throw ConcurrentModificationException.
            for (LikeUser likeUser : recordResult.getLikedata()) {
                if (user.getNickname().equals(likeUser.getNickname())) {
                    recordResult.getLikedata().remove(likeUser);
                    break;
                }
            }
        } else {
            recordResult.setIslike(true);
            // The new entry goes at the end, so the user's name appears last in the liker list.
            recordResult.getLikedata().add(new LikeUser(user.getId(), user.getNickname()));
        }
        RvBaseHolder holder = (RvBaseHolder) recyclerView.findViewHolderForAdapterPosition(position);
        // the row is off screen; it is rebound from the updated data when shown again
        if (holder == null) {
            return;
        }
        TextView tv_like_count = holder.getView(R.id.tv_like_count);
        ImageView iv_like = holder.getView(R.id.iv_like);
        View ll_like_user = holder.getView(R.id.ll_like_user);

        // Repeats the like part of convert so the visible row matches the changed data without a
        // full rebind.
        holder.setText(R.id.tv_like_count, recordResult.getLikedata().size() + "");
        if (recordResult.getIslike()) {
            tv_like_count.setTextColor(getResources().getColor(R.color.color_5B925B));
            iv_like.setImageResource(R.mipmap.ico_like);
        } else {
            tv_like_count.setTextColor(getResources().getColor(R.color.color_999999));
            iv_like.setImageResource(R.mipmap.ico_unlike);
        }

        if (recordResult.getLikedata() == null || recordResult.getLikedata().size() == 0) {
            ll_like_user.setVisibility(View.GONE);
        } else {
            ll_like_user.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            for (LikeUser likeUser : recordResult.getLikedata()) {
                if (sb.toString().length() == 0) {
                    sb.append(likeUser.getNickname());
                } else {
                    sb.append(",");
                    sb.append(likeUser.getNickname());
                }
            }
            holder.setText(R.id.tv_like_user_name, sb.toString());
        }
    }

    /**
     * Returns the current filter, or null when none is set.
     */
    public RecordFilterEntity getFilterMsg() {
        return mFilterEntity;
    }

    /**
     * Same effect as a posted RecordFilterEntity: replaces the filter and reloads from page 1.
     */
    public void setFilterMsg(RecordFilterEntity mFilterEntity) {
        this.mFilterEntity = mFilterEntity;
        getMore(false);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }
}
