package com.solnomex.birthdayphotoeffectvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.HomePage;
import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The app's start (J0) as the launcher opens it: also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensHomePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertTrue("ffmpeg is loaded at start", new File(FileUtils.getFFmpeg(app)).canExecute());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(HomePage.class.getName(), resolved.activityInfo.name);

        HomePage home = Robolectric.buildActivity(HomePage.class, launch).setup().get();
        assertEquals("Start", ((Button) home.findViewById(R.id.start)).getText().toString());
        assertEquals("My Creations", ((Button) home.findViewById(R.id.myCreations)).getText().toString());
        assertNotNull(Appwall_Utils.start.getParent());
    }
}
