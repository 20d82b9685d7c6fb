/*
 * Lets the user pick a birthday song, either one of six bundled raw tracks previewed in a grid or
 * a device track chosen in Choose_EditMusic, then merges it into the video at AppUtils.pre_video
 * with an ffmpeg process. setMusic(int) records the bundled choice in the shared MainApplication
 * and plays it. The Done button starts ChangeMusic, which calls the no-arg setMusic() to fix the
 * audio path in music_edited and then runs ffmpeg. While ffmpeg runs, it turns each stderr
 * progress line into a percentage and posts it to the application's OnProgressReceiver, and it
 * opens FinalVideo when ffmpeg exits with code 0.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solnomex.birthdayphotoeffectvideomaker.Adapters.SongListAdapter;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.CustomFont;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.MusicData;
import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.OnProgressReceiver;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FFmpeg;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.Util;
import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.HomePage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectPMusic extends AppCompatActivity {
    /**
     * Path of the audio to merge, written by setMusic() and read by ChangeMusic right after; null
     * means no usable audio, and the merge is then skipped.
     */
    public static String music_edited;
    /**
     * Set to the output path only after a merge that exits with code 0.
     */
    static String videoOutputFF;
    private MainApplication application;

    String audioPath;
    TextView btnFromStorage;
    String[] cmd;
    FFmpeg ffmpeg;

    private final int REQUEST_PICK_AUDIO = 101;
    String fileVideoPath;
    /**
     * The quoted '.mp4' is literal text in the pattern, so with the ".mkv" added in onCreate the
     * file name ends in ".mp4.mkv".
     */
    private final DateFormat fileFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss'.mp4'", Locale.US);
    String timeRe;
    TextView appname;
    GridView gvSongList;
    /**
     * The last progress value computed, returned again for ffmpeg lines that carry no time.
     */
    int last;
    MediaPlayer mediaPlayer;
    String path;
    Process process;
    /**
     * Indexed by the same grid position as songName, so the two must keep the same order and
     * length.
     */
    final int[] resID = {R.raw.child_bday, R.raw.classic_bday, R.raw.my_bdaysong, R.raw.chorus_bday, R.raw.tradition, R.raw.sample_birthday};
    SongListAdapter songListAdapter;
    ArrayList<String> songName = new ArrayList<>();

    String videoNamee;
    String videoPath;
    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        // The completion callback is empty, and the banner load below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.mAdView = findViewById(R.id.adView);
        this.mAdView.loadAd(new AdRequest.Builder().build());
        Typeface face = Typeface.createFromAsset(getAssets(), "berkshireswash.ttf");


        this.appname = findViewById(R.id.appname);
        this.appname.setSelected(true);
        this.appname.setTypeface(face);
        // Matches "time=" followed by hh:mm:ss and two more digits; the unescaped '.' accepts any
        // character between the seconds and the hundredths.
        this.timeRe = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";
        // Stored in the static FileUtils.folder2, so other code reading that field sees this
        // folder.
        FileUtils.folder2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "New_Photo_Effects" + File.separator;
        File folder2 = new File(FileUtils.folder2);

        // If the folder can't be found or made, fileVideoPath stays null and ChangeMusic will not
        // run ffmpeg.
        if (folder2.exists() || folder2.mkdirs()) {
            this.fileVideoPath = new File(FileUtils.folder2 + "Bday" + "-" + this.fileFormat.format(new Date()) + ".mkv").getAbsolutePath();
        }

        this.gvSongList = findViewById(R.id.gvSongList);

        this.btnFromStorage = findViewById(R.id.btnFromStorage);

        this.gvSongList.setVerticalScrollBarEnabled(false);
        this.application = MainApplication.getInstance();
        this.btnFromStorage.setTypeface(CustomFont.getTypefaceRegular(this));
        // These six labels line up with resID by index; adding a song means adding to both.
        this.songName.add("Bday: Child");
        this.songName.add("Bday: Classic 1");
        this.songName.add("Bday: Classic 2");
        this.songName.add("Bday: Chorus");
        this.songName.add("Bday: Traditional");
        this.songName.add("Bday: Sample");
        // Opening the device picker also closes this screen and stops any preview; with no device
        // music only a toast is shown.
        this.btnFromStorage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SelectPMusic.this.application.getMusicFiles().size() > 0) {
                    SelectPMusic.this.startActivityForResult(new Intent(SelectPMusic.this, Choose_EditMusic.class), SelectPMusic.this.REQUEST_PICK_AUDIO);
                    SelectPMusic.this.finish();
                    SelectPMusic.this.stopPlaying(SelectPMusic.this.mediaPlayer);
                    return;
                }
                Toast.makeText(SelectPMusic.this.getApplicationContext(), "No Music found in device\nPlease add music in sdCard", Toast.LENGTH_LONG).show();
            }
        });

        this.songListAdapter = new SongListAdapter(this, this.songName);

        this.gvSongList.setAdapter(this.songListAdapter);
        // The preview is released on the UI thread before the merge, and the merge itself runs off
        // the UI thread.
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectPMusic.this.stopPlaying(SelectPMusic.this.mediaPlayer);
                new ChangeMusic().start();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SelectPMusic.this.onBackPressed();
            }
        });
    }

    // Converts ffmpeg's "time=hh:mm:ss.xx" output into a percentage of MainActivity.time
    private int durationToprogtess(String duration) {
        Matcher matcherTime = Pattern.compile(this.timeRe).matcher(duration);
        // An empty line, or one without "time=", leaves progress unchanged at the last reported
        // value.
        if (TextUtils.isEmpty(duration) || !duration.contains("time=")) {
            return this.last;
        }
        // If "time=" is present but the pattern does not match, progress stays 0 and that 0 is
        // stored in last.
        int progress = 0;
        // When one line holds several times, the last match sets the result.
        while (matcherTime.find()) {
            // Keeps only the text after "time=".
            String timedur = matcherTime.group().substring(matcherTime.group().lastIndexOf('=') + 1);

            String[] datavar = timedur.split(":");
            // Seconds are hh*3600 + mm*60 + ss.xx, scaled to a percentage of MainActivity.time
            // (milliseconds) and truncated. For "time=00:01:30.50" that is 90.5; if
            // MainActivity.time is 181000, progress is 50.
            progress = (int) ((((Float.parseFloat(datavar[0]) * 60.0f) * 60.0f) + (Float.parseFloat(datavar[1]) * 60.0f) + Float.parseFloat(datavar[2])) * 100000.0f / MainActivity.time);
            Log.i("time", "progress:" + progress);
        }


        this.last = progress;
        return progress;
    }

    private void stopPlaying(MediaPlayer player) {
        if (player != null) {
            player.stop();
            player.release();
            // Every caller passes this.mediaPlayer, which must not keep the released player.
            this.mediaPlayer = null;
        }
    }

    public void setMusic(int position) {
        this.path = "android.resource://" + getPackageName() + "/" + this.resID[position];


        // The position is kept for setMusic(), which copies that resource, and clearing the flag
        // makes the bundled song win over an earlier device pick.
        this.application.posForAddMusicDialog = position;
        this.application.isFromSdCardAudio = false;
        stopPlaying(this.mediaPlayer);
        // MediaPlayer.create returns a player that is already prepared, so start() can follow at
        // once.
        this.mediaPlayer = MediaPlayer.create(this, this.resID[position]);

        this.mediaPlayer.start();
    }



    /**
     * Chooses the audio for the merge: either the device track already stored in the application,
     * or the bundled song at posForAddMusicDialog copied to a file.
     */
    private void setMusic() {
        // A song picked in Choose_EditMusic is merged as it is, once.
        if (this.application.isFromSdCardAudio) {
            this.application.isFromSdCardAudio = false;
            music_edited = this.application.getMusicData().track_data;
            return;
        }
        try {

            // ffmpeg is given a file path, so the raw resource is copied to temp.mp3 in the temp
            // audio folder, replacing any earlier copy.
            FileUtils.TEMP_DIRECTORY_AUDIO.mkdirs();
            File file = new File(FileUtils.TEMP_DIRECTORY_AUDIO, "temp.mp3");
            // This is set before the copy starts; the catch below clears it if a later step throws.
            music_edited = file.getAbsolutePath();
            if (file.exists()) {
                FileUtils.deleteFile(file);
            }
            InputStream din = getResources().openRawResource(this.resID[this.application.posForAddMusicDialog]);
            FileOutputStream fout = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = din.read(buffer);
                // read() returns -1 at the end of the stream, which ends the copy.
                if (read <= 0) {
                    break;
                }
                fout.write(buffer, 0, read);
            }
            din.close();
            fout.close();
            // This player is used only to read the copied file's duration and is released once
            // prepared.
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            final MusicData musicData = new MusicData();
            musicData.track_data = file.getAbsolutePath();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Duration in milliseconds, as MediaPlayer reports it.
                    musicData.track_duration = mp.getDuration();
                    mp.stop();
                    mp.release();
                }
            });
            // The listener is set first, so that it hears this prepare.
            mediaPlayer.prepare();
            // The copy is stored as the current MusicData, as a device pick would be.
            musicData.track_Title = "temp";
            this.application.setMusicData(musicData);
        } catch (Exception e) {
            // Any failure in the copy or the prepare clears the path, so ChangeMusic shows "music
            // not saved" and does not run ffmpeg.
            music_edited = null;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the preview and returns to HomePage, clearing activities above it instead of leaving
     * them on the stack.
     */
    public void onBackPressed() {
        stopPlaying(this.mediaPlayer);
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), HomePage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /** Called from the merge's thread, so the toast is posted to the UI thread. */
    private void showMusicNotSaved() {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), "music not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class ChangeMusic extends Thread {

        public void run() {
            // The merge runs on this thread; the toasts are shown on the UI thread.
            SelectPMusic.this.setMusic();
            // The silent video produced earlier is the first ffmpeg input.
            SelectPMusic.this.videoPath = AppUtils.pre_video;


            SelectPMusic.this.audioPath = SelectPMusic.music_edited;

            // fileVideoPath is null when onCreate could not make the output folder.
            if (SelectPMusic.this.audioPath != null && SelectPMusic.this.fileVideoPath != null) {
                // -shortest ends the output when the shorter of the video and the audio ends.
                SelectPMusic.this.cmd = new String[]{FileUtils.getFFmpeg(SelectPMusic.this.getApplicationContext()), "-i", SelectPMusic.this.videoPath, "-i", SelectPMusic.this.audioPath, "-c:v", "libx264", "-c:a", "libvorbis", "-codec", "copy", "-shortest", SelectPMusic.this.fileVideoPath};

                System.gc();
                SelectPMusic.this.process = null;
                boolean merged = false;
                try {
                    // ffmpeg writes its progress to stderr, so that stream is read line by line
                    // until the process has finished.
                    SelectPMusic.this.process = Runtime.getRuntime().exec(SelectPMusic.this.cmd);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(SelectPMusic.this.process.getErrorStream()));
                    while (!Util.isProcessCompleted(SelectPMusic.this.process)) {
                        String line = reader.readLine();
                        if (line != null) {
                            final int incr = SelectPMusic.this.durationToprogtess(line);
                            // The receiver is reached through a main-looper Handler, so it runs on
                            // the UI thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    OnProgressReceiver onProgressReceiver = SelectPMusic.this.application.getOnProgressReceiver();
                                    if (onProgressReceiver != null) {
                                        onProgressReceiver.onVideoProgressFrameUpdate(incr);
                                    }
                                }
                            });
                        }
                    }
                    // Only a zero exit code counts as success; an IOException leaves merged false.
                    merged = SelectPMusic.this.process.exitValue() == 0;
                } catch (IOException e) {
                    e.printStackTrace();

                } finally {
                    // The process is destroyed on success and on failure alike, before the result
                    // is handled.
                    Util.destroyProcess(SelectPMusic.this.process);
                    // Only a merge that ffmpeg finished opens the final video.
                    if (merged) {
                        AppUtils.final_video = SelectPMusic.this.fileVideoPath;
                        SelectPMusic.videoOutputFF = SelectPMusic.this.fileVideoPath;
                        Intent intent = new Intent(SelectPMusic.this.getApplicationContext(), FinalVideo.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // The output path is passed both as EXTRA_TEXT and in the static fields
                        // set above.
                        intent.putExtra(Intent.EXTRA_TEXT, SelectPMusic.this.fileVideoPath);
                        SelectPMusic.this.startActivity(intent);
                        SelectPMusic.this.finish();
                    } else {
                        SelectPMusic.this.showMusicNotSaved();
                    }
                }
            } else {
                SelectPMusic.this.showMusicNotSaved();
            }
        }
    }

    /**
     * Behaves the same as the anonymous listener set on btnFromStorage in onCreate.
     */
    class FromStorageClickListener implements View.OnClickListener {
        public void onClick(View v) {
            if (SelectPMusic.this.application.getMusicFiles().size() > 0) {
                SelectPMusic.this.startActivityForResult(new Intent(SelectPMusic.this, Choose_EditMusic.class), SelectPMusic.this.REQUEST_PICK_AUDIO);
                SelectPMusic.this.finish();
                SelectPMusic.this.stopPlaying(SelectPMusic.this.mediaPlayer);
                return;
            }
            Toast.makeText(SelectPMusic.this.getApplicationContext(), "No Music found in device\nPlease add music in sdCard", Toast.LENGTH_LONG).show();
        }
    }
}
