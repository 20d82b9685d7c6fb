package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import android.view.MotionEvent;

/** What an icon does to the sticker it sits on while the finger is on the icon. */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
