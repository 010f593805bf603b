// Stand-in for CameraView 1.x (com.otaliastudios.cameraview; Maven Central serves only 2.x): camera
// events, delivered on the main thread.
package com.otaliastudios.cameraview;

import java.io.File;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    /** JPEG 数据 */
    public void onPictureTaken(byte[] jpeg) {
    }

    public void onVideoStart() {
    }

    public void onVideoTaken(File video) {
    }
}
