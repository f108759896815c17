package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the touched view be dragged with one finger and pinch-scaled and rotated with two, by
 * changing its translation, scale and rotation. Finger positions are converted to parent
 * coordinates so the view's own transform does not feed back into the gesture.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * Scale is kept within 0.3 to 5 of the view's own size.
     */
    public static final float MIN_SCALE = 0.3f;
    public static final float MAX_SCALE = 5f;
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;

    public int mode = NONE;
    /** Pointer id of the dragging finger. */
    public int dragPointerId;
    public float lastX;
    public float lastY;
    public float startDistance;
    public float startAngle;
    public float startScale;
    public float startRotation;

    public ImageTouchListener() {
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(v, event, 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a zoom; a third finger is ignored.
                if (event.getPointerCount() == 2) {
                    float[] p = toParent(v, event, 0);
                    float[] q = toParent(v, event, 1);
                    this.startDistance = (float) Math.hypot(q[0] - p[0], q[1] - p[1]);
                    this.startAngle = angle(p, q);
                    this.startScale = v.getScaleX();
                    this.startRotation = v.getRotation();
                    // Fingers 10 px or closer start nothing, which avoids dividing by a near-zero
                    // distance. Movement is then ignored until a finger lifts and restarts the
                    // drag.
                    this.mode = this.startDistance > 10f ? ZOOM : NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    int index = event.findPointerIndex(this.dragPointerId);
                    // findPointerIndex returns -1 once the drag pointer is no longer in the event.
                    if (index < 0) {
                        break;
                    }
                    float[] p = toParent(v, event, index);
                    v.setTranslationX(v.getTranslationX() + p[0] - this.lastX);
                    v.setTranslationY(v.getTranslationY() + p[1] - this.lastY);
                    // The finger's parent position is unchanged by the move, so it is the new
                    // reference.
                    this.lastX = p[0];
                    this.lastY = p[1];
                } else if (this.mode == ZOOM && event.getPointerCount() >= 2) {
                    float[] p = toParent(v, event, 0);
                    float[] q = toParent(v, event, 1);
                    float distance = (float) Math.hypot(q[0] - p[0], q[1] - p[1]);
                    // Example: startScale 1, startDistance 100. At distance 250 the scale is 2.5;
                    // at 600 it would be 6 and is clamped to 5.
                    float scale = this.startScale * distance / this.startDistance;
                    scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                    v.setRotation(this.startRotation + angle(p, q) - this.startAngle);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continues as a drag with a finger that stays down.
                if (event.getPointerCount() == 2) {
                    // With exactly two pointers the one staying down has the other index. With
                    // three, lifting one leaves the zoom running.
                    startDrag(v, event, event.getActionIndex() == 0 ? 1 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mode = NONE;
                break;
            default:
                break;
        }
        // Always true, so this listener receives every later event of the gesture.
        return true;
    }

    /** Begins dragging with the pointer at the given index. */
    public void startDrag(View v, MotionEvent event, int index) {
        float[] p = toParent(v, event, index);
        this.dragPointerId = event.getPointerId(index);
        this.lastX = p[0];
        this.lastY = p[1];
        this.mode = DRAG;
    }

    /** Maps a pointer from the view's local coordinates to its parent's coordinates. */
    public static float[] toParent(View v, MotionEvent event, int index) {
        float[] pt = {event.getX(index), event.getY(index)};
        // getMatrix covers translation, scale and rotation but not the layout position, so left
        // and top are added separately.
        v.getMatrix().mapPoints(pt);
        pt[0] += v.getLeft();
        pt[1] += v.getTop();
        return pt;
    }

    /** Angle in degrees of the line from p to q. */
    public static float angle(float[] p, float[] q) {
        return (float) Math.toDegrees(Math.atan2(q[1] - p[1], q[0] - p[0]));
    }
}
