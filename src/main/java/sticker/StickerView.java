package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws one bitmap under a Matrix transform. In edit mode it shows a border and three handles:
 * delete (top-left), bring to front (top-right) and scale/rotate (bottom-right). Dragging the
 * bitmap moves it; two fingers pinch-scale and rotate it about its centre.
 */
public class StickerView extends View {
    /**
     * Only MODE_MOVE, MODE_ROTATE and MODE_PINCH cause ACTION_MOVE to change the matrix.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_MOVE = 1;
    public static final int MODE_ROTATE = 2;
    public static final int MODE_PINCH = 3;

    public Bitmap bitmap;
    /** Maps bitmap coordinates to view coordinates. */
    public Matrix matrix = new Matrix();
    public boolean inEdit;
    public OperationListener operationListener;
    /** False until the bitmap has been centred in a view with a non-zero size. */
    public boolean placed;
    public int mode = MODE_NONE;
    /**
     * This is 12 dp. At density 2 it is 24 px, and isOnHandle then accepts touches within 36 px.
     */
    public float handleRadius;
    public float lastX;
    public float lastY;
    /** Gesture start values for rotate/scale: distance, angle and the matrix at that moment. */
    public float startDistance;
    public float startAngle;
    public Matrix startMatrix = new Matrix();
    public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        this.handleRadius = 12 * density;
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(2 * density);
        this.borderPaint.setColor(Color.WHITE);
        this.markPaint.setColor(Color.WHITE);
        this.markPaint.setTextSize(14 * density);
        this.markPaint.setFakeBoldText(true);
        this.markPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Callbacks for the handles and for a touch that selects this sticker. */
    public interface OperationListener {
        void onDelete();

        void onBringToFront(StickerView view);

        void onSelect(StickerView view);
    }

    /** Sets the bitmap; it is centred (and shrunk to fit) as soon as the view has a size. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed makes a new bitmap centred again even when the view already has a size.
        this.placed = false;
        placeBitmap();
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    /** Shows or hides the border and handles. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeBitmap();
    }

    /** Centres the bitmap once, scaled down so it and its handles fit inside the view. */
    public void placeBitmap() {
        int vw = getWidth();
        int vh = getHeight();
        // The placed check stops later size changes from re-centring and undoing the user's moves.
        // A zero-sized view waits for onSizeChanged.
        if (this.placed || this.bitmap == null || vw <= 0 || vh <= 0) {
            return;
        }
        float bw = this.bitmap.getWidth();
        float bh = this.bitmap.getHeight();
        float pad = 2 * this.handleRadius;
        // The bitmap is never enlarged. Example: view 400x300, handleRadius 24 gives pad 48;
        // bitmap 800x600 gives min(352/800, 252/600) = 0.42, offset (32, 24).
        float scale = Math.min(1f, Math.min((vw - pad) / bw, (vh - pad) / bh));
        // If the view is smaller than the padding the scale would be zero or negative. The floor
        // keeps it positive so the matrix stays invertible.
        scale = Math.max(scale, 0.01f);
        this.matrix.setScale(scale, scale);
        this.matrix.postTranslate((vw - bw * scale) / 2f, (vh - bh * scale) / 2f);
        this.placed = true;
    }

    /** Returns the four transformed corners: top-left, top-right, bottom-right, bottom-left. */
    public float[] corners() {
        float w = this.bitmap.getWidth();
        float h = this.bitmap.getHeight();
        // onDraw and onTouchEvent depend on this corner order: c[0..1] is delete, c[2..3] is
        // front, c[4..5] is rotate.
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        this.matrix.mapPoints(pts);
        return pts;
    }

    /** Returns the transformed centre of the bitmap. */
    public float[] centre() {
        float[] pts = {this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f};
        this.matrix.mapPoints(pts);
        return pts;
    }

