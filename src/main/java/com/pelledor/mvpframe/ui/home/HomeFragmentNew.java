/*
 * Builds the home screen from independent sections, each filled by its own presenter: projects, a
 * looping strip of recent records, the latest identification, up to two news headlines, up to ten
 * encyclopedia tags and two counts. onActivityCreated sets the layout, wires views and click
 * targets, creates six presenters and sends one request per section. The presenters answer through
 * the view-interface callbacks implemented below, which copy the data into the bound views. Two
 * EventBus subscriptions re-request news and identifications. A one-thread scheduler drives the
 * record strip's auto-scroll until onDestroy stops it and drops the bus registration.
 */
package com.pelledor.mvpframe.ui.home;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.customview.DialogCustomeListener;
import com.galsalix.common.dialog.customview.ViewHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.util.WebViewUtils;
import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.ItemView;
import com.lxj.xpopup.core.BasePopupView;
import com.jalnelia.scorelib.ScoreListActivity;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.HotBean;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.NewsEntity;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.bean.enums.SecondMenuType;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.bean.event.NewsUpdateEvent;
import com.pelledor.mvpframe.core.view.HomeView;
import com.pelledor.mvpframe.core.view.HotView;
import com.pelledor.mvpframe.core.view.IdentifyListView;
import com.pelledor.mvpframe.core.view.NewsView;
import com.pelledor.mvpframe.core.view.ProjectListView;
import com.pelledor.mvpframe.core.view.RecordView;
import com.pelledor.mvpframe.presenter.HomePresenter;
import com.pelledor.mvpframe.presenter.HotPresenter;
import com.pelledor.mvpframe.presenter.IdentifyListPresenter;
import com.pelledor.mvpframe.presenter.NewsPresenter;
import com.pelledor.mvpframe.presenter.ProjectListPresenter;
import com.pelledor.mvpframe.presenter.RecordPresenter;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.pelledor.mvpframe.ui.find.BaikeActivity;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.news.NewsListActivity;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;
import com.pelledor.mvpframe.ui.web.ComWebViewActivity;
import com.pelledor.mvpframe.util.PrefUtils;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.project.entity.ProjectEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
首页 新版
 */
public class HomeFragmentNew extends BaseFragment implements HomeView, NewsView, ProjectListView, RecordView, IdentifyListView, HotView {
    @BindView(R.id.rv_home_project)
    RecyclerView rv_home_project;//项目
    @BindView(R.id.rv_home_record)
    RecyclerView rv_home_record;//记录

    @BindView(R.id.view_place)
    View view_place;
    @BindView(R.id.itv_project_hot)
    View itv_project_hot;//精品项目 更多
    @BindView(R.id.itv_record_more)
    View itv_record_more;//记录 更多

    @BindView(R.id.itv_identify_more)
    View itv_identify_more;//鉴定 更多
    @BindView(R.id.ll_home_identify)
    View ll_home_identify;//鉴定

    @BindView(R.id.itv_news_more)
    View itv_news_more;//快讯 更多
    @BindView(R.id.itv_baike_more)
    View itv_baike_more;//百科 热门
    @BindView(R.id.id_flowlayout)
    TagFlowLayout id_flowlayout;
    //第一条
    @BindView(R.id.ll_new_first)
    View ll_new_first;//快讯第一条
    @BindView(R.id.iv_news_logo)
    ImageView iv_news_logo;
    @BindView(R.id.tv_news_time)
    TextView tv_news_time;
    @BindView(R.id.tv_news_title)
    TextView tv_news_title;
    //第二条
    @BindView(R.id.tv_news_title2)
    TextView tv_news_title2;

    //鉴定
    @BindView(R.id.iv_identify_img)
    ImageView iv_identify_img;
    @BindView(R.id.tv_identify_desc)
    TextView tv_identify_desc;

    //记录
    @BindView(R.id.sl_record)
    View sl_record;

    //info view
    @BindView(R.id.tv_biology_count)
    TextView tv_biology_count; // 生物数量
    @BindView(R.id.ll_appraisal_count)
    View ll_appraisal_count; //评估
    @BindView(R.id.ll_biology_baike)
    View ll_biology_baike;//物种百科
    @BindView(R.id.tv_appraisal_count)
    TextView tv_appraisal_count; //评估数量

    //积分
    @BindView(R.id.itv_score)
    ItemView itv_score;//积分

