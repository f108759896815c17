package velronor.photoartlab.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * Shows one child per adapter item in a single horizontal row that fills the view's height.
 * The row scrolls by drag and fling, and a tap on a child calls performItemClick. Child index
 * equals adapter position; every item gets a child, which suits the small lists used here.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    public OverScroller scroller;
    public GestureDetector gestureDetector;
    /** Largest scrollX, i.e. how far the row extends past the right edge. */
    public int maxScroll;

    /** Rebinds the children whenever the adapter's data changes. */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new OverScroller(context);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling.
                HorizontalListView.this.scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the row scrolls right;
                // scrollTo clamps the result.
                scrollTo(getScrollX() + (int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because content moves opposite to scrollX. The fling is
                // bounded to 0..maxScroll.
                HorizontalListView.this.scroller.fling(getScrollX(), 0, (int) -velocityX, 0,
                        0, HorizontalListView.this.maxScroll, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding the scroll converts the tap into the coordinates the children are laid
                // out in.
                return clickChildAt(e.getX() + getScrollX(), e.getY() + getScrollY());
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    /** Replaces the adapter, moving the observer to it and rebuilding all children. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(this.dataObserver);
        }
        // All old children are removed first, so the new adapter is never handed the old adapter's
        // views as convertView.
        removeAllViewsInLayout();
        this.scroller.forceFinished(true);
        // This clamps with the old maxScroll; onLayout clamps again against the new range.
        scrollTo(0, 0);
        populate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Binds every adapter item to the child at its index, passing the old child as convertView,
     * drops surplus children, and requests a new layout.
     */
    public void populate() {
        // A null adapter counts as empty, so every child is removed below.
        int count = this.adapter == null ? 0 : this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = this.adapter.getView(i, old, this);
            // A returned old view keeps its slot. A different view replaces the old one at the
            // same index, keeping child index equal to position.
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Adding without a layout pass; the requestLayout call below covers all changes at
                // once.
                addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Measures a child to the given height, with its width from its layout params. */
    public void measureItem(View child, int heightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // This relies on getMeasuredWidth already being set, which onMeasure does through super
        // before children are measured.
        int available = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int widthSpec;
        if (params != null && params.width >= 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else if (params != null && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            widthSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        } else {
            // WRAP_CONTENT, or no params, lets the child be at most the inner width.
            widthSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    /** Takes the given width; without an exact height it wraps the tallest child. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super fixes the width; only the height may be changed below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            return;
        }
        int tallest = 0;
        // UNSPECIFIED lets each child report its natural height for wrapping.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            measureItem(getChildAt(i), childHeightSpec);
            tallest = Math.max(tallest, getChildAt(i).getMeasuredHeight());
        }
        int height = tallest + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** Places the children side by side at full inner height and updates the scroll range. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int innerHeight = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        // Every child is measured again at exactly the inner height, so widths may differ from
        // those found in onMeasure.
        int heightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureItem(child, heightSpec);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + innerHeight);
            x += child.getMeasuredWidth();
        }
        // Example: width 300, no padding, three 120 px children give x = 360, so maxScroll = 60. A
        // row narrower than the view gives 0.
        this.maxScroll = Math.max(0, x + getPaddingRight() - getWidth());
        // Re-clamps the current scroll in case the row got shorter.
        scrollTo(getScrollX(), 0);
    }

    /** Clamps horizontal scrolling to the row and never scrolls vertically. */
    @Override
    public void scrollTo(int x, int y) {
        // y is ignored and forced to 0.
        super.scrollTo(Math.max(0, Math.min(x, this.maxScroll)), 0);
    }

    @Override
    public void computeScroll() {
        // This advances a fling one frame and schedules the next until the scroller finishes.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    /** Clicks the child containing the point, given in content (scrolled) coordinates. */
    public boolean clickChildAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Half-open bounds make a shared edge belong to the right-hand child only.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return performItemClick(child, i, this.adapter.getItemId(i));
            }
        }
        return false;
    }

    /** All touches go to this view; children are only clicked through performItemClick. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Because every touch is intercepted, children never see touches, and their own click
        // listeners never fire.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        return true;
    }
}
