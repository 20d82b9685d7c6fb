/*
 * Parses FileUtils.folder2 as a URI for a VideoView, attaches playback controls and asks for
 * playback as soon as the screen is created; the VideoView begins playing once it has prepared the
 * file.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.FileUtils;

/** Plays the saved video that MyCreations chose (FileUtils.folder2); Back returns to MyCreations. */
public class PlaySaved extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_saved);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(FileUtils.folder2));
        videoView.setMediaController(new MediaController(this));
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen before MyCreations is started as a new activity.
        super.onBackPressed();
        startActivity(new Intent(this, MyCreations.class));
    }
}
