package com.solnomex.birthdayphotoeffectvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.Exit_Appwall;
import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

/** The final video (J10) and my creations (J11). */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    private File folder;

    @Before
    public void mediaStore() {
        // Registered before every test, because the share assertions expect the id-suffixed URI
        // form that this provider's insert returns.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // mkdirs also succeeds when the folder already exists; the empty-folder test relies on it
        // existing with no files.
        folder = new File(Environment.getExternalStorageDirectory(), "New_Photo_Effects");
        folder.mkdirs();
    }

    /**
     * The three bytes only make the file non-empty; the file name decides whether MyCreations
     * lists it.
     */
    private File video(String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call gives the next one, and
     * the order of calls matters.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The chooser's stream: a video content URI of the MediaStore. */
    private static void assertSharedAsContentUri(Activity activity) {
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, and the URI sits in that
        // inner intent's EXTRA_STREAM.
        Uri stream = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(String.valueOf(stream), String.valueOf(stream).matches("content://media/external/video/media/\\d+"));
    }

    @Test
    public void finalVideoPlaysSharesAndGoesHome() throws Exception {
        // The static must be set before setup(), because FinalVideo reads it while it is created.
        AppUtils.final_video = video("Bday-1.mp4.mkv").getPath();
        FinalVideo finalVideo = Robolectric.buildActivity(FinalVideo.class).setup().get();
        VideoView player = finalVideo.findViewById(R.id.videoView);
        assertEquals(AppUtils.final_video, shadowOf(player).getVideoURIString());
        // START means playback was started on the path.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        finalVideo.findViewById(R.id.share).performClick();
        assertSharedAsContentUri(finalVideo);
        finalVideo.findViewById(R.id.home).performClick();
        assertEquals(HomePage.class.getName(), next(finalVideo).getComponent().getClassName());
        finalVideo.onBackPressed();
        assertEquals(HomePage.class.getName(), next(finalVideo).getComponent().getClassName());
        finalVideo.findViewById(R.id.next).performClick();
        Intent exit = next(finalVideo);
        assertEquals(Exit_Appwall.class.getName(), exit.getComponent().getClassName());
        // Masking keeps only these two bits, so the check holds whatever other flags are set, but
        // fails unless both are set.
        int replaceTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(replaceTask, exit.getFlags() & replaceTask);
    }

    @Test
    public void myCreationsListsPlaysSharesAndDeletesTheVideos() throws Exception {
        File first = video("Bday-1.mp4.mkv");
        video("Bday-2.mp4.mkv");
        // Of the three files only the two Bday-…mp4.mkv videos are listed; notes.txt is left out.
        video("notes.txt");
        MyCreations creations = Robolectric.buildActivity(MyCreations.class).setup().get();
        // Runs work posted while loading, so the adapter is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = creations.findViewById(R.id.rvVideoAlbum);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The grid's order is not assumed, so the row is found by matching the first file's title.
        int row = -1;
        for (int i = 0; i < 2; i++) {
            View cell = grid.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) cell.findViewById(R.id.list_item_video_title)).getText().toString().equals(first.getName())) {
                row = i;
            }
        }
        View cell = grid.findViewHolderForAdapterPosition(row).itemView;

        cell.findViewById(R.id.ivShare).performClick();
        assertSharedAsContentUri(creations);
        cell.findViewById(R.id.timeline_play).performClick();
        Intent play = next(creations);
        // PlaySaved is built from the intent MyCreations started, so it plays the file of the row
        // that was clicked.
        PlaySaved player = Robolectric.buildActivity(PlaySaved.class, play).setup().get();
        assertEquals(first.getPath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        player.onBackPressed();
        assertEquals(MyCreations.class.getName(), next(player).getComponent().getClassName());

        cell.findViewById(R.id.ivDelete).performClick();
        assertFalse(first.exists());
        assertEquals("Deleted!!!", ShadowToast.getTextOfLatestToast());
        // After deleting, MyCreations starts itself again; rebuilding from that intent shows one
        // video left.
        MyCreations rescanned = Robolectric.buildActivity(MyCreations.class, next(creations)).setup().get();
        assertEquals(1, ((RecyclerView) rescanned.findViewById(R.id.rvVideoAlbum)).getAdapter().getItemCount());

        creations.onBackPressed();
        assertEquals(HomePage.class.getName(), next(creations).getComponent().getClassName());
    }

    @Test
    public void emptyFolderListsNothing() {
        // The folder exists but holds no files, so the grid is empty.
        MyCreations creations = Robolectric.buildActivity(MyCreations.class).setup().get();
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.rvVideoAlbum)).getAdapter().getItemCount());
    }
}
