/*
 * Reports a double tap to a callback. Only ACTION_DOWN events count, and two of them less than 300
 * ms apart call onDoubleClick.
 */
package ohh.zxing;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that calls back when two taps come within DOUBLE_TAP_TIMEOUT milliseconds of
 * each other.
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final long DOUBLE_TAP_TIMEOUT = 300;
    private final DoubleClickCallback callback;
    /**
     * Starting at minus the timeout keeps the first tap from counting as a second one: at event
     * time 100, 100 - (-300) = 400, which is not below 300.
     */
    private long lastTapTime = -DOUBLE_TAP_TIMEOUT;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A third tap right after a double tap starts a new pair.
            if (event.getEventTime() - lastTapTime < DOUBLE_TAP_TIMEOUT) {
                lastTapTime = -DOUBLE_TAP_TIMEOUT;
                callback.onDoubleClick();
            } else {
                lastTapTime = event.getEventTime();
            }
        }
        // Every event is consumed, so the view's own touch handling never sees these events.
        return true;
    }
}
