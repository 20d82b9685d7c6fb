/*
 * Application singleton that stores itself for getInstance, creates the app folder when no
 * permission check is needed, and loads the FFmpeg binary at startup. Its public flags and its
 * music and progress-receiver fields are shared state that lasts as long as the process and is
 * reached through getInstance. getMusicFiles queries the device's music library and returns only
 * .mp3 entries, ordered by title.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.MusicData;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.OnProgressReceiver;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.PermissionModelUtil;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FFmpeg;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FFmpegLoadBinaryResponseHandler;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.exceptions.FFmpegNotSupportedException;

import java.util.ArrayList;

public class MainApplication extends Application {
    private static MainApplication mInstance;
    public boolean isEditModeEnable = false;
    public boolean isFristTimeTheme = true;
    public boolean isFromSdCardAudio = false;
    public boolean isSelectSYS = false;
    public int posForAddMusicDialog = 0;
    MusicData musicData;
    private OnProgressReceiver onProgressReceiver;



    /**
     * Returns null until onCreate has stored the instance.
     */
    public static MainApplication getInstance() {
        synchronized (MainApplication.class) {
            return mInstance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        MultiDex.install(this);

        // The folder is created here only when PermissionModelUtil reports that no check is needed
        // and the folder is missing; in every other case nothing is created at this point.
        if (!new PermissionModelUtil(this).needPermissionCheck() && !FileUtils.APP_DIRECTORY.exists()) {
            FileUtils.APP_DIRECTORY.mkdirs();
        }
        // On a device where FFmpeg is not supported, the stack trace is printed and startup
        // continues without the binary.
        try {
            loadLib();
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
    }

    private void loadLib() throws FFmpegNotSupportedException {
        // Every callback is empty, so the success or failure of the load is not recorded anywhere
        // here.
        FFmpeg.getInstance(this).loadBinary(new FFmpegLoadBinaryResponseHandler() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String s) {
            }

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    public OnProgressReceiver getOnProgressReceiver() {
        return this.onProgressReceiver;
    }

    public MusicData getMusicData() {
        return this.musicData;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }

    public void setOnProgressReceiver(OnProgressReceiver onProgressReceiver) {
        this.onProgressReceiver = onProgressReceiver;
    }

    /**
     * Only paths ending in lowercase .mp3 pass; null and empty paths are rejected, and a path
     * ending in ".MP3" does not match.
     */
    private boolean isAudioFile(String path) {
        return !TextUtils.isEmpty(path) && path.endsWith(".mp3");
    }

    public ArrayList<MusicData> getMusicFiles() {
        ArrayList<MusicData> musicMediaData = new ArrayList<>();
        // Selects music rows (is_music non-zero) with the five columns read below, sorted by title
        // in ascending order.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, "title ASC");
        // Column indexes are looked up once, before the loop, and then reused for every row.
        int id = cursor.getColumnIndex("_id");
        int title = cursor.getColumnIndex("title");
        int disply_name = cursor.getColumnIndex("_display_name");
        int data = cursor.getColumnIndex("_data");
        int duration = cursor.getColumnIndex("duration");
        // Rows that are not .mp3 are skipped, so the list can be shorter than the cursor; for
        // example, rows a.mp3, b.m4a and c.mp3 give two entries.
        while (cursor.moveToNext()) {
            String track_data = cursor.getString(data);
            if (isAudioFile(track_data)) {
                MusicData trackData = new MusicData();
                trackData.track_Id = cursor.getLong(id);
                trackData.track_Title = cursor.getString(title);
                trackData.track_data = track_data;
                trackData.track_duration = cursor.getLong(duration);
                trackData.track_displayName = cursor.getString(disply_name);
                musicMediaData.add(trackData);
            }
        }
        cursor.close();
        return musicMediaData;
    }
}
