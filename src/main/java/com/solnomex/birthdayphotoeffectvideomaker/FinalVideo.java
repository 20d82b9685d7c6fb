/*
 * Plays the rendered video whose path is held in AppUtils.final_video, and lets the user share it,
 * go home or move on to the exit app wall. onCreate loads the path into a VideoView with playback
 * controls and starts playback at once. share turns the same file path into a media store content
 * URI through getVideoContentUri, which reuses an existing row or inserts a new one. Back, home
 * and nextAct each start a new task with their target as its only activity and then finish this
 * one.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.Exit_Appwall;
import com.solnomex.birthdayphotoeffectvideomaker.View_Activities.HomePage;

import java.io.File;

public class FinalVideo extends AppCompatActivity {
    TextView appname;
    VideoView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
      
        // setSelected(true) is what lets a marquee-ellipsized TextView scroll; the font asset is
        // loaded again on each onCreate.
        Typeface tf = Typeface.createFromAsset(getAssets(), "berkshireswash.ttf");
        appname = findViewById(R.id.appname);
        appname.setSelected(true);
        appname.setTypeface(tf);


        videoView = findViewById(R.id.videoView);

        // AppUtils.final_video is read here and again in share, so it must hold the output path
        // before this activity is opened.
        Uri video = Uri.parse(AppUtils.final_video);
        videoView.setVideoURI(video);
        videoView.setMediaController(new MediaController(this));
        videoView.start();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Opens a fresh HomePage. CLEAR_TASK with NEW_TASK clears the whole task, so HomePage becomes
     * its only activity and Back cannot return here.
     */
    public void home(View view) {


        startActivity(new Intent(getApplicationContext(), HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));




        finish();
    }

    public void share(View view) {


        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // The URI is null when the file has no media store row and does not exist; the chooser
        // then receives a null stream extra.
        Uri sendUri = getVideoContentUri(getApplicationContext(), new File(AppUtils.final_video));
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, sendUri);

        startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    /**
     * Finds the file's row in the external video table by matching its absolute path. On a match,
     * the row id is appended to the external video media URI; for example, id 42 gives a URI
     * ending in /42. With no match, if the file exists, a row holding only the path is inserted
     * and its new URI is returned. Otherwise the result is null.
     */
    public static Uri getVideoContentUri(final Context context, final File videoFile) {
        final String filePath = videoFile.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath},null
        );

        Uri uri = null;

        // moveToFirst is false for an empty result, so an unmatched path falls through to the
        // insert branch.
        if ((cursor != null) && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), String.valueOf(id));
        } else {
            if (videoFile.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, filePath);
                uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on both branches, and the insert branch does not use it.
        if (cursor != null) cursor.close();
        return uri;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        startActivity(new Intent(getApplicationContext(), HomePage.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();

    }

    /**
     * Clears the task the same way home does, but opens Exit_Appwall instead of HomePage.
     */
    public void nextAct(View view) {


        startActivity(new Intent(getApplicationContext(), Exit_Appwall.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
