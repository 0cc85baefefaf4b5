/*
 * Draws the scan overlay from CameraManager's framing rectangle, so CameraManager.init must have
 * run before the first draw. drawViewfinder shows the green target again, and drawResultBitmap
 * puts a decoded thumbnail into the rectangle. Both redraw through invalidate.
 */
package ohh.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import ohh.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: dims everything outside the framing rectangle and outlines it;
 * after a decode it shows the decoded frame inside it.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is in screen pixels and is used here as view coordinates, so it lines up
        // only when the view covers the screen from its top-left corner.
        Rect frame = CameraManager.get().getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // Black with alpha 0x60 (96 of 255) dims the preview to about 38%.
        paint.setColor(0x60000000);
        // Four strips, above, left, right and below, cover everything outside the frame without
        // drawing over it.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (resultBitmap != null) {
            // The thumbnail is scaled to fill the frame rectangle.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.GREEN);
            canvas.drawRect(frame, paint);
        }
    }

    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }
}
