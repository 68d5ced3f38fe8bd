/*
 * Wraps the content from getMainView, inset by half a control's size, so the delete control at
 * top-left and the resize control at bottom-right straddle the corners of the border. The body
 * moves or clicks through onTouchEvent, and the resize control scales and turns through onTouch. A
 * down on the body reports to OnTouchSticker, and setControlItemsHidden switches the controls and
 * the border together.
 */
package elsadex.firetextphotoframe.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import elsadex.firetextphotoframe.R;

/**
 * A sticker frame around a content view, with a border and two controls: the top-left one deletes
 * the sticker, dragging the bottom-right one resizes and turns it. Dragging the body moves it; a tap
 * on it is a click.
 */
public abstract class StickerView extends FrameLayout implements View.OnTouchListener {

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    /**
     * Called on every touch down with no null check, so it must be supplied.
     */
    private OnTouchSticker onTouchSticker;
    private ImageView iv_delete, iv_scale;
    private View mainView;
    private Paint borderPaint = new Paint();
    private boolean controlsHidden;
    private float mDownX, mDownY, mLastX, mLastY;
    /**
     * Taken at the resize control's down; each move applies relative to these values, not to the
     * previous move.
     */
    private float mStartDistance, mStartAngle, mStartScale, mStartRotation;

    public StickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        float density = getResources().getDisplayMetrics().density;
        int button = (int) (28 * density);
        setLayoutParams(new FrameLayout.LayoutParams((int) (160 * density), (int) (160 * density), Gravity.CENTER));
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Example: at density 2 the controls are 56 px, so the content is inset 28 px on every
        // side.
        mainParams.setMargins(button / 2, button / 2, button / 2, button / 2);
        mainView = getMainView();
        // Added first, so child 0 is the content, 1 the delete control and 2 the resize control.
        addView(mainView, mainParams);
        iv_delete = addControl(R.drawable.sticker_delete, button, Gravity.TOP | Gravity.LEFT);
        iv_scale = addControl(R.drawable.sticker_scale, button, Gravity.BOTTOM | Gravity.RIGHT);
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        // Its touches go to onTouch, not onTouchEvent, so dragging it never moves the sticker.
        iv_scale.setOnTouchListener(this);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    protected abstract View getMainView();

    private ImageView addControl(int resId, int size, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(resId);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    public void setControlItemsHidden(boolean isHidden) {
        controlsHidden = isHidden;
        iv_delete.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        iv_scale.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children and to the content's bounds, so the border lies over the
        // content and the controls sit across its corners.
        if (!controlsHidden) {
            canvas.drawRect(mainView.getLeft(), mainView.getTop(), mainView.getRight(), mainView.getBottom(), borderPaint);
        }
    }

    /**
     * The body: a drag moves the sticker, a touch that stays within the slop is a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates, since moving this view would shift its local coordinates under
        // the finger.
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchSticker.onTouchedSticker();
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + x - mLastX);
                setY(getY() + y - mLastY);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Only the total travel from the down point counts, so a tap still registers after
                // tiny moves.
                if (Math.hypot(x - mDownX, y - mDownY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    performClick();
                }
                break;
        }
        return true;
    }

    /**
     * The resize control: the finger's distance from the sticker's centre scales it, and its angle
     * around the centre turns it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int[] parent = new int[2];
        ((View) getParent()).getLocationOnScreen(parent);
        // The centre on screen is the parent's screen position plus X, which includes translation,
        // plus half the size; scaling and rotation pivot on the centre by default, so the centre
        // stays put.
        float dx = event.getRawX() - (parent[0] + getX() + getWidth() / 2f);
        float dy = event.getRawY() - (parent[1] + getY() + getHeight() / 2f);
        float distance = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartDistance = distance;
            mStartAngle = angle;
            mStartScale = getScaleX();
            mStartRotation = getRotation();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mStartDistance > 0) {
            setScaleX(mStartScale * distance / mStartDistance);
            setScaleY(mStartScale * distance / mStartDistance);
            setRotation(mStartRotation + angle - mStartAngle);
        }
        return true;
    }
}
