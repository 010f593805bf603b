// Stand-in for Baidu speech recognition (com.baidu.aip.asrwakeup3, a device and remote service
// that can't be had here): passes each stage on to every listener added.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Only six stages are forwarded; the SDK's listener also has partial-result and volume callbacks,
 * which this chain lacks.
 */
public class ChainRecogListener implements IRecogListener {
    private final List<IRecogListener> listeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IRecogListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAsrReady() {
        for (IRecogListener listener : new ArrayList<>(listeners)) {
            listener.onAsrReady();
        }
    }

    @Override
    public void onAsrBegin() {
        for (IRecogListener listener : new ArrayList<>(listeners)) {
            listener.onAsrBegin();
        }
    }

    @Override
    public void onAsrEnd() {
        for (IRecogListener listener : new ArrayList<>(listeners)) {
            listener.onAsrEnd();
        }
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        for (IRecogListener listener : new ArrayList<>(listeners)) {
            listener.onAsrFinalResult(results);
        }
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        for (IRecogListener listener : new ArrayList<>(listeners)) {
            listener.onAsrFinishError(errorCode, errorMessage);
        }
    }

    @Override
    public void onAsrExit() {
        for (IRecogListener listener : new ArrayList<>(listeners)) {
            listener.onAsrExit();
        }
    }
}
