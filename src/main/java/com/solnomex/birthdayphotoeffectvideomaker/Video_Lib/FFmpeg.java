/*
 * Copies the ffmpeg asset to the path FileUtils.getFFmpeg gives, marks it executable and reports
 * each stage through the handler.
 */
package com.solnomex.birthdayphotoeffectvideomaker.Video_Lib;

import android.content.Context;

import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Puts the ffmpeg program that the app ships as the asset "ffmpeg" where the app runs it. */
public class FFmpeg {
    private static final String ASSET = "ffmpeg";
    private final Context context;

    private FFmpeg(Context context) {
        // Keeping the application context means the instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static FFmpeg getInstance(Context context) {
        return new FFmpeg(context);
    }

    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        InputStream in;
        try {
            in = context.getAssets().open(ASSET);
        } catch (IOException e) {
            // Thrown before onStart, so when the asset is missing the handler gets no callback at
            // all.
            throw new FFmpegNotSupportedException("No ffmpeg program is shipped for this device");
        }
        handler.onStart();
        File binary = new File(FileUtils.getFFmpeg(context));
        boolean copied;
        // Both streams are closed here, also when copying fails; a file already at the path is
        // overwritten.
        try (InputStream source = in; OutputStream out = new FileOutputStream(binary)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = source.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            copied = true;
        } catch (IOException e) {
            copied = false;
        }
        // Success needs both a complete copy and the executable bit, and onFinish follows either
        // outcome.
        if (copied && binary.setExecutable(true)) {
            handler.onSuccess();
        } else {
            handler.onFailure();
        }
        handler.onFinish();
    }
}
