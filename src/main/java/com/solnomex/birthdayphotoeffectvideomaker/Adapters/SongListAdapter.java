/*
 * Backs a list of song names with plain TextView cells and keeps the index of the chosen cell. The
 * index starts at -1, so no cell is highlighted until the first tap. A tap stores the index,
 * passes it to SelectPMusic.setMusic and asks the list to redraw, so every visible cell repaints
 * against the new choice.
 */
package com.solnomex.birthdayphotoeffectvideomaker.Adapters;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnomex.birthdayphotoeffectvideomaker.SelectPMusic;

import java.util.ArrayList;

/** One cell a built-in song. A tap previews the song and marks its cell as the chosen one. */
public class SongListAdapter extends BaseAdapter {
    private final SelectPMusic activity;
    private final ArrayList<String> songNames;
    private int chosen = -1;

    public SongListAdapter(SelectPMusic activity, ArrayList<String> songNames) {
        this.activity = activity;
        this.songNames = songNames;
    }

    @Override
    public int getCount() {
        return songNames.size();
    }

    @Override
    public Object getItem(int position) {
        return songNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (64 * activity.getResources().getDisplayMetrics().density)));
        cell.setGravity(Gravity.CENTER);
        cell.setText(songNames.get(position));
        // Both colours are set on every bind, so a recycled cell that once showed the chosen song
        // turns back to black on light grey.
        cell.setTextColor(position == chosen ? Color.WHITE : Color.BLACK);
        cell.setBackgroundColor(position == chosen ? Color.rgb(0x6A, 0x1B, 0x9A) : Color.rgb(0xEE, 0xEE, 0xEE));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chosen = position;
                activity.setMusic(position);
                // Without this redraw, the previously chosen cell would keep its purple
                // background.
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
