// Stand-in for CameraView 1.x (com.otaliastudios.cameraview; Maven Central serves only 2.x): whether
// videos record sound.
package com.otaliastudios.cameraview;

public enum Audio {
    OFF, ON
}
