package com.solnomex.birthdayphotoeffectvideomaker.Video_Lib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** The app's folder on external storage, for the recording and the copied songs. */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Birthday Photo Effect");
    public static final File TEMP_DIRECTORY_AUDIO = new File(APP_DIRECTORY, ".temp_audio");
    /** The folder of the merged videos; MyCreations sets it to the one video it plays or shares. */
    public static String folder2;

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /** Where loadBinary puts the ffmpeg program: the app's files folder. */
    public static String getFFmpeg(Context context) {
        return new File(context.getFilesDir(), "ffmpeg").getAbsolutePath();
    }
}