    /**
     * Project list adapter; getProjectListSucc replaces its data.
     */
    private RvBaseAdapter mRvProjectAdapter;
    /**
     * Built in initRecordView but attached to rv_home_record only once resultSucc receives at
     * least five records.
     */
    private RvBaseAdapter mRvRecordAdapter;
    private HomePresenter homePresenter;
    private NewsPresenter mNewsPresenter;
    private ProjectListPresenter projectListPresenter;
    private RecordPresenter recordPresenter;
    private IdentifyListPresenter identifyListPresenter;
    private HotPresenter hotPresenter;
    /**
     * Request parameters for the record list; onActivityCreated sets the page size to 5.
     */
    RecordBean recordBean = new RecordBean();
    /**
     * At most one live scheduler at a time; autoScroll replaces it and onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Order matters: the view setup calls read bound view fields, so they follow setView. The
     * presenters must exist before the requests below, because their answers come back through
     * this fragment's view callbacks. Registering with EventBus here pairs with the unregister in
     * onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_home_new);
        EventBus.getDefault().register(this);
        init();
        initListener();

        initProjectView();
        initRecordView();
        homePresenter = new HomePresenter(this);
        mNewsPresenter = new NewsPresenter(this);
        projectListPresenter = new ProjectListPresenter(this);
        recordPresenter = new RecordPresenter(this);
        identifyListPresenter = new IdentifyListPresenter(this);
        hotPresenter = new HotPresenter(this);

        projectListPresenter.getHomeProjectList(true, "");
        // Five matches the modulo-5 cycle in the record adapter and the size check in resultSucc.
        recordBean.setPagesize(5);
        recordPresenter.getHomeRecordList(recordBean);
        mNewsPresenter.getHomeNewsList(true);
        identifyListPresenter.getHomeIdentifyList();

        HotBean hotBean = new HotBean();
        hotBean.setVcode();
        hotPresenter.request(hotBean, false);

        homePresenter.getHomeStatistics();

        // The preference defaults to true, so the privacy dialog appears on every start until the
        // user agrees.
        if (PrefUtils.getPrefBoolean(getActivity(), "isFirstHome", true)) {
            showPriviteDialog();
        }
    }

    /**
     * Loads the policy page into the dialog's WebView. Agreeing stores isFirstHome as false and
     * closes the dialog. Exiting closes it and finishes the host activity without saving anything,
     * so the dialog appears again next time.
     */
    private void showPriviteDialog() {
        DialogUtils.getInstance(getActivity())
                .showCustomCenterDialog(new DialogCustomeListener() {
                    @Override
                    public void convertView(ViewHolder holder, BasePopupView popupView) {
                        WebView webView = (WebView) holder.getView(R.id.webView);
                        new WebViewUtils(webView);

                        webView.loadUrl("https://notes.example/app/web/basics.html");

                        holder.getView(R.id.tv_exit).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                popupView.dismiss();
                                getActivity().finish();
                            }
                        });
                        holder.getView(R.id.tv_agree).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                PrefUtils.setPrefBoolean(getActivity(), "isFirstHome", false);
                                popupView.dismiss();
                            }
                        });

                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_user_private_protocol;
                    }
                }).show();
    }

    /**
     * Pushes view_place down by the status bar height so the content below starts beneath the bar;
     * applied only on API 19 and above. The cast requires view_place's parent to be a
     * LinearLayout.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_place.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            view_place.setLayoutParams(layoutParams);
        }
    }

    /**
     * Plain vertical list: each row shows a project title and opens that project's detail screen
     * by id.
     */
    private void initProjectView() {
        rv_home_project.setLayoutManager(new LinearLayoutManager(getContext()));

        mRvProjectAdapter = new RvBaseAdapter<ProjectEntity>(R.layout.item_home_project_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjectEntity item, int position) {
                holder.setText(R.id.tv_project_title, item.getTitle());

                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        ProjectDetailActivity.showProjectDetail(getActivity(), item.getId());
                    }
                });
            }
        };

        rv_home_project.setAdapter(mRvProjectAdapter);
    }

    /**
     * The record adapter reports Integer.MAX_VALUE items and maps every position onto the first
     * five records, so the strip appears endless and cycles through them.
     */
    private void initRecordView() {
        // This link and every record row open the same record menu; the cast requires the host to
        // be MainActivity.
        itv_record_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_ROCORD);
            }
        });
        rv_home_record.setLayoutManager(new SmoothLinearLayoutManager(getContext()));
        mRvRecordAdapter = new RvBaseAdapter<RecordResult>(R.layout.item_home_record_lay) {

            //循环显示前5条记录
            @Override
            public RecordResult getData(int position) {
                // Position 7 maps to record 2, and so does position 12; records after the fifth
                // are never shown.
                return super.getData(position % 5);
            }

            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, RecordResult item, int position) {
                CircleImageView iv_record_user = (CircleImageView) holder.getView(R.id.iv_record_user);
                GlideImageLoadUtils.loadAvatar(iv_record_user, item.getProfile_picture());
                // levelIndex arrives as text and is parsed here; Integer.valueOf throws
                // NumberFormatException on non-numeric input.
                ResourceUtils.setLevelAvatarBgColor(iv_record_user, Integer.valueOf(item.getLevelIndex()));
                holder.setText(R.id.tv_record_user, item.getNickname() + "发布了新的记录");
                holder.setText(R.id.tv_record_publish_date, item.getTitle());

                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_ROCORD);
                    }
                });
            }


            @Override
            public int getItemCount() {
                // Together with getData's modulo, this effectively infinite count is what makes
                // the strip loop.
                return Integer.MAX_VALUE;
            }
        };
    }

    /**
     * Looks up the platform's own status_bar_height dimension by resource name and returns it in
     * pixels.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = getResources().getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * One shared listener dispatches on view id, so a new clickable view needs both a case here
     * and a setOnClickListener call below. The MainActivity casts require the fragment to be
     * hosted by MainActivity.
     */
    private void initListener() {
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                switch (view.getId()) {
                    case R.id.itv_project_hot://精品项目
                        ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_PROJECT);
                        break;
                    case R.id.itv_identify_more://鉴定 更多
                        ((MainActivity) getActivity()).showTab(3);
                        break;
                    case R.id.itv_news_more://快讯 更多
                        NewsListActivity.showNewsActivity(getActivity());
                        break;
                    case R.id.itv_baike_more:
                        //跳转百科
                        ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_ENCYCLOPEDIA);
                        break;
                    case R.id.itv_score:
                        ScoreListActivity.showScoreActivity(getActivity());
                        break;
                    case R.id.sl_record:
                        ((MainActivity) getActivity()).showSecondMenu(SecondMenuType.MENU_TYPE_ROCORD);
                        break;
                    // Opens the species catalog page in the in-app web view.
                    case R.id.ll_appraisal_count:
                        ComWebViewActivity.startWebView(getActivity(),
                                "生物名录", "http://catalog.example/browse/browse_taxa");//物种列表
                        break;
                    case R.id.ll_biology_baike:
                        ComWebViewActivity.startWebView(getActivity(),
                                "生物百科", "http://wiki.example/baike");
                        break;
                }
            }
        };
        itv_project_hot.setOnClickListener(noDoubleClickListener);
        itv_identify_more.setOnClickListener(noDoubleClickListener);
        itv_news_more.setOnClickListener(noDoubleClickListener);
        itv_baike_more.setOnClickListener(noDoubleClickListener);

        sl_record.setOnClickListener(noDoubleClickListener);

        ll_appraisal_count.setOnClickListener(noDoubleClickListener);
        ll_biology_baike.setOnClickListener(noDoubleClickListener);

        itv_score.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Replaces the flow layout's adapter with one tag per item. Tapping a tag opens the
     * encyclopedia screen with a FindEntity that carries only that item's name as the Chinese
     * species name.
     */
    private void showBaikeTags(final List<HotResult> mVals) {

        //动态添加tag
        TagAdapter<HotResult> mTagAdapter = new TagAdapter<HotResult>(mVals) {

            @Override
            public View getView(FlowLayout parent, int position, HotResult item) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_home_baike,
                        id_flowlayout, false);
                tv.setText(item.getName());
                return tv;
            }

        };
        id_flowlayout.setAdapter(mTagAdapter);
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // mVals is the same capped list the adapter shows, so position indexes the tapped
                // item.
                HotResult hotResult = mVals.get(position);
                FindEntity findEntity = new FindEntity();
                findEntity.setSpecies_cn(hotResult.getName());
                BaikeActivity.startFindResultActivity(getActivity(), findEntity);
                return false;
            }
        });
    }

    /**
     * Shows up to two headlines. An empty list returns before any change, which leaves earlier
     * news on screen. Otherwise both rows are hidden first and shown again only for items present.
     * For example, with one item the first row gets its image, title and date, and the second row
     * stays hidden.
     */
    private void showNewsView(List<NewsEntity> result) {
        if (result.size() == 0) return;
        ll_new_first.setVisibility(View.GONE);
        tv_news_title2.setVisibility(View.GONE);
        if (result.size() >= 1) {
            NewsEntity newsEntity = result.get(0);

            GlideImageLoadUtils.loadImage(iv_news_logo, newsEntity.getPic());
            ll_new_first.setVisibility(View.VISIBLE);
            tv_news_title.setText(newsEntity.getTitle());
            tv_news_time.setText(DateUtils.getDateStr(newsEntity.getAddtime(), 1));

            ll_new_first.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // The detail page address is built by appending the news id.
                    ComWebViewActivity.startWebView(getActivity(), "https://notes.example/app/mobile/news_detail.php?id=" + newsEntity.getId());
                }
            });
        }
        if (result.size() >= 2) {
            NewsEntity newsEntity2 = result.get(1);
            tv_news_title2.setVisibility(View.VISIBLE);
            tv_news_title2.setText(newsEntity2.getTitle());
            tv_news_title2.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    ComWebViewActivity.startWebView(getActivity(), "https://notes.example/app/mobile/news_detail.php?id=" + newsEntity2.getId());
                }
            });
        } else {
            tv_news_title2.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the image and the click target, which opens the appraisal detail for this
     * identification's id.
     */
    private void showIdentifyView(final IdentifyResult identifyResult) {
        GlideImageLoadUtils.loadImage(iv_identify_img, identifyResult.getMediapath());
        ll_home_identify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                AppraisalActivity.startAppraisalDetail(getActivity(), identifyResult.getId());
            }
        });
    }


    /**
     * cursor and isfresh are ignored; every answer rebuilds the home news block.
     */
    @Override
    public void newsListSuc(List<NewsEntity> result, String cursor, boolean isfresh) {
        showNewsView(result);
    }

    @Override
    public void getProjectListSucc(List<ProjectEntity> result, boolean isHot) {
        mRvProjectAdapter.setDatas(result);
    }

    /**
     * With fewer than five records the strip gets no adapter, because getData's modulo 5 would
     * index past the list. With 3 records, for example, position 3 maps to index 3.
     */
    @Override
    public void resultSucc(List<RecordResult> result) {
        if (result.size() < 5) return;
        mRvRecordAdapter.setDatas(result);
        rv_home_record.setAdapter(mRvRecordAdapter);
        //记录自动滚动
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_home_record);
        // Starts the strip at position 2, which getData maps to record 2.
        rv_home_record.scrollToPosition(2);
        autoScroll(rv_home_record, ((LinearLayoutManager) rv_home_record.getLayoutManager()));
    }

    /**
     * Every 2000 ms, after a first delay of 2000 ms, the scheduler thread posts a smooth scroll to
     * the UI thread. The target is three items past the first visible one: if position 2 is first
     * visible, the target is 5, which getData maps to record 0.
     */
    private void autoScroll(final RecyclerView recyclerView, final LinearLayoutManager layoutManager) {
        // Stops any earlier timer so repeated record answers do not stack several scrollers.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        // An answer that arrives after onDestroy starts no executor, as nothing would shut it down.
        if (!isAdded()) {
            return;
        }
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // A RecyclerView may only be touched on the main thread, hence the post.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 3);
                    }
                });
            }
        }, 2000, 2000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void resultFail(String result) {

    }

    @Override
    public void recordPraiseSucc(int position, boolean success) {

    }

    @Override
    public void resultPicsSucc(RecordPicList result) {

    }

    @Override
    public void identifyListSucc(ArrayList<IdentifyResult> result, boolean loadmore) {
        // Only the first identification is shown; an empty list keeps what is already on screen.
        if (result.size() <= 0) return;
        IdentifyResult identifyResult = result.get(0);
        showIdentifyView(identifyResult);
    }

    @Override
    public void identifyCountSucc(String result) {

    }

    /**
     * Overload of resultSucc that receives the hot list and feeds the encyclopedia tags.
     */
    @Override
    public void resultSucc(HotList result) {
        List<HotResult> mVals = result.getData();
        // Caps the tags at ten: 14 items keep indexes 0–9, and 6 items keep all six. subList
        // returns a view backed by the original list.
        mVals = mVals.subList(0, mVals.size() < 10 ? mVals.size() : 10);
        showBaikeTags(mVals);
    }

    /**
     * The first value fills the biology count and the second the appraisal count.
     */
    @Override
    public void biologyCountSucc(String result, String result2) {
        tv_biology_count.setText(result);
        tv_appraisal_count.setText(result2);
    }

    /**
     * Main-thread subscriber: any NewsUpdateEvent re-requests the home news list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewsView(NewsUpdateEvent event) {
        mNewsPresenter.getHomeNewsList(true);

    }
    /**
     * Same method name, overloaded by event type: an AppraiseRefreshEvent re-requests the latest
     * identification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNewsView(AppraiseRefreshEvent event) {
        identifyListPresenter.getHomeIdentifyList();

    }

    /**
     * Unregisters from EventBus and interrupts the scroll timer before the fragment is destroyed,
     * so neither keeps calling into it.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }
}
