/*
 * Full-screen camera scanner: onCreate stacks a viewfinder over a preview surface, and a double
 * tap on the preview turns the torch on or off. The camera opens only once the surface exists.
 * onResume opens it at once if the surface is still there; otherwise it registers for surface
 * callbacks and lets surfaceCreated open it. initCamera opens the driver through CameraManager and
 * creates a CaptureActivityHandler, which passes found codes to handleDecode. handleDecode puts
 * the format and text into the result intent and finishes. onPause stops the handler and closes
 * the driver, so every resume must open the camera again.
 */
package ohh.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import ohh.zxing.camera.CameraManager;
import ohh.zxing.decoding.CaptureActivityHandler;
import ohh.zxing.decoding.InactivityTimer;
import ohh.zxing.view.ViewfinderView;

/**
 * This activity opens the camera and scans for barcodes. It draws a viewfinder to help the user place the barcode correctly and returns the decoded result to the caller.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * The surface the camera preview draws into; it also receives the double-tap gesture.
     */
    private SurfaceView preview_view;

    /**
     * Null while no camera is open; initCamera creates it and onPause clears it, so each resume
     * builds a new one.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; onResume uses it to choose between opening
     * the camera now and waiting for the callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null on each resume and handed to the handler when it is created.
     */
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * The handler decodes with this charset, which is why handleDecode turns the text back into
     * bytes with it.
     */
    private String characterSet;
    private InactivityTimer inactivityTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout fplayout = new FrameLayout(this);

        preview_view = new SurfaceView(this);
        // Both children fill the frame; the viewfinder is added second, so it draws over the
        // preview.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lps.gravity = Gravity.CENTER;
        fplayout.addView(preview_view, lps);

        viewfinderView = new ViewfinderView(this, null);
        fplayout.addView(viewfinderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.setContentView(fplayout);

        // CameraManager must be set up here, before onResume and onPause call CameraManager.get().
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        // 双击预览画面切换闪光灯
        preview_view.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                // With no open camera there is no torch to toggle.
                if (CameraManager.get().getCamera() == null) return;
                // The parameters are read, changed and written back as a whole.
                Camera.Parameters parameters = CameraManager.get().getCamera().getParameters();
                try {
                    // Calling equals on the constant means a null flash mode cannot throw here;
                    // such a camera goes to the else branch and tries torch mode.
                    if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        CameraManager.get().getCamera().setParameters(parameters);
                    } else {
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        CameraManager.get().getCamera().setParameters(parameters);
                    }
                } catch (RuntimeException e) {
                    // A camera without a flash rejects the torch mode.
                    BA.LogError("闪光灯切换异常:" + e.getMessage());
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = preview_view.getHolder();
        // The surface can outlive a pause, and then no surfaceCreated call will come, so the
        // camera is opened directly.
        if (hasSurface) {

            initCamera(surfaceHolder);
        } else {

            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = "ISO-8859-1";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decoding handler stops before the driver closes, so no decode runs against a
        // released camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            //打开摄像头;
            CameraManager.get().openDriver(surfaceHolder);
            // The guard keeps a second handler from starting if initCamera runs again while one is
            // still active.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
            }
        } catch (IOException | RuntimeException e) {
            // No camera to scan with: say so and end the scan, which gives the caller RESULT_CANCELED.
            BA.LogError("打开摄像头异常:" + e.getMessage());
            Toast.makeText(this, "无法打开摄像头", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard lets only the first creation callback open the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on
        // one that is gone.
        hasSurface = false;
        CameraManager.get().stopPreview();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera opens and after onPause.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode   A greyscale bitmap of the camera data which was decoded.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        // Shows the decoded image in the viewfinder just before the activity finishes.
        viewfinderView.drawResultBitmap(barcode);

        BA.Log("[公众号:示例账号]" + rawResult.getBarcodeFormat().toString() + ":" + rawResult.getText());

        Intent dataIntent = new Intent();
        // The extra keys "atype" and "value" are the ones b4aZXingLib reads from the result.
        dataIntent.putExtra("atype", rawResult.getBarcodeFormat().toString());
        String value = rawResult.getText();

        try {
            // The text is turned back into bytes as ISO-8859-1 and read again as UTF-8. For
            // example, 中 is the three UTF-8 bytes E4 B8 AD, which arrive as three Latin-1
            // characters and read again as 中. The repaired text is kept only if it holds a CJK
            // ideograph.
            if (b4aZXingLib.isContainChinese(new String(value.getBytes("ISO-8859-1"), "UTF-8")))
                dataIntent.putExtra("value", new String(value.getBytes("ISO-8859-1"), "UTF-8"));
            else
                dataIntent.putExtra("value", value);
        } catch (UnsupportedEncodingException e) {
            // If this is reached, no "value" extra has been added, and the result is still
            // returned.
            e.printStackTrace();
        }

        // RESULT_OK is the value −1, which the callback in b4aZXingLib checks for.
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
    }
}
