// Stand-in for SimpleCropView's CropImageView (not served by any registry): only the members this app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FREE }

    public enum RotateDegrees { ROTATE_90D }

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8;
    private static final float MIN_SIZE_PX = 32f;
    private static final float TOUCH_TOLERANCE_DP = 24f;

    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap source;
    private CropMode cropMode = CropMode.FREE;
    private int grabbed;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        if (bm != null) {
            frame.set(0, 0, bm.getWidth(), bm.getHeight());
        } else {
            frame.setEmpty();
        }
        grabbed = 0;
        super.setImageBitmap(bm);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(90);
        setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int l = clamp(Math.round(frame.left), 0, w - 1);
        int t = clamp(Math.round(frame.top), 0, h - 1);
        int r = clamp(Math.round(frame.right), l + 1, w);
        int b = clamp(Math.round(frame.bottom), t + 1, h);
        return Bitmap.createBitmap(source, l, t, r - l, b - t);
    }

    /**
     * The frame is drawn as a plain white outline only; SimpleCropView's own view also shades the
     * area outside the frame and draws corner handles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source != null) {
            canvas.drawRect(toView(frame), framePaint);
        }
    }

    /**
     * A touch resizes the frame only when it lands within 24dp of an edge or corner; a drag from
     * inside the frame does nothing. SimpleCropView's own view moves the whole frame when it is
     * dragged from inside.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || cropMode != CropMode.FREE) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            grabbed = edgesNear(event.getX(), event.getY());
            if (grabbed != 0 && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (action == MotionEvent.ACTION_MOVE && grabbed != 0) {
            moveEdges(toPicture(event.getX(), event.getY()));
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean wasGrabbing = grabbed != 0;
            grabbed = 0;
            return wasGrabbing || super.onTouchEvent(event);
        }
        return grabbed != 0 || super.onTouchEvent(event);
    }

    private int edgesNear(float x, float y) {
        RectF v = toView(frame);
        float tol = TOUCH_TOLERANCE_DP * getResources().getDisplayMetrics().density;
        int edges = 0;
        if (y >= v.top - tol && y <= v.bottom + tol) {
            float dl = Math.abs(x - v.left);
            float dr = Math.abs(x - v.right);
            if (dl <= tol && dl <= dr) {
                edges |= LEFT;
            } else if (dr <= tol) {
                edges |= RIGHT;
            }
        }
        if (x >= v.left - tol && x <= v.right + tol) {
            float dt = Math.abs(y - v.top);
            float db = Math.abs(y - v.bottom);
            if (dt <= tol && dt <= db) {
                edges |= TOP;
            } else if (db <= tol) {
                edges |= BOTTOM;
            }
        }
        return edges;
    }

    private void moveEdges(float[] p) {
        float w = source.getWidth();
        float h = source.getHeight();
        float minW = Math.min(MIN_SIZE_PX, w);
        float minH = Math.min(MIN_SIZE_PX, h);
        if ((grabbed & LEFT) != 0) {
            frame.left = clamp(p[0], 0, frame.right - minW);
        }
        if ((grabbed & RIGHT) != 0) {
            frame.right = clamp(p[0], frame.left + minW, w);
        }
        if ((grabbed & TOP) != 0) {
            frame.top = clamp(p[1], 0, frame.bottom - minH);
        }
        if ((grabbed & BOTTOM) != 0) {
            frame.bottom = clamp(p[1], frame.top + minH, h);
        }
    }

    private RectF toView(RectF pictureRect) {
        RectF v = new RectF();
        getImageMatrix().mapRect(v, pictureRect);
        v.offset(getPaddingLeft(), getPaddingTop());
        return v;
    }

    private float[] toPicture(float x, float y) {
        float[] p = {x - getPaddingLeft(), y - getPaddingTop()};
        Matrix inverse = new Matrix();
        if (getImageMatrix().invert(inverse)) {
            inverse.mapPoints(p);
        }
        return p;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
