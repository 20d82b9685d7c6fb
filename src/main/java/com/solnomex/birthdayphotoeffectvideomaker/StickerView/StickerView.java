/*
 * Keeps stickers in a list whose order is the drawing order, so the last one is on top. It tracks
 * one chosen sticker and the icon grabbed in the current gesture. On ACTION_DOWN it copies the
 * chosen sticker's matrix into downMatrix, and every later move rebuilds the matrix from that copy
 * plus the total finger movement rather than adding small steps. Icon events call back into
 * removeCurrentSticker, flipCurrentSticker and zoomAndRotateCurrentSticker. Icons can only be
 * grabbed while a sticker is chosen.
 */
package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over what lies beneath. A touch chooses the topmost sticker under it and a
 * drag moves it; the icons sit at the corners of the chosen sticker and act on it. A locked view
 * takes no touches and shows no icons.
 */
public class StickerView extends View {
    /** addSticker position: the middle of the view. Any other position is the top left. */
    public static final int CENTER = 1;

    final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private final Matrix downMatrix = new Matrix();
    Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;
    private float downX;
    private float downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, CENTER);
    }

    public void addSticker(Sticker sticker, int position) {
        if (position == CENTER) {
            // Example: a 1080x1920 view and an 864x288 sticker give an offset of 108,816. Before
            // the view is laid out its size is 0x0, so the sticker lands above and left of the
            // origin by half its size.
            sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    void flipCurrentSticker() {
        float[] center = currentSticker.center();
        // Scaling x by -1 about the current centre mirrors the sticker in place; about the origin
        // it would land left of the view's edge.
        currentSticker.matrix.postScale(-1, 1, center[0], center[1]);
        invalidate();
    }

    /** Scales and turns the chosen sticker about its centre as the finger moves from where it went down. */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        currentSticker.matrix.set(downMatrix);
        float[] center = currentSticker.center();
        // The ratio of the distances from the centre: 100px at the down point and 150px now gives
        // 1.5.
        float scale = (float) (Math.hypot(event.getX() - center[0], event.getY() - center[1])
                / Math.hypot(downX - center[0], downY - center[1]));
        // The difference of the two angles about the centre: moving from straight right (0) to
        // straight down (90 degrees) turns the sticker 90 degrees clockwise on screen.
        float degrees = (float) Math.toDegrees(Math.atan2(event.getY() - center[1], event.getX() - center[0])
                - Math.atan2(downY - center[1], downX - center[0]));
        currentSticker.matrix.postScale(scale, scale, center[0], center[1]);
        currentSticker.matrix.postRotate(degrees, center[0], center[1]);
        invalidate();
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        float[] corners = currentSticker.corners();
        for (BitmapStickerIcon icon : icons) {
            // The hit radius is half the icon's larger side, so a 48x40 icon is hit within 24px of
            // its corner.
            float radius = Math.max(icon.getWidth(), icon.getHeight()) / 2f;
            if (Math.hypot(x - corners[icon.position * 2], y - corners[icon.position * 2 + 1]) <= radius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        // Searching from the end finds the topmost sticker first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false lets touches reach the views underneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Icons are tested first, so an icon lying over another sticker still acts on the
                // chosen one.
                currentIcon = iconAt(downX, downY);
                if (currentIcon == null) {
                    // A down on empty space sets this to null and so clears the choice.
                    currentSticker = stickerAt(downX, downY);
                }
                invalidate();
                if (currentSticker == null) {
                    // After false, no further events of this gesture arrive, so the border
                    // disappears and nothing moves.
                    return false;
                }
                downMatrix.set(currentSticker.matrix);
                if (currentIcon != null) {
                    currentIcon.onActionDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onActionUp(this, event);
                    // The sticker stays chosen after the finger lifts; only the icon grab ends.
                    currentIcon = null;
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || currentSticker == null) {
            return;
        }
        float[] c = currentSticker.corners();
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.drawAt(canvas, c[icon.position * 2], c[icon.position * 2 + 1]);
        }
    }
}
