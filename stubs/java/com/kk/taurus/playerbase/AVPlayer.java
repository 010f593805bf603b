// Stand-in for PlayerBase's AVPlayer (com.kk.taurus.playerbase, not on Maven Central). Decoding and
// output are a device, so nothing is heard, nor drawn on the display it is given: the player keeps
// its state, sends the state events on the main thread and completes after the clip "plays" for
// the system property playerbase.duration.ms (3000 by default); a data source without data is an
// error.
package com.kk.taurus.playerbase;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;

public class AVPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private DataSource dataSource;
    private boolean looping;
    private long remaining, startedAt;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                play(duration());
            } else {
                state = STATE_PLAYBACK_COMPLETE;
                event(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE);
            }
        }
    };

    private static long duration() {
        return Long.getLong("playerbase.duration.ms", 3000);
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        state = STATE_INITIALIZED;
        event(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET);
    }

    public void start() {
        if (dataSource == null || TextUtils.isEmpty(dataSource.getData())) {
            state = STATE_ERROR;
            if (onErrorEventListener != null) {
                onErrorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_DATA_PROVIDER_ERROR, null);
            }
            return;
        }
        // This stub has no prepare step, so the state jumps straight to STATE_STARTED and no
        // prepared event is sent, whereas the library's decoder first passes through
        // STATE_PREPARED and reports PLAYER_EVENT_ON_PREPARED.
        play(duration());
        event(OnPlayerEventListener.PLAYER_EVENT_ON_START);
    }

    private void play(long millis) {
        state = STATE_STARTED;
        remaining = millis;
        startedAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(complete);
        handler.postDelayed(complete, millis);
    }

    public void pause() {
        if (state == STATE_STARTED) {
            handler.removeCallbacks(complete);
            remaining -= SystemClock.uptimeMillis() - startedAt;
            state = STATE_PAUSED;
            event(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            play(remaining);
            event(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
        }
    }

    public void reset() {
        handler.removeCallbacks(complete);
        dataSource = null;
        state = STATE_IDLE;
        event(OnPlayerEventListener.PLAYER_EVENT_ON_RESET);
    }

    public void destroy() {
        handler.removeCallbacks(complete);
        state = STATE_END;
        event(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY);
        onPlayerEventListener = null;
        onErrorEventListener = null;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getState() {
        return state;
    }

    private void event(int eventCode) {
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, null);
        }
    }
}
