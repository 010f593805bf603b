// Stand-in for Baidu speech recognition (com.baidu.aip.asrwakeup3, a device and remote service
// that can't be had here): the stages of one recognition.
package com.baidu.aip.asrwakeup3.core.recog.listener;

public interface IRecogListener {
    /** 引擎就绪，可以说话 */
    default void onAsrReady() {
    }

    /** 检测到说话开始 */
    default void onAsrBegin() {
    }

    /** 说话结束，开始识别 */
    default void onAsrEnd() {
    }

    default void onAsrFinalResult(String[] results) {
    }

    default void onAsrFinishError(int errorCode, String errorMessage) {
    }

    /** 本次识别结束 */
    default void onAsrExit() {
    }
}
