/*
 * When the finger lifts from its icon, mirrors the chosen sticker left to right about its centre.
 */
package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
