/*
 * Robolectric tests of MainActivity's screen recording. The record helper presses save, then the
 * dialog's neutral button, and reads the capture intent the editor starts. It pauses the editor,
 * delivers a result and resumes it, the way a capture screen covers the editor and then returns.
 * The tests then advance the main looper's clock to check the MediaRecorder state, the countdown
 * text, the early stop, and the launch of SelectPMusic. The controller and editor fields are
 * rebuilt before each test, and the static CropPhoto.cropped is overwritten each time.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solnomex.birthdayphotoeffectvideomaker.StickerView.DrawableSticker;
import com.solnomex.birthdayphotoeffectvideomaker.StickerView.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;

/** Recording the screen (J6). */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Kept so a test can pause and resume the real lifecycle, not only read the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity editor;

    @Before
    public void openEditor() {
        // Assigned before setup() so the editor already has a 90×160 photo while it is being
        // created.
        CropPhoto.cropped = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        editor = controller.get();
    }

    /**
     * idleFor moves the looper's clock forward and runs every task that falls due in that window,
     * so delayed countdown ticks and stops fire.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Save, 10 s, then the capture screen covers the editor and answers. */
    private void record(int resultCode, Intent data) {
        editor.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs tasks already posted without moving time, so work posted by the click is done
        // before the started intent is read.
        idle(0);
        Intent capture = shadowOf(editor).getNextStartedActivity();
        // The pause, result, resume order matches how a result reaches an activity that was
        // covered by another one.
        controller.pause();
        shadowOf(editor).receiveResult(capture, resultCode, data);
        controller.resume();
        // One second passes after the answer, which is why the granted test first expects the
        // countdown to show 00:01.
        idle(1000);
    }

    private MediaRecorder recordGranted() {
        Bundle projection = new Bundle();
        // A Binder under EXTRA_MEDIA_PROJECTION gives the granted result a projection token to
        // read.
        projection.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, new Binder());
        record(Activity.RESULT_OK, new Intent().putExtras(projection));
        return editor.screenRecorder.mediaRecorder;
    }

    @Test
    public void grantedCaptureRecordsThenOpensSelectPMusic() {
        MediaRecorder recorder = recordGranted();
        assertEquals(AppUtils.pre_video, shadowOf(recorder).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        TextView timer = editor.findViewById(R.id.countDown);
        assertEquals("00:01", timer.getText().toString());
        idle(1000);
        assertEquals("00:02", timer.getText().toString());

        // Counting from the answer, 1000 + 1000 + 10000 ms = 12 s have passed, enough for the
        // recording to end by itself, the projection to be cleared and the next screen to start.
        idle(10000);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(editor.screenRecorder.mMediaProjection);
        assertEquals(SelectPMusic.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declinedCaptureBringsTheControlsBack() {
        // A sticker is placed before recording so the test can later check that it answers touches
        // again.
        StickerView stickerView = editor.findViewById(R.id.sticker_view);
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(editor.getResources(),
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))));
        record(Activity.RESULT_CANCELED, null);
        for (int id : new int[]{R.id.top, R.id.seekBar, R.id.ui_view, R.id.effects_view}) {
            assertEquals(View.VISIBLE, editor.findViewById(id).getVisibility());
        }
        // On a declined capture no recorder is ever created.
        assertNull(editor.screenRecorder.mediaRecorder);
        long now = SystemClock.uptimeMillis();
        // onTouchEvent returning true for a down at the view's centre means the sticker view
        // consumes touches again.
        assertTrue("the sticker can be moved again", stickerView.onTouchEvent(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_DOWN, stickerView.getWidth() / 2f, stickerView.getHeight() / 2f, 0)));
    }

    @Test
    public void stopControlReleasesEarly() {
        MediaRecorder recorder = recordGranted();
        // Clicking the countdown view stops the recording at once, before the timer runs out.
        editor.findViewById(R.id.countDown).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        // Even after an early stop, SelectPMusic still opens once 11 s have passed.
        idle(11000);
        assertEquals(SelectPMusic.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheEditorWhileRecordingReleasesAndStays() {
        MediaRecorder recorder = recordGranted();
        // Pausing the editor during a recording releases the recorder, and no later screen is
        // started.
        controller.pause();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        idle(11000);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
