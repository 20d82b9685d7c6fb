/*
 * Holds one MediaRecorder, the VirtualDisplay that draws the screen into it, and the
 * MediaProjection that the caller must assign to mMediaProjection before calling startRecording.
 * startRecording always writes to pre_video.mp4 in FileUtils.APP_DIRECTORY, and releaseEncoders
 * ends the recording. Once recording has started, a projection stopped from elsewhere also ends
 * it, through the registered callback.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.util.Log;

import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Records the screen into AppUtils.pre_video: a virtual display of the projection fills the
 * surface of a MediaRecorder.
 */
public class ScreenRecorder {
    public MediaProjection mMediaProjection;
    private final MainActivity activity;
    MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    public ScreenRecorder(MainActivity activity) {
        this.activity = activity;
    }

    public void startRecording() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Video encoders take even sizes only.
        int width = metrics.widthPixels & ~1;
        // Clearing the lowest bit rounds an odd size down: 2341 becomes 2340, while 2340 stays as
        // it is.
        int height = metrics.heightPixels & ~1;
        FileUtils.APP_DIRECTORY.mkdirs();
        AppUtils.pre_video = new File(FileUtils.APP_DIRECTORY, "pre_video.mp4").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then file, encoder and size
        // settings, then prepare; the surface exists only after prepare.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(AppUtils.pre_video);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoFrameRate(30);
        // 6,000,000 bits a second, about 750 KB of video per second.
        mediaRecorder.setVideoEncodingBitRate(6000000);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e("ScreenRecorder", "cannot prepare the recorder", e);
            // A failed prepare also stops the projection, so a new one must be assigned before
            // trying again.
            releaseEncoders();
            return;
        }
        mMediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                releaseEncoders();
            }
        }, null);
        virtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
    }

    /** Stops and releases the recorder, the virtual display and the projection; a second call does nothing. */
    public void releaseEncoders() {
        if (mediaRecorder != null) {
            MediaRecorder recorder = mediaRecorder;
            // Each field is cleared before its object is stopped. projection.stop() fires onStop,
            // which calls this method again, and that call must find nothing left to release.
            mediaRecorder = null;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e("ScreenRecorder", "nothing was recorded", e);
            }
            // release runs even when stop threw, so the recorder is not left held.
            recorder.release();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mMediaProjection != null) {
            MediaProjection projection = mMediaProjection;
            mMediaProjection = null;
            projection.stop();
        }
    }
}
