// Stand-in for PlayerBase (com.kk.taurus.playerbase, not on Maven Central): playback errors.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {
    int ERROR_EVENT_DATA_PROVIDER_ERROR = -88000;

    void onErrorEvent(int eventCode, Bundle bundle);
}
