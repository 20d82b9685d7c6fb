package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * An icon drawn at one corner of the chosen sticker (0 top left, 1 top right, 2 bottom left,
 * 3 bottom right); a touch on it goes to its event.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {
    final int position;
    /** Until an event is set, a touch on the icon does nothing. */
    private StickerIconEvent iconEvent = new StickerIconEvent() {
    };

    public BitmapStickerIcon(Drawable drawable, int position) {
        super(drawable);
        this.position = position;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Draws the icon centred on x,y. */
    void drawAt(Canvas canvas, float x, float y) {
        matrix.setTranslate(x - getWidth() / 2f, y - getHeight() / 2f);
        draw(canvas);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionDown(stickerView, event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionMove(stickerView, event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        iconEvent.onActionUp(stickerView, event);
    }
}
