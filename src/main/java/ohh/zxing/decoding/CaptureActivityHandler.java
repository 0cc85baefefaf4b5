/*
 * Drives the scan loop from the main thread. The constructor starts the decode thread and the
 * preview, then sends the first frame request straight to the decode thread's handler.
 * DecodeThread answers here with DECODE_FAILED, which triggers another frame request, or with
 * DECODE_SUCCEEDED, which passes the result to the activity once. quitSynchronously ends the loop
 * and the thread.
 */
package ohh.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import ohh.zxing.CaptureActivity;
import ohh.zxing.camera.CameraManager;

/**
 * Runs the scan on the main thread: starts the preview and the decode thread, asks the camera for
 * a frame, asks again after each miss, and hands a decoded result to the activity.
 */
public final class CaptureActivityHandler extends Handler {
    static final int DECODE = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;
    static final int QUIT = 4;

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    private boolean running;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so handleDecode and the frame requests run on the UI thread
        // whichever thread builds the handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        decodeThread.start();
        running = true;
        CameraManager.get().startPreview();
        activity.drawViewfinder();
        // getHandler blocks until the decode thread has its handler, so this request cannot go to
        // null.
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        // After a success or a quit, late messages are dropped, so only the first decoded result
        // reaches the activity.
        if (!running) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            running = false;
            Object[] decoded = (Object[]) message.obj;
            activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
        } else if (message.what == DECODE_FAILED) {
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
        }
    }

    /** Stops the preview and waits for the decode thread to end. */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        // Frames queued before QUIT are still decoded before the loop ends, and the join waits for
        // that.
        Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results the thread posted before it ended are removed here, so none arrive after the
        // quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
