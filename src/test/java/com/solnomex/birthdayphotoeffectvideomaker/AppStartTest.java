/*
 * Robolectric tests of starting and leaving the app. launch resolves the package's launcher
 * intent, checks that it names HomePage and builds HomePage through its full start. nextScreen
 * reads the class of the next activity a screen started. The tests cover the start screen's
 * buttons and app wall, the storage permission request with the folder it leads to, and the path
 * from FinalVideo's Next through the exit wall to finishing.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.Exit_Appwall;
import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.HomePage;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The app's start (J0) as the launcher opens it, also the README's start command; exit (J12). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static HomePage launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(launch, 0);
        // Fails if the manifest's launcher entry points at another activity.
        assertEquals(HomePage.class.getName(), resolved.activityInfo.name);
        return Robolectric.buildActivity(HomePage.class, launch).setup().get();
    }

    private static String nextScreen(android.app.Activity activity) {
        // Each call takes the next queued start, so consecutive calls see the starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensHomePage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        // The ffmpeg file must already be executable before any screen opens, so it is loaded
        // while the application starts.
        assertTrue("ffmpeg is loaded at start", new File(FileUtils.getFFmpeg(app)).canExecute());

        // With write access granted first, HomePage requests no permission, so the first start it
        // queues comes from the Start button.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomePage home = launch();
        // A parent shows that the start wall's view was added to the layout.
        assertNotNull(Appwall_Utils.start.getParent());
        Button start = home.findViewById(R.id.start);
        assertEquals("Start", start.getText().toString());
        start.performClick();
        assertEquals(SelectPhoto.class.getName(), nextScreen(home));
        home.findViewById(R.id.myCreations).performClick();
        assertEquals(MyCreations.class.getName(), nextScreen(home));
    }

    @Test
    public void storagePermissionIsAskedAndTheFolderMadeOnlyOnceGranted() {
        // No permission is granted in this test, so HomePage asks for it on creation.
        FileUtils.APP_DIRECTORY.delete();
        HomePage home = launch();
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // The request is recorded as an activity started for result, carrying the permissions
        // action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());

        // Request code 1 matches HomePage's storage request code, and a denial must leave the
        // folder unmade.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(FileUtils.APP_DIRECTORY.exists());
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(FileUtils.APP_DIRECTORY.isDirectory());
    }

    @Test
    public void finalVideosNextLeadsToTheExitWallWhichLeavesTheApp() {
        // Points at a file that does not exist, so FinalVideo opens without a real video.
        AppUtils.final_video = new File(FileUtils.APP_DIRECTORY, "none.mkv").getAbsolutePath();
        FinalVideo finalVideo = Robolectric.buildActivity(FinalVideo.class).setup().get();
        finalVideo.findViewById(R.id.next).performClick();
        Intent next = shadowOf(finalVideo).getNextStartedActivity();
        assertEquals(Exit_Appwall.class.getName(), next.getComponent().getClassName());

        Exit_Appwall exit = Robolectric.buildActivity(Exit_Appwall.class, next).setup().get();
        assertNotNull(Appwall_Utils.exit.getParent());
        exit.findViewById(R.id.exit).performClick();
        // finishAffinity, called from the exit button, leaves the activity finishing.
        assertTrue(exit.isFinishing());
    }
}
