/*
 * Decodes camera frames on a thread with its own looper. run prepares the looper, creates the
 * handler and releases the latch, so getHandler can hand that handler to other threads. Each
 * DECODE message carries an NV21 frame and its size and is decoded with the hints set in the
 * constructor. The outcome goes back to CaptureActivityHandler, whose DECODE_FAILED handling asks
 * the camera for the next frame. QUIT stops the looper, which ends run.
 */
package ohh.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/** The thread that decodes preview frames with ZXing, one message at a time. */
final class DecodeThread extends Thread {
    private final CaptureActivityHandler activityHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * The latch is released once, when run has created the handler. getHandler must therefore
     * follow start(), or it waits forever.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(CaptureActivityHandler activityHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activityHandler = activityHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Without given formats the reader tries every format it knows.
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        reader.setHints(hints);
    }

    Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist before the Handler below is bound to it.
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == CaptureActivityHandler.DECODE) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == CaptureActivityHandler.QUIT) {
                    // Quitting the looper lets Looper.loop return, so run ends and join in
                    // quitSynchronously returns.
                    Looper.myLooper().quit();
                }
            }
        };
        handlerReady.countDown();
        Looper.loop();
    }

    /** Decodes a whole NV21 frame; a hit goes back with a greyscale thumbnail of the frame. */
    private void decode(byte[] data, int width, int height) {
        // The crop is the whole frame, not the framing rectangle. Only the first width × height
        // bytes, the luminance plane, are read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            // decodeWithState reuses the hints set in the constructor. The reset in finally clears
            // the reader's state before the next frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // The thumbnail is the grey pixels from renderThumbnail, shown later by the
            // viewfinder.
            Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            Message.obtain(activityHandler, CaptureActivityHandler.DECODE_SUCCEEDED, new Object[] {result, thumbnail}).sendToTarget();
        } catch (ReaderException e) {
            // Any ReaderException counts as a miss and leads to another frame request.
            Message.obtain(activityHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        } finally {
            reader.reset();
        }
    }
}
