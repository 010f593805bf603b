/*
 * Binds a record-detail list whose row layout is chosen by the runtime type of each item: a record
 * header, identification results, an action row, or an empty placeholder. The header splits the
 * record's media into a banner of photos and videos and a horizontal list of voice clips. Audio
 * plays through the AVPlayer given to the constructor and video through the shared ListPlayer, and
 * each play action pauses the other player so only one sounds at a time. The field mVoiceItemView
 * remembers which voice clip view is checked, and clip taps, video selection and the player's
 * completion event all update it. Praise taps and the identify action are passed up through
 * ProjectRecordDetailCallback.
 */
package com.mirevio.project.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.imagepreview.PhotoPagerCallback;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.ItemView;
import com.galsalix.common.widget.banner.BannerView;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.mirevio.project.R;
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.project.entity.ProjecRecordImgEntity;
import com.mirevio.project.entity.ProjectIdentifyResultEntity;
import com.mirevio.project.entity.ProjectRecordDetailOptionEntity;
import com.mirevio.project.play.ListPlayer;
import com.mirevio.project.widget.RecordVoiceItemView;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.util.ArrayList;

/**
 * Multi-layout adapter over plain Objects: getViewResId picks the layout for an item and convert
 * fills in that layout, so both methods must keep the same mapping from entity type to layout.
 */
public class ProjectRecordDetailAdapter extends RvManyLayoutAdapter<Object> {
    /**
     * Builds layout managers and the image dialog, and is handed to ListPlayer when a video
     * starts.
     */
    private Context mContext;
    /**
     * Player for voice clips; startPlayVoice resets and restarts it, and the three-argument
     * constructor hooks its completion event.
     */
    private AVPlayer mAvPlayer;

    /**
     * The voice clip view currently marked as playing, or null when none is; it is compared by
     * identity to decide whether a tap toggles the same clip or switches to another one.
     */
    private RecordVoiceItemView mVoiceItemView;
    /**
     * Receives praise and identify requests from the rows and is called without a null check, so
     * it must be non-null.
     */
    private ProjectRecordDetailCallback mDetailCallback;


    /**
     * Leaves mAvPlayer unset, so any path that plays audio or selects a banner page needs the
     * three-argument constructor instead.
     */
    public ProjectRecordDetailAdapter(Context context, ProjectRecordDetailCallback mDetailCallback) {
        this.mContext = context;
        this.mDetailCallback = mDetailCallback;

    }

