// Stand-in for Baidu speech recognition (com.baidu.aip.asrwakeup3, a device and remote service
// that can't be had here): the recognizer states sent to the app's handler.
package com.baidu.aip.asrwakeup3.core.recog;

public interface IStatus {
    int STATUS_NONE = 2;
    int STATUS_READY = 3;
    int STATUS_SPEAKING = 4;
    int STATUS_RECOGNITION = 5;
    int STATUS_FINISHED = 6;
}
