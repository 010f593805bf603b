/*
 * Shows one record in detail as a single scrolling list: a row with the author and record info,
 * then each picture group's header followed by that group's images. On creation it registers for
 * EventBus, reads the record id from the launching intent, builds the multi-layout adapter and
 * asks RecordAddPresenter for the record. The presenter answers through otherRecordDetailSucc,
 * which flattens the result into rows and keeps a separate list of all images for the full-screen
 * viewer. A RecordRefreshEvent only marks the screen stale, and the next onResume fetches the
 * record again.
 */
package com.pelledor.mvpframe.ui.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.imagepreview.PhotoPagerDialog;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordDetailEntity;
import com.pelledor.mvpframe.bean.RecordGroupEntity;
import com.pelledor.mvpframe.bean.RecordInfoEntity;
import com.pelledor.mvpframe.bean.RecordOtherDetailEntity;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordAddView;
import com.pelledor.mvpframe.presenter.RecordAddPresenter;
import com.mirevio.reslibrary.entity.RecordImgResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordDetailActivity extends BaseActivity implements RecordAddView {

  @BindView(R.id.rv_record_detail)
  RecyclerView rvRecordPics;

  private RecordAddPresenter mPresenter;
  private RvManyLayoutAdapter mPicGroupAdapter;

  private String recordId;

  /**
   * Every image of every group in row order, rebuilt on each detail result. The photo viewer pages
   * through this list, which is kept apart from the adapter rows because those also hold info and
   * header objects.
   */
  private ArrayList<RecordImgResult> mRecordImgs = new ArrayList<>();
  /**
   * Set by refreshRecordEvent and consumed by onResume, so a reload happens at most once per
   * resume however many events arrived.
   */
  private boolean mIsNeedRefresh = false;

  /**
   * Starts this screen; the id travels under the "recordId" extra that initializeData reads back.
   */
  public static void showRecordDetail(Context context, String recordId) {
    Intent intent = new Intent(context, RecordDetailActivity.class);
    intent.putExtra("recordId", recordId);
    context.startActivity(intent);
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_record_detail;
  }

  @Override
  protected void initializeData() {

    // Registered here and unregistered in onDestroy, so refresh events are received for the whole
    // life of the activity, including while it is in the background.
    EventBus.getDefault().register(this);

    recordId = getIntent().getStringExtra("recordId");
    getHeaderUtil().setHeaderTitle("记录详情");
    init();

    mPresenter = new RecordAddPresenter(this);
    mPresenter.getOtherRecordDetail(recordId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (mIsNeedRefresh) {
      // Clearing the flag before the request keeps later resumes from refetching unless another
      // event arrives.
      mIsNeedRefresh = false;
      mPresenter.getOtherRecordDetail(recordId);
    }
  }

  private void init() {
    // The row layout is chosen by the item's class, and the layout id doubles as the view type
    // that convert switches on; any other object gets the base layout.
    mPicGroupAdapter = new RvManyLayoutAdapter<Object>() {
      @Override
      public int getViewResId(Object o) {
        if (o instanceof RecordInfoEntity) {
          return R.layout.item_record_detail_base;
        } else if (o instanceof RecordGroupEntity) {
          return R.layout.item_record_detail_group_header;
        } else if (o instanceof RecordImgResult) {
          return R.layout.item_record_detail_img;
        }
        return R.layout.item_record_detail_base;
      }

      @Override
      public void convert(RvBaseHolder holder, Object o, int type, int position) {
        if (type == R.layout.item_record_detail_base) {
          RecordInfoEntity recordInfoEntity = (RecordInfoEntity) o;
          CircleImageView ivUserAvatar = holder.getView(R.id.iv_user_avatar);
          TextView tvUserName = holder.getView(R.id.tv_user_name);
          TextView tvRecordTitle = holder.getView(R.id.tv_record_title);
          TextView tvRecordTime = holder.getView(R.id.tv_record_time);
          View llRecordPoi = holder.getView(R.id.ll_record_poi);
          TextView tvRecordPoi = holder.getView(R.id.tv_record_poi);
          TextView tvRecordDesc = holder.getView(R.id.tv_record_desc);

          tvUserName.setText(recordInfoEntity.getNickname());
          tvRecordTitle.setText(recordInfoEntity.getTitle());
          tvRecordTime.setText(recordInfoEntity.getRdate());
          // The location row is hidden when locality is null or empty. The text is set either way,
          // so a reused row never keeps an old location.
          if (TextUtils.isEmpty(recordInfoEntity.getLocality())) {
            llRecordPoi.setVisibility(View.GONE);
          } else {
            llRecordPoi.setVisibility(View.VISIBLE);
          }
          tvRecordPoi.setText(recordInfoEntity.getLocality());
          tvRecordDesc.setText(recordInfoEntity.getComments());

          // The level index is a string here and is parsed to an int for
          // ResourceUtils.setLevelAvatarBgColor.
          ResourceUtils.setLevelAvatarBgColor(ivUserAvatar, Integer.valueOf(recordInfoEntity.getLevelIndex()));
          GlideImageLoadUtils.loadAvatar(ivUserAvatar,recordInfoEntity.getProfile_picture());
        } else if (type == R.layout.item_record_detail_group_header) {
          RecordGroupEntity groupEntity = (RecordGroupEntity) o;
          TextView tvRecordGroupName = holder.getView(R.id.tv_record_group_name);
          TextView tvRecordGroupNameLati = holder.getView(R.id.tv_record_group_name_lati);
          TextView tvRecordGroupNum = holder.getView(R.id.tv_record_group_num);
          TextView tvRecordGroupDesc = holder.getView(R.id.tv_record_group_desc);

          String groupName = groupEntity.getName();
          String lagitin = groupEntity.getLatinname();
          tvRecordGroupName.setText(groupName);
          tvRecordGroupNameLati.setText(lagitin);
          tvRecordGroupNum.setText("数量：" + groupEntity.getPicnum());
          // Both branches set visibility because holders are reused, and a hidden description must
          // not reappear with stale text.
          if (!TextUtils.isEmpty(groupEntity.getDesc())) {
            tvRecordGroupDesc.setVisibility(View.VISIBLE);
            tvRecordGroupDesc.setText(groupEntity.getDesc());
          } else {
            tvRecordGroupDesc.setVisibility(View.GONE);
          }
        } else if (type == R.layout.item_record_detail_img) {
          RecordImgResult imgResult = (RecordImgResult) o;
          ImageView ivBiologyImg = holder.getView(R.id.iv_biology_img);
          TextView tvAppraisalStatus = holder.getView(R.id.tv_appraisal_status);
          TextView tvBiologySign = holder.getView(R.id.tv_biology_sign);
          TextView tvHabitatTag = holder.getView(R.id.tv_habitat_tag);

          tvAppraisalStatus.setText(imgResult.getIdstatus());
          tvBiologySign.setText(imgResult.getLicense());
          GlideImageLoadUtils.loadImage(ivBiologyImg,imgResult.getPic());
          // An empty tag hides the habitat label. Otherwise a prefix is added: tag "forest" shows
          // as 栖息地：forest.
          if (TextUtils.isEmpty(imgResult.getTag())) {
            tvHabitatTag.setVisibility(View.GONE);
          } else {
            String format = "栖息地：" + imgResult.getTag();
            tvHabitatTag.setText(format);
            tvHabitatTag.setVisibility(View.VISIBLE);
          }
          holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Finds where the tapped image sits in mRecordImgs by comparing picture URLs. With
              // URLs [a, b, c], a tap on b opens the viewer at 1. The first equal URL wins, and 0
              // is used if none matches.
              int currentItem = 0;
              for (int i = 0; i < mRecordImgs.size(); i++) {
                RecordImgResult recordImgResult = mRecordImgs.get(i);
                String url1 = imgResult.getPic();
                String url2 = recordImgResult.getPic();
                if (url1.equals(url2)) {
                  currentItem = i;
                  break;
                }
              }
              // Opens the shared full-screen viewer over all images of the record, not just the
              // tapped group, with deletion turned off.
              PhotoPagerDialog.getInstance(mRecordImgs, currentItem, new PhotoPagerCallback<RecordImgResult>() {
                @Override
                public String getImagePath(RecordImgResult item) {
                  return item.getPic();
                }

                @Override
                public void removeImage(int position) {

                }
              }).canDelete(false).show(getSupportFragmentManager());
            }
          });
        }
      }
    };
    rvRecordPics.setHasFixedSize(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    rvRecordPics.setLayoutManager(layoutManager);
    rvRecordPics.setAdapter(mPicGroupAdapter);
  }

  @Override
  public void recordDetailSucc(RecordDetailEntity recordResult) {

  }

  /**
   * Rebuilds both lists from scratch. For example, groups G1 with images p1 and p2 and G2 with p3
   * give rows [info, G1, p1, p2, G2, p3] and mRecordImgs [p1, p2, p3]. With no group data only the
   * info row is shown, and a group with no image list still gets its header.
   */
  @Override
  public void otherRecordDetailSucc(RecordOtherDetailEntity recordResult) {
    // Cleared first so a refetch after onResume does not append the same images twice.
    mRecordImgs.clear();
    List<Object> objectList = new ArrayList<>();
    objectList.add(recordResult.getRecordData());
    if (recordResult.getPicGroupData() != null) {
      for (RecordGroupEntity recordGroupEntity : recordResult.getPicGroupData()) {
        objectList.add(recordGroupEntity);
        if (recordGroupEntity.getGroupPic() != null) {
          mRecordImgs.addAll(recordGroupEntity.getGroupPic());
          objectList.addAll(recordGroupEntity.getGroupPic());
        }
      }
    }
    mPicGroupAdapter.setDatas(objectList);
    // 自己的记录，可以编辑
    if (UserManager.getInstance().getUserInfo().getId().equals(recordResult.getRecordData().getUid())) {
      getHeaderUtil().setHeaderRightText("编辑", new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
          RecordAddActivity.startRecordEdit(RecordDetailActivity.this, recordResult.getRecordData().getId());
        }
      });
    }
  }

  @Override
  public void addRecordSucc(String recordJson) {

  }

  @Override
  public void resultFail(String msg) {

  }

  @Override
  public void publicRecordSucc(boolean id) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initializeData.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread and only sets the stale flag, deferring the network reload until the
   * screen is next resumed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void refreshRecordEvent(RecordRefreshEvent event) {
    mIsNeedRefresh = true;
  }
}
