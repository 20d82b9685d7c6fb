/*
 * Each move over its icon resizes and rotates the chosen sticker by the finger's distance and
 * angle from the sticker's centre.
 */
package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }
}
