/*
 * Supplies a list or grid with one ImageView per drawable id, in array order; the position doubles
 * as the item id and getItem returns the boxed id. A recycled view is reused only when it is an
 * ImageView. Each bind resets padding, scaling and image, so a reused view never keeps an old
 * thumbnail.
 */
package com.solnomex.birthdayphotoeffectvideomaker.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** One thumbnail per effect, from the drawable ids in order. */
public class EffectsAdapter extends BaseAdapter {
    private final Context context;
    private final int[] thumbnails;

    public EffectsAdapter(Context context, int[] thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getCount() {
        return thumbnails.length;
    }

    @Override
    public Object getItem(int position) {
        return thumbnails[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumbnail = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 4dp in pixels: a density of 2.0 gives 8px on each side.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        thumbnail.setPadding(padding, padding, padding, padding);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thumbnail.setImageResource(thumbnails[position]);
        return thumbnail;
    }
}
