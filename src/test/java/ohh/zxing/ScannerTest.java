/*
 * Exercises the CaptureActivity scanner and b4aZXingLib against Robolectric's camera and surface
 * shadows. A scan starts from main through MainTest.scan, and the scanner's surface callbacks are
 * fired by hand. Synthetic NV21 frames holding a generated QR code are then fed through the camera
 * preview callback until the scanner finishes, and its result goes back to main. The other tests
 * drive the torch with timed taps, make Camera.open fail through a custom shadow, advance the
 * looper clock to reach the idle timeout, and decode generated codes with ZXing to check the
 * library's output and its null returns.
 */
package ohh.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.fenritia.fpsb.MainTest;
import com.fenritia.fpsb.main;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.TimeUnit;

import ohh.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * Copies the bitmap into ARGB ints, row after row with a stride of its width, which is the
     * form both RGBLuminanceSource and frame read.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Decodes whatever barcode format ZXing finds and throws NotFoundException when it finds none,
     * so a missing code fails the test loudly.
     */
    private static String read(Bitmap bitmap) throws Exception {
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels(bitmap))))).getText();
    }

    /**
     * Relies on CaptureActivity's layout putting the SurfaceView as the first child of the content
     * view's first child; any other layout gives a ClassCastException.
     */
    private static SurfaceView preview(CaptureActivity scanner) {
        return (SurfaceView) ((ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /** Starts the scanner with its preview surface created, as Android does. */
    private static CaptureActivity startScanner(Intent intent) {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        SurfaceView preview = preview(scanner);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric's fake holder never creates a surface by itself, so each registered callback
        // is told by hand that it exists. The tests below expect the camera to be open, or its
        // failure reported, after this runs.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return scanner;
    }

    /** A camera frame in NV21 of the preview size, white, with the code drawn in its middle. */
    private static byte[] frame(Bitmap code) {
        Camera.Size size = CameraManager.get().getCamera().getParameters().getPreviewSize();
        // NV21 stores a full-size luma plane followed by interleaved chroma at a quarter of the
        // pixels, or 3/2 bytes per pixel. For example, a 640 by 480 preview takes 307200 plus
        // 153600 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        int[] pixels = pixels(code);
        // Centres the code: a 200-wide code on a 640-wide preview starts at column 220. The code
        // must fit inside the preview.
        int left = (size.width - code.getWidth()) / 2, top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                frame[(top + y) * size.width + left + x] = (byte) (pixels[y * code.getWidth() + x] & 0xff);
        // A value of 128 in both chroma channels means no colour.
        java.util.Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        return frame;
    }

    @Test
    public void aScannedFrameReachesTheScanResultSubOfMain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main app = Robolectric.buildActivity(main.class).setup().get();
        // The second text ends in a non-ASCII field, which must survive encoding, decoding and the
        // trip back through main.
        for (String text : new String[] {MainTest.INVOICE, "01,10,033001,87654321,5.00,20260102,1,备注"}) {
            Intent started = MainTest.scan(app, null);
            CaptureActivity scanner = startScanner(started);
            // an empty frame is missed and the next one asked for
            shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(frame(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            shadowOf(CameraManager.get().getCamera()).invokePreviewCallback(frame(new b4aZXingLib().CreateQRcode(text, 200, 200)));
            // Polls at most 500 times 10 ms, about five seconds. Each round sleeps so other
            // threads can work, then runs whatever they posted to the main looper.
            for (int i = 0; i < 500 && !scanner.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            assertEquals("QR_CODE", shadowOf(scanner).getResultIntent().getStringExtra("atype"));
            // Hands the scanner's own result code and Intent back to main under the Intent it was
            // started from, as Android does on return.
            shadowOf(app).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            // Index 7 is the eighth field, which main shows in txt_encode.
            assertEquals(text.split(",")[7], MainTest.text(app, "txt_encode"));
        }
    }

    @Test
    public void aDoubleTapTogglesTheTorch() {
        CaptureActivity scanner = startScanner(new Intent());
        SurfaceView preview = preview(scanner);
        // Times are in milliseconds. The lone tap at 1000 leaves the starting mode, auto. The tap
        // at 1100, 100 ms later, turns the torch on. At 5000, a single tap keeps it on. At 5100, a
        // pair turns it off. At 5200 the torch stays off even though only 100 ms have passed, so a
        // third quick tap does not toggle it again.
        long[] taps = {1000, 1100, 5000, 5100, 5200};
        String[] expected = {Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_TORCH,
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_OFF};
        for (int i = 0; i < taps.length; i++) {
            preview.dispatchTouchEvent(MotionEvent.obtain(taps[i], taps[i], MotionEvent.ACTION_DOWN, 10, 10, 0));
            assertEquals(expected[i], CameraManager.get().getCamera().getParameters().getFlashMode());
        }
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void aCameraThatWontOpenEndsTheScanWithAMessage() {
        // CameraManager is reached through a static get(), so it is set up and its driver closed
        // first; the camera is then null before the scanner tries to open it.
        CameraManager.init(RuntimeEnvironment.getApplication());
        CameraManager.get().closeDriver();
        CaptureActivity scanner = startScanner(new Intent());
        // A camera that fails to open must end the scan at once as cancelled, with a toast.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals("无法打开摄像头", ShadowToast.getTextOfLatestToast());
        // a double tap with no camera changes nothing
        preview(scanner).dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 10, 10, 0));
        preview(scanner).dispatchTouchEvent(MotionEvent.obtain(1100, 1100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(CameraManager.get().getCamera());
    }

    @Test
    public void aLongIdleClosesTheScanner() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // idleMainLooper advances the fake clock and runs whatever falls due. The scanner is still
        // open after 4 minutes and finished after 6, so its idle limit lies between the two.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertFalse(scanner.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void createdCodesReadBackAndRefusalsGiveNull() throws Exception {
        b4aZXingLib lib = new b4aZXingLib();
        // A non-square size still decodes, and the space and non-ASCII text come back exactly.
        assertEquals("发票 ABC", read(lib.CreateQRcode("发票 ABC", 300, 200)));
        assertEquals("PDF417 text", read(lib.CreatePDF417code("PDF417 text", 400, 200)));
        // A type name the library does not know still gives a code that ZXing reads.
        for (String type : new String[] {"CODE_39", "CODE_93", "CODE_128", "anything else"})
            assertEquals("ABC123", read(lib.CreateBarcode("ABC123", 400, 100, type)));
        // ZXing's Codabar reader drops the start and stop characters unless asked to keep them, so
        // only the digits come back.
        assertEquals("123456", read(lib.CreateBarcode("123456", 400, 100, "CODABAR")));

        // Each refusal returns null instead of throwing: empty or null text, non-ASCII text for
        // CODE_128 and CODE_39, and letters for CODABAR.
        assertNull(lib.CreateQRcode("", 300, 300));
        assertNull(lib.CreatePDF417code(null, 300, 300));
        assertNull(lib.CreateBarcode("中文", 400, 100, "CODE_128"));
        assertNull(lib.CreateBarcode("ABC", 400, 100, "CODABAR"));
        assertNull(lib.CreateBarcode("café", 400, 100, "CODE_39"));
        assertTrue(b4aZXingLib.isContainChinese("a中"));
        assertFalse(b4aZXingLib.isContainChinese(""));
    }
}
