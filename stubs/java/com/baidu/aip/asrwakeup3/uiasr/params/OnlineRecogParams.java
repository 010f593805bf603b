// Stand-in for Baidu speech recognition (com.baidu.aip.asrwakeup3, a device and remote service
// that can't be had here): parameters of online recognition.
package com.baidu.aip.asrwakeup3.uiasr.params;

public class OnlineRecogParams extends CommonRecogParams {
}
