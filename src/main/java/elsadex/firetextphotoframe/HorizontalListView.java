/*
 * Lays every adapter view out in one left-to-right row, turns sideways drags into scrolling and
 * turns taps into item clicks. setAdapter only flags the change; the next onLayout rebuilds the
 * children, places them and totals mContentWidth. onTouchEvent uses that total to clamp scrolling
 * and uses the child bounds to find the item under a tap.
 */
package elsadex.firetextphotoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A single row of its adapter's views, side by side, that scrolls sideways when dragged. A tap on
 * an item goes to the OnItemClickListener with that item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mContentWidth;
    private float mDownX, mLastX;
    /**
     * mDragging latches once the finger passes the touch slop and resets only on the next down;
     * mAdapterChanged defers rebuilding the children to the next layout.
     */
    private boolean mDragging, mAdapterChanged;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mAdapterChanged = true;
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapterChanged) {
            removeAllViewsInLayout();
            for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
                // No view is ever recycled, so every position gets a fresh view; the true flag
                // adds it without asking for another layout.
                addViewInLayout(mAdapter.getView(i, null, this), -1, generateDefaultLayoutParams(), true);
            }
            mAdapterChanged = false;
        }
        int height = bottom - top;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified, so each child takes its natural width. Example: children 60
            // and 80 wide sit at 0–60 and 60–140, giving mContentWidth 140.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(mContentWidth, 0, mContentWidth + child.getMeasuredWidth(), height);
            mContentWidth += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragging |= Math.abs(x - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mDragging) {
                    // Example: content 500 wide in a 300-wide view gives a range of 0 to 200, so a
                    // scroll of 150 with the finger moving 100 left clamps to 200.
                    int max = Math.max(0, mContentWidth - getWidth());
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - x))), 0);
                    mLastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                for (int i = 0; !mDragging && i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Adding the scroll offset turns the view-space x into a content position;
                    // after a drag no child is tested.
                    if (x + getScrollX() >= child.getLeft() && x + getScrollX() < child.getRight()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                break;
        }
        return true;
    }
}
