/*
 * Controls the back camera for the scanner as a singleton: init keeps the first context, and get
 * returns null until then. The expected order is openDriver with the preview surface,
 * startPreview, then one requestPreviewFrame per wanted frame, and finally stopPreview or
 * closeDriver. The previewing flag makes start and stop safe to repeat and makes frame requests do
 * nothing when no preview runs. getFramingRect is only the drawn target, because the frames sent
 * out are whole.
 */
package ohh.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the back camera: opens it on a preview surface, starts and stops the preview, and hands
 * single preview frames (NV21, preview size) to a handler.
 */
public final class CameraManager {
    private static CameraManager cameraManager;
    private final Context context;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Later calls with another context are ignored, so the first context stays in use.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public Camera getCamera() {
        return camera;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("没有可用的后置摄像头");
            }
            // The activity is portrait and the camera sensor landscape.
            camera.setDisplayOrientation(90);
        }
        // The surface is bound again on every call, so a new holder can be attached to the already
        // open camera.
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the one-shot callback first keeps a late frame from arriving after the
            // preview has stopped.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Asks for the next preview frame, sent to handler as message what with arg1/arg2 its size. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        // When nothing is previewing, no frame and no message follow, so the decode loop simply
        // stops.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    // The size is read at delivery time. For NV21 the buffer holds width × height
                    // × 3 / 2 bytes, so a 640×480 frame is 460800 bytes.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** The square in the middle of the screen where the viewfinder asks for the code. */
    public Rect getFramingRect() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The side is 5/8 of the shorter screen edge, centred. On a 1080×1920 screen, side = 675,
        // left = 202 and top = 622, so the rectangle runs from (202,622) to (877,1297) in screen
        // pixels.
        int side = Math.min(dm.widthPixels, dm.heightPixels) * 5 / 8;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
