/*
 * Reduces each event to a midpoint, span and angle of up to two pointers. A move with the same
 * pointer count as the last event applies the change since that event, and every event then stores
 * its values as the new baseline.
 */
package elsadex.firetextphotoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers also pinch to scale it and turn to rotate it. The
 * pointers are mapped into the parent's coordinates, so the view's own transform does not skew the
 * gesture.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private int mPointers;
    private float mX, mY, mSpan, mAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int n = Math.min(event.getPointerCount(), 2);
        // With one pointer both pairs are the same point, so the midpoint is that finger and the
        // span is zero.
        float[] p = {event.getX(0), event.getY(0), event.getX(n - 1), event.getY(n - 1)};
        view.getMatrix().mapPoints(p);
        float x = (p[0] + p[2]) / 2, y = (p[1] + p[3]) / 2;
        float span = (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
        float angle = (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
        int action = event.getActionMasked();
        // A change in pointer count only resets the baseline, so a second finger landing does not
        // make the view jump.
        if (action == MotionEvent.ACTION_MOVE && n == mPointers) {
            view.setTranslationX(view.getTranslationX() + x - mX);
            view.setTranslationY(view.getTranslationY() + y - mY);
            // The check avoids dividing by zero; a span growing from 40 to 80 doubles the scale.
            if (n == 2 && mSpan > 0) {
                view.setScaleX(view.getScaleX() * span / mSpan);
                view.setScaleY(view.getScaleY() * span / mSpan);
                view.setRotation(view.getRotation() + angle - mAngle);
            }
        }
        // After a finger lifts, the next move only takes new starting points.
        mPointers = action == MotionEvent.ACTION_POINTER_UP ? 0 : n;
        mX = x;
        mY = y;
        mSpan = span;
        mAngle = angle;
        return true;
    }
}