    /** True if the view point lies inside the transformed bitmap. */
    public boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, counts as a miss.
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= this.bitmap.getWidth() && pt[1] <= this.bitmap.getHeight();
    }

    /** True if the point is within a slightly enlarged circle around the handle centre. */
    public boolean isOnHandle(float x, float y, float hx, float hy) {
        float r = this.handleRadius * 1.5f;
        return (x - hx) * (x - hx) + (y - hy) * (y - hy) <= r * r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.matrix, this.bitmapPaint);
        if (!this.inEdit) {
            return;
        }
        float[] c = corners();
        Path border = new Path();
        border.moveTo(c[0], c[1]);
        border.lineTo(c[2], c[3]);
        border.lineTo(c[4], c[5]);
        border.lineTo(c[6], c[7]);
        border.close();
        canvas.drawPath(border, this.borderPaint);
        drawHandle(canvas, c[0], c[1], Color.rgb(229, 57, 53), "X");
        drawHandle(canvas, c[2], c[3], Color.rgb(30, 136, 229), "F");
        drawHandle(canvas, c[4], c[5], Color.rgb(67, 160, 71), "R");
    }

    /** Draws a filled circle with a centred one-letter mark. */
    public void drawHandle(Canvas canvas, float x, float y, int color, String mark) {
        this.handlePaint.setColor(color);
        canvas.drawCircle(x, y, this.handleRadius, this.handlePaint);
        // ascent is negative, so subtracting half of ascent plus descent centres the glyph
        // vertically on y.
        float baseline = y - (this.markPaint.ascent() + this.markPaint.descent()) / 2f;
        canvas.drawText(mark, x, baseline, this.markPaint);
    }

    /** Starts a rotate/scale gesture from the reference distance and angle. */
    public void startRotate(float distance, float angle, int newMode) {
        // The floor of 1 avoids dividing by zero in applyRotate when the gesture starts exactly at
        // the centre.
        this.startDistance = Math.max(1f, distance);
        this.startAngle = angle;
        this.startMatrix.set(this.matrix);
        this.mode = newMode;
    }

    /** Distance and angle in degrees of the point as seen from the bitmap centre. */
    public float[] fromCentre(float x, float y) {
        float[] ctr = centre();
        return new float[] {(float) Math.hypot(x - ctr[0], y - ctr[1]),
                (float) Math.toDegrees(Math.atan2(y - ctr[1], x - ctr[0]))};
    }

    /** Applies scale and rotation relative to the gesture start, about the bitmap centre. */
    public void applyRotate(float distance, float angle) {
        float[] ctr = centre();
        // Distances below two handle radii are raised to that value. With radius 24 and start
        // distance 200, a finger 10 px from the centre scales by 48/200 = 0.24, not 0.05.
        float minDistance = this.handleRadius * 2;
        float scale = Math.max(distance, minDistance) / this.startDistance;
        // Each move rebuilds from the gesture-start matrix, so steps do not accumulate. Scaling
        // and rotating about the centre leave the centre fixed, so ctr fits both.
        this.matrix.set(this.startMatrix);
        this.matrix.postScale(scale, scale, ctr[0], ctr[1]);
        this.matrix.postRotate(angle - this.startAngle, ctr[0], ctr[1]);
        invalidate();
    }

    /**
     * Handles the handles, moving and pinching. A down outside the bitmap and outside the
     * visible handles returns false so the touch goes to views beneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Handles are tested before the bitmap, so a handle sticking out past the bitmap
                // still takes the touch. Handles react only in edit mode, and on overlap delete
                // wins, then front, then rotate.
                float[] c = corners();
                // Clears any mode left from a gesture whose up or cancel never arrived.
                this.mode = MODE_NONE;
                if (this.inEdit && isOnHandle(x, y, c[0], c[1])) {
                    if (this.operationListener != null) {
                        this.operationListener.onDelete();
                    }
                    return true;
                }
                if (this.inEdit && isOnHandle(x, y, c[2], c[3])) {
                    // This reorders the view inside its parent, and the listener is told
                    // afterwards.
                    bringToFront();
                    if (this.operationListener != null) {
                        this.operationListener.onBringToFront(this);
                    }
                    return true;
                }
                if (this.inEdit && isOnHandle(x, y, c[4], c[5])) {
                    float[] polar = fromCentre(x, y);
                    startRotate(polar[0], polar[1], MODE_ROTATE);
                    return true;
                }
                if (!isInBitmap(x, y)) {
                    // Returning false on down means no further events of this gesture reach this
                    // view.
                    return false;
                }
                if (this.operationListener != null) {
                    this.operationListener.onSelect(this);
                }
                this.mode = MODE_MOVE;
                this.lastX = x;
                this.lastY = y;
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only when the first finger is already moving the sticker. A third
                // finger changes nothing.
                if (event.getPointerCount() == 2 && this.mode == MODE_MOVE) {
                    startRotate(spacing(event), angle(event), MODE_PINCH);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MODE_MOVE) {
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                    invalidate();
                } else if (this.mode == MODE_ROTATE) {
                    float[] polar = fromCentre(x, y);
                    applyRotate(polar[0], polar[1]);
                } else if (this.mode == MODE_PINCH && event.getPointerCount() >= 2) {
                    // Pinching reads pointers at indices 0 and 1, whichever fingers those are.
                    applyRotate(spacing(event), angle(event));
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Stops pinching; a new touch is needed to move again, which avoids a jump.
                this.mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Distance between the first two pointers. */
    public static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Angle in degrees of the line from the first to the second pointer. */
    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
