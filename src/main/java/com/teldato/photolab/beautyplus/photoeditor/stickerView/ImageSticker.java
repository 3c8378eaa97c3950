/*
 * Draggable sticker view. An inner layout, layGroup, holds the picture scaled to fit and framed by
 * a thin white border, and a delete icon sits centred on its top-right corner. The outer view
 * moves by raw touch deltas, and a touch that stays within the touch slop counts as a click.
 * Tapping delete removes the view from its parent, then notifies the OperationListener. disableAll
 * and visiball hide and show the border and icon. setPosition places and sizes the picture in
 * parent coordinates, allowing for the margin that leaves room for the icon.
 */
package com.teldato.photolab.beautyplus.photoeditor.stickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageSticker extends RelativeLayout {

    /**
     * Callback for the delete icon, called after the sticker has left its parent.
     */
    public interface OperationListener {
        void onDeleteClick();
    }

    /**
     * layGroup's own params object: setPosition edits width and height on it, then reapplies it.
     */
    public RelativeLayout.LayoutParams layoutParams;
    public RelativeLayout layGroup;

    private ImageView stickerImage;
    private ImageView deleteImage;
    private GradientDrawable border;
    private OperationListener operationListener;
    private String path;
    /**
     * Last colour string passed to applyColorFilter, null until then.
     */
    private String sColor;
    private int margin;
    private int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public ImageSticker(Context context, Bitmap bitmap) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int handleSize = (int) (24 * density);
        // Half the icon size: this margin around the picture leaves room for the icon's outer
        // half.
        margin = handleSize / 2;
        // Distance in pixels a finger may travel before the touch counts as a drag rather than a
        // tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // initial size: the picture's own size, the larger side at most 200dp
        int max = (int) (200 * density);
        int width = max;
        int height = max;
        // A null bitmap, or one with a zero side, leaves a square of the maximum size.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            if (Math.max(width, height) > max) {
                // For example, a 1000x500 bitmap at density 2 (max 400px) gets scale 0.4, giving
                // 400x200; Math.max keeps a very thin side at least 1px.
                float scale = max / (float) Math.max(width, height);
                width = Math.max(1, (int) (width * scale));
                height = Math.max(1, (int) (height * scale));
            }
        }

        border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        // The stroke is at least 1px, since at density 0.75 the cast would give 0.
        border.setStroke(Math.max(1, (int) density), Color.WHITE);

        layGroup = new RelativeLayout(context);
        // The generated id lets the delete icon's RelativeLayout rules refer to layGroup.
        layGroup.setId(View.generateViewId());
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin, margin, margin, margin);
        layGroup.setLayoutParams(layoutParams);

        stickerImage = new ImageView(context);
        stickerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        stickerImage.setImageBitmap(bitmap);
        stickerImage.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layGroup.addView(stickerImage);
        addView(layGroup);

        deleteImage = new ImageView(context);
        deleteImage.setImageResource(android.R.drawable.ic_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(handleSize, handleSize);
        // on the picture's top-right corner (aligned to the parent's edge, a wrap_content sticker would take the whole width)
        deleteParams.addRule(RelativeLayout.ALIGN_TOP, layGroup.getId());
        deleteParams.addRule(RelativeLayout.ALIGN_RIGHT, layGroup.getId());
        // Negative top and right margins shift the icon up and right by half its size. Its centre
        // lands on the picture's corner, and it stays within the outer view's margin.
        deleteParams.setMargins(0, -margin, -margin, 0);
        deleteImage.setLayoutParams(deleteParams);
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removed before notifying, so the listener already sees a parent without this
                // sticker.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ImageSticker.this);
                }
                if (operationListener != null) {
                    operationListener.onDeleteClick();
                }
            }
        });
        addView(deleteImage);

        // A new sticker starts with its border and delete icon shown.
        visiball();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getsColor() {
        return sColor;
    }

    public void changeStickerBitmap(Bitmap bitmap) {
        stickerImage.setImageBitmap(bitmap);
    }

    public float getOpacity() {
        return stickerImage.getAlpha();
    }

    public void setOpacity(float opacity) {
        // Clamped to the range 0 to 1; for example 1.5 becomes 1 and -0.2 becomes 0.
        stickerImage.setAlpha(Math.max(0f, Math.min(1f, opacity)));
    }

    public void flipHorizontally() {
        // Negating the scale mirrors only the picture, not the border or icon; flipping twice
        // restores it.
        stickerImage.setScaleX(-stickerImage.getScaleX());
    }

    public void flipVertically() {
        stickerImage.setScaleY(-stickerImage.getScaleY());
    }

    public void applyColorFilter(String colour) {
        sColor = colour;
        // parseColor takes forms such as #RRGGBB or #AARRGGBB and throws IllegalArgumentException
        // on unparseable text. MULTIPLY tints the picture, so white areas take the colour and
        // black stays black.
        stickerImage.setColorFilter(Color.parseColor(colour), PorterDuff.Mode.MULTIPLY);
    }

    public void disableAll() {
        layGroup.setBackground(null);
        deleteImage.setVisibility(View.INVISIBLE);
    }

    public void visiball() {
        layGroup.setBackground(border);
        deleteImage.setVisibility(View.VISIBLE);
    }

    // places the picture's top-left corner at left/top of the parent
    public void setPosition(int top, int left, int height, int width) {
        layoutParams.width = width;
        layoutParams.height = height;
        layGroup.setLayoutParams(layoutParams);
        // Parameters run top, left, height, width. The outer view starts margin pixels above and
        // left of the picture, so with margin 24, left 100 gives x 76.
        setX(left - margin);
        setY(top - margin);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift view-relative ones.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event, so each step adds only new
                // movement.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Once the finger passes the slop, moved stays true until the next down.
                if (Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap without a drag goes to performClick, so a click listener set on the
                // sticker still fires.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Claims every gesture; ACTION_CANCEL and any other action fall through the switch and
        // change nothing.
        return true;
    }
}
