package com.solnomex.birthdayphotoeffectvideomaker.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.RecyclerViewClickListener;

/** A row of swatches of the given colours ("#RRGGBB"). A tap hands the colour and the mode on. */
public class TextAdapter extends FontAdapter {
    public TextAdapter(Context context, String[] colors, RecyclerViewClickListener listener, int mode) {
        super(context, colors, listener, mode);
    }

    @Override
    void show(TextView item, int position) {
        item.setBackgroundColor(valueAt(position));
    }

    @Override
    int valueAt(int position) {
        return Color.parseColor(items[position]);
    }
}
