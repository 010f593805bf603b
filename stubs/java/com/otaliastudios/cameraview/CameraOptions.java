// Stand-in for CameraView 1.x (com.otaliastudios.cameraview; Maven Central serves only 2.x): what
// the opened camera supports; the stand-in camera reports nothing beyond being open.
package com.otaliastudios.cameraview;

public class CameraOptions {
}
