/*
 * Single shared video player for list items. get() lazily creates the one instance.
 * attachContainer moves one black FrameLayout holding a SurfaceView into whichever item container
 * is current, and the surface callbacks keep the player's display in step with the surface's life.
 * play resets the player and starts a new source, binding the display at once if the surface
 * already exists. destroy releases the player, detaches the view and drops the instance, so the
 * next get() builds a fresh player.
 */
package com.mirevio.project.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.player.IPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表中共用的视频播放器：同一时间只播放一个视频，播放画面随 attachContainer 移到当前条目的容器中。
 * destroy 后再 get 得到新的播放器。
 */
public class ListPlayer {

    private static ListPlayer i;

    /**
     * Created once per instance and reused for every video; play() calls reset instead of building
     * a new player.
     */
    private AVPlayer mPlayer;
    /**
     * 播放画面所在的视图
     */
    private FrameLayout mPlayerView;
    /**
     * 播放画面的 Surface，未创建或已销毁时为 null
     */
    private SurfaceHolder mSurfaceHolder;
    private Activity mActivity;
    /**
     * 控制层的配置状态，如 2 为详情页
     */
    private int mReceiverConfigState;
    /**
     * 控制层的共享配置，如 controller_top_enable
     */
    private Map<String, Object> mGroupValue = new HashMap<>();
    private OnHandleListener mOnHandleListener;

    private ListPlayer() {
        mPlayer = new AVPlayer();
    }

    /**
     * Builds the instance on first call; destroy sets it back to null, so the next call builds a
     * new one.
     */
    public static ListPlayer get() {
        if (i == null) {
            i = new ListPlayer();
        }
        return i;
    }

    public void attachActivity(Activity activity) {
        mActivity = activity;
    }

    public void setReceiverConfigState(Context context, int configState) {
        mReceiverConfigState = configState;
    }

    public void updateGroupValue(String key, boolean value) {
        mGroupValue.put(key, value);
    }

    public void setOnHandleListener(OnHandleListener onHandleListener) {
        mOnHandleListener = onHandleListener;
    }

    /**
     * 把播放画面移到新的容器中
     */
    public void attachContainer(ViewGroup container) {
        // The view and surface are built once, with the first container's context; later calls
        // only move the same view.
        if (mPlayerView == null) {
            mPlayerView = new FrameLayout(container.getContext());
            mPlayerView.setBackgroundColor(Color.BLACK);
            SurfaceView surfaceView = new SurfaceView(container.getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Keeps the holder so play() can bind the display when the surface already
                    // exists.
                    mSurfaceHolder = holder;
                    mPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Unbinds the display when the surface goes away, and play() then skips
                    // setDisplay until surfaceCreated runs again.
                    mSurfaceHolder = null;
                    mPlayer.setDisplay(null);
                }
            });
            mPlayerView.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Already in this container, so nothing needs to move.
        if (mPlayerView.getParent() == container) {
            return;
        }
        // A view can have only one parent, and adding it while it is still attached elsewhere
        // throws IllegalStateException, so it is detached first.
        if (mPlayerView.getParent() != null) {
            ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
        }
        container.addView(mPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 从头播放新的视频
     */
    public void play(DataSource dataSource) {
        // Reset clears the previous video so the player accepts a new data source and starts from
        // the beginning.
        mPlayer.reset();
        mPlayer.setDataSource(dataSource);
        // If the surface is not created yet, surfaceCreated sets the display once it exists.
        if (mSurfaceHolder != null) {
            mPlayer.setDisplay(mSurfaceHolder);
        }
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public int getState() {
        return mPlayer.getState();
    }

    /**
     * 已有视频在播放、暂停或播放完成
     */
    public boolean isInPlaybackState() {
        int state = getState();
        // Any state other than these four returns false.
        return state == IPlayer.STATE_PREPARED || state == IPlayer.STATE_STARTED
                || state == IPlayer.STATE_PAUSED || state == IPlayer.STATE_PLAYBACK_COMPLETE;
    }

    /**
     * mPlayerView itself is not cleared, but the whole instance is dropped by setting the static
     * reference to null.
     */
    public void destroy() {
        mPlayer.destroy();
        if (mPlayerView != null && mPlayerView.getParent() != null) {
            ((ViewGroup) mPlayerView.getParent()).removeView(mPlayerView);
        }
        mActivity = null;
        mOnHandleListener = null;
        i = null;
    }
}
