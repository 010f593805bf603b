// Stand-in for Baidu speech recognition (com.baidu.aip.asrwakeup3, a device and remote service
// that can't be had here): where recordings of the recognizer would be kept.
package com.baidu.aip.asrwakeup3.uiasr.params;

import android.content.Context;

import java.io.File;

public class CommonRecogParams {
    protected String samplePath;

    public void initSamplePath(Context context) {
        File dir = new File(context.getFilesDir(), "baiduASR");
        dir.mkdirs();
        samplePath = dir.getAbsolutePath();
    }
}
