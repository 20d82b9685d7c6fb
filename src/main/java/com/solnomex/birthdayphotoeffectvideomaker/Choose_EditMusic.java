/*
 * Shows the titles from application.getMusicFiles() in a plain list. A tap stores that MusicData
 * in MainApplication, sets isFromSdCardAudio and opens SelectPMusic. The titles are built in the
 * same order as songs, so a list position indexes songs directly.
 */
package com.solnomex.birthdayphotoeffectvideomaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.MusicData;

import java.util.ArrayList;

/** Lists the songs on the device; the one picked is the song of the next merge in SelectPMusic. */
public class Choose_EditMusic extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        final MainApplication application = MainApplication.getInstance();
        final ArrayList<MusicData> songs = application.getMusicFiles();
        ArrayList<String> titles = new ArrayList<>();
        for (MusicData song : songs) {
            titles.add(song.track_Title);
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                application.setMusicData(songs.get(position));
                application.isFromSdCardAudio = true;
                startActivity(new Intent(Choose_EditMusic.this, SelectPMusic.class));
                // Finishing here takes this list off the back stack once a song is picked, so Back
                // from SelectPMusic does not come back to it.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and SelectPMusic is then opened again with no song picked.
        super.onBackPressed();
        startActivity(new Intent(this, SelectPMusic.class));
    }
}