    /**
     * The listener is registered at once, so the player passed in must be non-null.
     */
    public ProjectRecordDetailAdapter(Context context, AVPlayer avPlayer, ProjectRecordDetailCallback mDetailCallback) {
        this.mContext = context;
        this.mAvPlayer = avPlayer;
        this.mDetailCallback = mDetailCallback;
        mAvPlayer.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                // -99016: playback complete
                if (eventCode == -99016) {
                    // Clearing both the check and the reference on completion makes the next tap
                    // on that clip a new selection, which starts playback afresh instead of
                    // toggling.
                    if (mVoiceItemView != null) {
                        mVoiceItemView.setChecked(false);
                        mVoiceItemView = null;
                    }
                }
            }
        });
    }


    @Override
    public int getViewResId(Object o) {
        // Any item matching none of the three entity types, null included since instanceof is
        // false for null, falls back to the empty layout.
        if (o instanceof ProjecRecordDetailEntity) {
            return R.layout.item_project_record_detail_header;
        } else if (o instanceof ProjectIdentifyResultEntity) {
            return R.layout.item_project_indentify_result;
        } else if (o instanceof ProjectRecordDetailOptionEntity) {
            return R.layout.item_project_record_detail_option;
        } else {
            return R.layout.item_project_record_detail_empty;
        }
    }

    @Override
    public void convert(RvBaseHolder holder, Object o, int layoutId, int position) {
        // Setting a listener replaces the old one, so a recycled holder never keeps a listener
        // from an earlier bind; the identify-result branch below replaces this one again with its
        // own.
        holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

            }
        });
        if (layoutId == R.layout.item_project_record_detail_header) {
            ProjecRecordDetailEntity recordDetail = (ProjecRecordDetailEntity) o;
            TextView tv_user_name = holder.getView(R.id.tv_user_name);
            View ll_describe = holder.getView(R.id.ll_describe);
            TextView tv_describe = holder.getView(R.id.tv_describe);
            ItemView itv_environment = holder.getView(R.id.itv_environment);
            ItemView itv_stage = holder.getView(R.id.itv_stage);
            TextView tv_behavior = holder.getView(R.id.tv_behavior);
            TextView tv_location = holder.getView(R.id.tv_location);
            CircleImageView iv_head = holder.getView(R.id.iv_head);
            TextView tv_biology_name = holder.getView(R.id.tv_biology_name);
            TextView tv_record_time = holder.getView(R.id.tv_record_time);
            TextView tv_biology_num = holder.getView(R.id.tv_biology_num);
            ItemView itv_biology_isidentity = holder.getView(R.id.itv_biology_isidentity);
            ItemView itv_biology_isbreed = holder.getView(R.id.itv_biology_isbreed);
            View ll_environment_stage_desc = holder.getView(R.id.ll_environment_stage_desc);
            View ll_behavior_desc = holder.getView(R.id.ll_behavior_desc);
            RecyclerView rv_voice_list = holder.getView(R.id.rv_voice_list);
            RecyclerView rv_img_list = holder.getView(R.id.rv_img_list);
            BannerView bv_project_img_banner = holder.getView(R.id.bv_project_img_banner);
            // With no media the whole block is skipped, and the banner and voice list keep
            // whatever visibility the layout or an earlier bind of this holder gave them.
            if (recordDetail.getRecordmedia() != null && recordDetail.getRecordmedia().size() > 0) {
                ArrayList<ProjecRecordImgEntity> audioList = new ArrayList<>();
                ArrayList<ProjecRecordImgEntity> photoList = new ArrayList<>();
                // Type 3 goes to the voice list and every other type goes to the banner; for media
                // typed 1, 3, 2, 3 the banner gets the image and the video and the voice list gets
                // both clips.
                for (ProjecRecordImgEntity projecRecordImgEntity : recordDetail.getRecordmedia()) {
                    if (projecRecordImgEntity.getType() == 3) {
                        audioList.add(projecRecordImgEntity);
                    } else {
                        photoList.add(projecRecordImgEntity);
                    }
                }
                if (photoList.size() > 0) {
                    bv_project_img_banner.setVisibility(View.VISIBLE);
                    bv_project_img_banner.setCustomItemCallBack(new BannerView.CustomBannerCallBack<ProjecRecordImgEntity>() {
                        @Override
                        public void drawView(View bannerView, ProjecRecordImgEntity item) {
                            ImageView iv_banner_img = bannerView.findViewById(R.id.iv_banner_img);
                            FrameLayout player_container = bannerView.findViewById(R.id.player_container);
                            if (1 == item.getType()) {//图片
                                GlideImageLoadUtils.loadImage(iv_banner_img, item.getPic());
                                iv_banner_img.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        // The preview receives the full record media list, clips
                                        // included, not the filtered banner list, and uses each
                                        // entry's getPic as its path; removeImage is left empty,
                                        // so nothing can be removed from the preview here.
                                        DialogUtils.getInstance(mContext).showImgDialog(recordDetail.getRecordmedia(), new PhotoPagerCallback<ProjecRecordImgEntity>() {
                                            @Override
                                            public String getImagePath(ProjecRecordImgEntity item) {
                                                return item.getPic();
                                            }

                                            @Override
                                            public void removeImage(int position) {

                                            }
                                        });
                                    }
                                });
                            } else if (2 == item.getType()) {//视频
                                GlideImageLoadUtils.loadVedioFile(iv_banner_img, item.getPic());
                            } else if (3 == item.getType()) {//音频
                                GlideImageLoadUtils.loadVoiceFile(iv_banner_img, item.getPic());
                            }
                        }

                        @Override
                        public void selectView(View bannerView, ProjecRecordImgEntity item, int position) {
                            ImageView iv_banner_img = bannerView.findViewById(R.id.iv_banner_img);
                            FrameLayout player_container = bannerView.findViewById(R.id.player_container);
                            if (2 == item.getType()) {//视频
                                // The thumbnail is hidden so the video surface attached to
                                // player_container shows in its place.
                                iv_banner_img.setVisibility(View.GONE);
                                // A checked voice clip is unchecked and forgotten before audio is
                                // paused, so the voice list stops showing it as playing.
                                if (mVoiceItemView != null) {
                                    mVoiceItemView.setChecked(false);
                                    mVoiceItemView = null;
                                }
                                mAvPlayer.pause();
                                // ListPlayer is configured, attached to this page's container and
                                // only then given the source, so playback renders inside the
                                // selected page.
                                ListPlayer.get().setReceiverConfigState(mContext, 2);
                                ListPlayer.get().attachContainer(player_container);
                                ListPlayer.get().play(new DataSource(item.getPic()));
                            } else if (3 == item.getType()) {//音频
                                // Audio starts first and video is paused after, leaving only the
                                // clip playing.
                                mAvPlayer.pause();
                                startPlayVoice(item.getPic());
                                ListPlayer.get().pause();
                            } else {//图片
                                // Paging to an image stops any video from an earlier page while
                                // leaving audio running.
                                ListPlayer.get().pause();
                            }
                        }
                    });
                    bv_project_img_banner.setImgUrlData(photoList);
                } else {
                    bv_project_img_banner.setVisibility(View.GONE);
                }
                if (audioList.size() > 0) {
                    rv_voice_list.setVisibility(View.VISIBLE);
                    // Clips are laid out side by side in a horizontal list.
                    rv_voice_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    RvBaseAdapter audioAdapter = new RvBaseAdapter<ProjecRecordImgEntity>(R.layout.item_project_detail_voice_lay) {
                        @Override
                        public void convert(RvBaseAdapter adapter, RvBaseHolder holder1, ProjecRecordImgEntity item2, int position2) {
                            RecordVoiceItemView riv_view = holder1.getView(R.id.riv_view);
                            // The clip view shows the file duration as formatted by DateUtils
                            // before any playback.
                            riv_view.setInitData(DateUtils.calTimeDuring(item2.getFileDuration()));
                            holder1.getRootView().setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // Tapping the clip already remembered toggles it: a playing
                                    // clip is paused, otherwise video is paused and the clip
                                    // restarts from the beginning, because startPlayVoice resets
                                    // the player; the checked state stays as it is in both cases.
                                    if (mVoiceItemView != null && mVoiceItemView == riv_view) {
                                        if (mAvPlayer.isPlaying()) {
                                            mAvPlayer.pause();
                                        } else {
                                            ListPlayer.get().pause();
                                            startPlayVoice(item2.getPic());
                                        }
                                        return;
                                    }
                                    // Switching clips: the previous view is unchecked and audio
                                    // paused, then the tapped view is checked, remembered and
                                    // played, and video is paused last.
                                    if (mVoiceItemView != null) {
                                        mVoiceItemView.setChecked(false);
                                        mAvPlayer.pause();
                                    }
                                    riv_view.setChecked(true);
                                    if (mVoiceItemView != null) {
                                        mVoiceItemView.setChecked(false);
                                    }
                                    mVoiceItemView = riv_view;
                                    startPlayVoice(item2.getPic());
                                    ListPlayer.get().pause();
                                }
                            });
                        }
                    };
                    // A new inner adapter with fresh listeners is built every time the header
                    // binds, and its data is set after it is attached.
                    rv_voice_list.setAdapter(audioAdapter);
                    audioAdapter.setDatas(audioList);
                } else {
                    rv_voice_list.setVisibility(View.GONE);
                }
            }
            // getRecordData is dereferenced without a check, so every header item must carry
            // record data.
            tv_user_name.setText(recordDetail.getRecordData().getNickname());
            tv_biology_num.setText(recordDetail.getRecordData().getSpeciesnum());
            tv_biology_name.setText(recordDetail.getRecordData().getSpeciescn());
            tv_record_time.setText(recordDetail.getRecordData().getRdate());
            if (TextUtils.isEmpty(recordDetail.getRecordData().getComments())) {
                ll_describe.setVisibility(View.GONE);
            } else {
                ll_describe.setVisibility(View.VISIBLE);
                tv_describe.setText(recordDetail.getRecordData().getComments());
            }
            String environmentName = recordDetail.getRecordData().getTagname();
            String stageName = recordDetail.getRecordData().getPhenologyName();
            // The environment and stage block hides only when both values are empty; with only a
            // stage, the environment item is given the empty name.
            if (TextUtils.isEmpty(environmentName) && TextUtils.isEmpty(stageName)) {
                ll_environment_stage_desc.setVisibility(View.GONE);
            } else {
                itv_environment.setItemValue(environmentName);
                // The stage item hides on its own when only the environment is present.
                if (TextUtils.isEmpty(stageName)) {
                    itv_stage.setVisibility(View.GONE);
                } else {
                    itv_stage.setVisibility(View.VISIBLE);
                    itv_stage.setItemValue("物候/生长期：" + stageName);
                }
            }
            String behaviorDesc = recordDetail.getRecordData().getBehavior();
            if (TextUtils.isEmpty(behaviorDesc)) {
                ll_behavior_desc.setVisibility(View.GONE);
            } else {
                tv_behavior.setText(behaviorDesc);
            }
            itv_biology_isidentity.setItemValue(recordDetail.getRecordData().getIsidentity());
            itv_biology_isbreed.setItemValue("饲养/栽培：" + recordDetail.getRecordData().getIsbreed());
            String profile_picture = recordDetail.getRecordData().getProfile_picture();
            // With no picture URL the avatar view keeps whatever image it already shows.
            if (!TextUtils.isEmpty(profile_picture)) {
                GlideImageLoadUtils.loadAvatar(iv_head, profile_picture);
            }
            // An empty locality likewise leaves the location text untouched.
            if (!TextUtils.isEmpty(recordDetail.getRecordData().getLocality())) {
                tv_location.setText(recordDetail.getRecordData().getLocality());
            }
        } else if (layoutId == R.layout.item_project_indentify_result) {
            ProjectIdentifyResultEntity identifyDetailResult = (ProjectIdentifyResultEntity) o;
            View v_line = holder.getView(R.id.v_line);
            TextView tv_name = holder.getView(R.id.tv_name);
            ImageView iv_expert = holder.getView(R.id.iv_expert);
            TextView tv_name_en = holder.getView(R.id.tv_name_en);
            ImageView iv_like = holder.getView(R.id.iv_like);
            TextView tv_likenum = holder.getView(R.id.tv_likenum);
            TextView tv_describe = holder.getView(R.id.tv_describe);
            ImageView iv_logo = holder.getView(R.id.iv_logo);
            ImageView iv_appraisal_comfirm = holder.getView(R.id.iv_appraisal_comfirm);
            LinearLayout ll_praise = holder.getView(R.id.ll_praise);
            // The divider is hidden above the first result, at position 1 under the header.
            if (position == 1) {
                v_line.setVisibility(View.GONE);
            } else {
                v_line.setVisibility(View.VISIBLE);
            }
            // A user role of "2" shows the expert badge; any other value, null included, hides it,
            // since equals is called on the literal.
            if ("2".equals(identifyDetailResult.getUserrole())) {
                iv_expert.setVisibility(View.VISIBLE);
            } else {
                iv_expert.setVisibility(View.GONE);
            }
            GlideImageLoadUtils.loadImage(iv_logo, identifyDetailResult.getPic());
            tv_name.setText(identifyDetailResult.getSpecies_cn());
            tv_name_en.setText(identifyDetailResult.getSpecies());
            // Concatenating with an empty string hands setText a String whatever type getCount
            // returns, so a numeric count is never read as a string resource id.
            tv_likenum.setText(identifyDetailResult.getCount() + "");
            tv_describe.setText(identifyDetailResult.getDesc());
            ll_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An isSelect of "1" means this user already praised the result, so the tap
                    // asks the host to cancel; any other value asks it to send. The bound position
                    // lets the host update just that row.
                    if (!"1".equals(identifyDetailResult.getIsSelect())) {//未点赞
                        mDetailCallback.sendPraise(identifyDetailResult, position);
                    } else {//已点赞
                        mDetailCallback.canclePraise(identifyDetailResult, position);
                    }
                }
            });
            // The same "1" test drives the liked icon and the confirm badge, so the row shows a
            // new praise state only after the host changes the entity and the row is bound again.
            if ("1".equals(identifyDetailResult.getIsSelect())) {
                iv_like.setImageResource(R.mipmap.ico_like);
                iv_appraisal_comfirm.setVisibility(View.VISIBLE);
            } else {
                iv_like.setImageResource(R.mipmap.ico_unlike);
                iv_appraisal_comfirm.setVisibility(View.GONE);
            }
            // Replaces the root listener set at the top of convert for result rows.
            holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    AutoIndentifyEntity entity = new AutoIndentifyEntity();
                    entity.setSpeciesCn(identifyDetailResult.getSpecies_cn());
                    entity.setSpecies(identifyDetailResult.getSpecies());
                }
            });
        } else if (layoutId == R.layout.item_project_record_detail_option) {
            // The action row only wires its identify button to the host callback.
            TextView tv_indentify = holder.getView(R.id.tv_indentify);
            tv_indentify.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    mDetailCallback.indentify();
                }
            });
        }
    }

    /**
     * Resetting before setting the new source drops whatever was loaded, so each call plays from
     * the beginning; an empty or null URL returns early and leaves current playback as it is.
     */
    private void startPlayVoice(String voiceUrl) {
        if (TextUtils.isEmpty(voiceUrl)) {
            return;
        }
        DataSource dataSource = new DataSource();
        dataSource.setData(voiceUrl);
        mAvPlayer.reset();
        mAvPlayer.setDataSource(dataSource);
        mAvPlayer.start();
    }

    /**
     * Implemented by the screen that owns the list; for praise calls, position is the adapter
     * position of the tapped result row.
     */
    public interface ProjectRecordDetailCallback {
        void canclePraise(ProjectIdentifyResultEntity detailResult, int position);

        void indentify();

        void sendPraise(ProjectIdentifyResultEntity detailResult, int position);
    }
}
