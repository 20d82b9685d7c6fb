package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import android.view.MotionEvent;

/** What an icon does to the sticker it sits on while the finger is on the icon; by default nothing. */
public interface StickerIconEvent {
    default void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    default void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    default void onActionUp(StickerView stickerView, MotionEvent event) {
    }
}
