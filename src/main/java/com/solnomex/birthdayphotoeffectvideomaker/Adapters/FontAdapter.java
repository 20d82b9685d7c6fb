/*
 * Builds square text tiles for a RecyclerView, one per entry of items, and reports taps to a
 * RecyclerViewClickListener as onCenterImageChange(value, mode). What a tile shows and what value
 * a tap sends come from show and valueAt. TextAdapter overrides both to turn the same tiles into
 * colour swatches of parsed "#RRGGBB" strings. The mode given at construction goes back unchanged
 * with every tap, so one listener can tell apart several rows that use this class.
 */
package com.solnomex.birthdayphotoeffectvideomaker.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnomex.birthdayphotoeffectvideomaker.Util_Classes.RecyclerViewClickListener;

/**
 * A row of samples of the asset fonts at the given paths. A tap hands the font's index and the
 * mode to the listener.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ItemHolder> {
    final Context context;
    final String[] items;
    private final RecyclerViewClickListener listener;
    private final int mode;

    public FontAdapter(Context context, String[] items, RecyclerViewClickListener listener, int mode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(context);
        // 56dp square tiles: a density of 3.0 gives 168px a side.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.WHITE);
        return new ItemHolder(item);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        show((TextView) holder.itemView, position);
        // The click listener is replaced on every bind, so a recycled tile reports its current
        // position and not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCenterImageChange(valueAt(position), mode);
            }
        });
    }

    /** Shows the item at this position. */
    void show(TextView item, int position) {
        item.setText("Abc");
        item.setTypeface(Typeface.createFromAsset(context.getAssets(), items[position]));
    }

    /** The value a tap on this position hands on. */
    int valueAt(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
