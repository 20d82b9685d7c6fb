/*
 * Robolectric tests of the editor's effect animation. Each test opens MainActivity over a blank
 * cropped bitmap, advances the main looper's clock and reads which drawable resource the effect
 * frame shows. One test taps the third effect in the strip and checks that its frames loop, and
 * the other moves the seek bar and checks the new frame rate.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Animated effects over the photo (J3). */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private MainActivity editor;
    private ImageView frame;

    @Before
    public void openEditor() {
        // The editor is built only after this 90x160 bitmap is in place.
        CropPhoto.cropped = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        frame = editor.findViewById(R.id.screen_view_anim);
    }

    private void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down, then an up 50 ms later at the same point, in the strip's own coordinates. The
        // strip's gesture detector reads this as a single tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the given time pass and returns the frame shown then. */
    private int frameAfter(long millis) {
        // Runs every message due on the main looper within the given time, including the
        // animation's frame changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return shadowOf(frame.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedEffectPlaysItsFramesInALoop() {
        View strip = editor.findViewById(R.id.effects_view);
        View third = ((android.view.ViewGroup) strip).getChildAt(2);
        // The third child's centre in strip coordinates: its left edge plus half its width, and
        // half its height.
        tap(strip, third.getLeft() + third.getWidth() / 2f, third.getHeight() / 2f);

        assertEquals(R.drawable.effect3_frame1, frameAfter(0));
        // Frames change every 50 ms, so at 0, 50, 100 and 150 ms the shown frames are 1, 2, 3 and
        // then 1 again.
        assertEquals(R.drawable.effect3_frame2, frameAfter(50));
        assertEquals(R.drawable.effect3_frame3, frameAfter(50));
        assertEquals(R.drawable.effect3_frame1, frameAfter(50));
    }

    @Test
    public void seekBarSetsTheRateOfTheOnlyLoop() {
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(5);
        // With no tap, the first effect is the one playing.
        assertEquals(R.drawable.effect1_frame1, frameAfter(0));
        // 10 frames a second now: a loop still running at the old 20 would have moved on by 50 ms.
        assertEquals(R.drawable.effect1_frame1, frameAfter(60));
        // 60 + 40 = 100 ms, which is one frame period at 10 frames a second.
        assertEquals(R.drawable.effect1_frame2, frameAfter(40));
    }
}
