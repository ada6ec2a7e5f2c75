/*
 * Declares an extended Camera API with static open and info methods typed to CameraEx, a
 * takePicture variant whose raw and jpeg callbacks each receive two byte arrays, and a handler
 * subclass. Every method and constructor body here throws a RuntimeException, so the class can be
 * compiled against, but any call fails at runtime.
 */
package jp.co.welrirel.android.hardware;

import android.hardware.Camera;
import android.os.Looper;
import android.os.Message;

public final class CameraEx extends Camera {
    protected void initialize() { throw new RuntimeException("stub"); }
    public final void takePicture(ShutterCallback shutter, PictureCallback raw, PictureCallback postView,
                PictureCallback jpeg, PictureCallback callback, PictureCallback callback1) { throw new RuntimeException("stub"); }
    public final void takePicture(ShutterCallback shutter, DoublePictureCallback raw, PictureCallback postView,
                DoublePictureCallback jpeg) { throw new RuntimeException("stub"); }
    public static void getCameraInfo(int cameraId, CameraInfo cameraInfo) { throw new RuntimeException("stub"); }
    public static CameraEx open() { throw new RuntimeException("stub"); }
    public static CameraEx open(int cameraId) { throw new RuntimeException("stub"); }
    public static int getNumberOfCameras() { throw new RuntimeException("stub"); }

    /**
     * Adds a mode field alongside facing and orientation; the MODE constants give its values, 0
     * for single and 1 for double.
     */
    public static class CameraInfo {
        public static final int CAMERA_FACING_BACK = 0;
        public static final int CAMERA_FACING_FRONT = 1;
        public static final int CAMERA_MODE_SINGLE = 0;
        public static final int CAMERA_MODE_DOUBLE = 1;

        public CameraInfo() { throw new RuntimeException("stub"); }

        public int facing;
        public int orientation;
        public int mode;
    }

    /**
     * Receives the main and sub images as separate byte arrays together with the camera that took
     * them.
     */
    public interface DoublePictureCallback {
        void onPictureTaken(byte[] main, byte[] sub, CameraEx camera);
    }

    protected class EventHandlerEx extends EventHandler {
        public EventHandlerEx(CameraEx camera, Looper looper) { super((Camera) null, (Looper) null); throw new RuntimeException("stub"); }
        public void handleMessage(Message msg) { throw new RuntimeException("stub"); }
    }
}
