package com.solnomex.birthdayphotoeffectvideomaker.Adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the drawables of an array resource one after another on an ImageView, looping, at a given
 * number of frames a second. One loop runs at a time: start() restarts it.
 */
public class FramesSequenceAnimation {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private int[] frames;
    private int delayMillis;
    private int index;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            imageView.setImageResource(frames[index]);
            index = (index + 1) % frames.length;
            handler.postDelayed(this, delayMillis);
        }
    };

    public FramesSequenceAnimation(Context context, ImageView imageView, int arrayRes, int fps) {
        this.context = context;
        changeAnimation(imageView, arrayRes, fps);
    }

    /** Stops the running loop and sets the frames and rate that the next start() shows. */
    public void changeAnimation(ImageView imageView, int arrayRes, int fps) {
        handler.removeCallbacks(nextFrame);
        this.imageView = imageView;
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        delayMillis = 1000 / fps;
        index = 0;
    }

    public void start() {
        handler.removeCallbacks(nextFrame);
        handler.post(nextFrame);
    }
}
