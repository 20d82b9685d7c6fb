/*
 * Robolectric tests of SelectPMusic and Choose_EditMusic that run the host's ffmpeg and ffprobe
 * programs. Before each test a generated 2-second video becomes the recording, MediaStoreStandIn
 * answers MediaStore queries and merge progress reports are collected. done presses Done and waits
 * for the merge thread. merge then checks the output file, the next screen and the file name, and
 * returns the streams ffprobe finds. The tests cover a built-in song, failing merges, a device
 * with no music and a song picked from the device.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.OnProgressReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** A built-in song merged into the recording (J8), a song from the device (J9). */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Percentages from the merge's progress receiver, in the order they arrive.
     */
    private final List<Integer> progress = new ArrayList<>();

    static String run(String... command) throws Exception {
        // Error output joins standard output so one reader drains both. Reading to the end before
        // waitFor keeps the child from blocking on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                out.append(line).append('\n');
            }
        }
        // A nonzero exit fails the test, with the program's output as the message.
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }

    /** A song of the given sample rate, so that the merged audio tells which song it was. */
    private static File song(String name, int sampleRate) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name + ".mp3");
        // A 3-second 300 Hz tone. Only the sample rate differs between songs, and the merged audio
        // keeps it.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=300:duration=3:sample_rate=" + sampleRate,
                "-c:a", "libmp3lame", file.getPath());
        return file;
    }

    @Before
    public void recording() throws Exception {
        // Registers MediaStoreStandIn as the provider for the MediaStore authority, so the app's
        // music queries reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Every media source reports a 1000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        File video = new File(Environment.getExternalStorageDirectory(), "pre_video.mp4");
        // Two seconds at 10 frames a second, 160x120, encoded as H.264 in yuv420p.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=2",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getPath());
        AppUtils.pre_video = video.getPath();
        // Matches the 2-second recording. Progress is measured against this length, so a complete
        // merge should end near 100.
        MainActivity.time = 2000;
        MainApplication.getInstance().setOnProgressReceiver(new OnProgressReceiver() {
            @Override
            public void onVideoProgressFrameUpdate(int percent) {
                progress.add(percent);
            }
        });
    }

    /** Done, then waits for the merge's thread; the main thread runs only after it has ended. */
    private static void done(SelectPMusic select) throws Exception {
        select.findViewById(R.id.done).performClick();
        // Joins each live ChangeMusic thread for up to 30 seconds each. The main looper is not
        // idled before this, so anything the thread posts runs afterwards.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof SelectPMusic.ChangeMusic) {
                thread.join(30000);
            }
        }
    }

    /** Done, then waits for the merge; returns the streams of the merged video. */
    private static String merge(SelectPMusic select) throws Exception {
        done(select);
        // Takes the first entry of the output folder, so the merge is expected to be the only file
        // there.
        String merged = new File(Environment.getExternalStorageDirectory(), "New_Photo_Effects").listFiles()[0].getPath();
        assertTrue("merged off the main thread", new File(merged).length() > 0);
        // Runs what the finished merge posted to the main thread, such as starting the next
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(FinalVideo.class.getName(), next.getComponent().getClassName());
        assertEquals(merged, AppUtils.final_video);
        // The name is Bday-, then a four-digit group and five two-digit groups joined by hyphens,
        // then .mp4.mkv.
        assertTrue(merged, merged.matches(".*/Bday-\\d{4}(-\\d\\d){5}\\.mp4\\.mkv"));
        // Prints one line per stream: the codec type, plus the sample rate for audio.
        return run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,sample_rate", "-of", "csv=p=0", merged);
    }

    @Test
    public void tappedSongIsPreviewedAndMergedWithTheRecording() throws Exception {
        SelectPMusic select = Robolectric.buildActivity(SelectPMusic.class).setup().get();
        ((GridView) select.findViewById(R.id.gvSongList)).getChildAt(2).performClick();
        assertEquals(2, MainApplication.getInstance().posForAddMusicDialog);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(select.mediaPlayer).getState());

        String streams = merge(select);
        // Video first, then audio at 44100 Hz, a rate unlike the 16000 and 22050 Hz songs made for
        // the device test.
        assertTrue(streams, streams.startsWith("video\naudio,44100"));
        int last = progress.get(progress.size() - 1);
        // The last report should be close to 100 percent of the 2000 ms set above. The range
        // allows for reports that do not land exactly on the end.
        assertTrue("progress " + progress, last >= 90 && last <= 110);
    }

    /** A recording that ffmpeg cannot read, then an output folder that cannot be made. */
    @Test
    public void failedMergeStaysOnTheSongList() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "New_Photo_Effects");
        // A path with no file behind it, so ffmpeg cannot read the recording.
        AppUtils.pre_video = new File(Environment.getExternalStorageDirectory(), "missing.mp4").getPath();
        for (int attempt = 0; attempt < 2; attempt++) {
            SelectPMusic select = Robolectric.buildActivity(SelectPMusic.class).setup().get();
            done(select);
            shadowOf(Looper.getMainLooper()).idle();
            // Each failure shows this toast and starts no screen.
            assertEquals("music not saved", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(select).getNextStartedActivity());
            // Needs the folder to exist and be empty after the failed merge. A plain file of the
            // same name then takes its place, so the second attempt cannot make the folder.
            assertTrue(folder.delete() && folder.createNewFile());
            // Clears the toast so the next attempt is checked against its own toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void noMusicOnTheDeviceShowsTheToast() {
        SelectPMusic select = Robolectric.buildActivity(SelectPMusic.class).setup().get();
        select.findViewById(R.id.btnFromStorage).performClick();
        // No rows were inserted, so the device query finds nothing.
        assertEquals("No Music found in device\nPlease add music in sdCard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songPickedFromTheDeviceIsTheOneMerged() throws Exception {
        // Beta at 16000 Hz is inserted before Alpha at 22050 Hz, so the sample rate of the merged
        // audio tells which song was used.
        for (String[] row : new String[][]{{"Beta", song("beta", 16000).getPath()}, {"Alpha", song("alpha", 22050).getPath()}}) {
            ContentValues values = new ContentValues();
            values.put("title", row[0]);
            values.put("_data", row[1]);
            values.put("_display_name", row[0] + ".mp3");
            values.put("duration", 3000);
            MainApplication.getInstance().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        SelectPMusic select = Robolectric.buildActivity(SelectPMusic.class).setup().get();
        select.findViewById(R.id.btnFromStorage).performClick();
        Choose_EditMusic choose = Robolectric.buildActivity(Choose_EditMusic.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        ListView list = choose.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // Alpha comes first although it was inserted second, so the list is ordered by title.
        assertEquals("Alpha", list.getItemAtPosition(0));
        // Position 1 is Beta.
        list.performItemClick(list.getChildAt(1), 1, 1);

        // Choose_EditMusic's next intent opens SelectPMusic again, this time with the chosen song.
        select = Robolectric.buildActivity(SelectPMusic.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        // 16000 Hz confirms that Beta, the tapped row, is the song merged.
        assertTrue(merge(select).startsWith("video\naudio,16000"));
    }
}
