package com.solnomex.birthdayphotoeffectvideomaker.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text in a box of 80% of the screen's width and a third of that high, drawn with its colour,
 * typeface, alignment and shadow.
 */
public class TextSticker extends Sticker {
    private static final float MIN_TEXT_SIZE = 6;
    final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    String text = "";
    Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        height = width / 3;
        paint.setTextSize(height);
    }

    public void setText(String text) {
        this.text = text;
        layout = null;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        layout = null;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
    }

    /** A 3D look: the shadow's blur radius, offset and colour. */
    public void set3d(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
    }

    /** Sets the largest text size at which the wrapped text fits the sticker's height. */
    public void resizeText() {
        float low = MIN_TEXT_SIZE;
        float high = height;
        while (high - low > 0.5f) {
            float size = (low + high) / 2;
            paint.setTextSize(size);
            if (layout().getHeight() <= height) {
                low = size;
            } else {
                high = size;
            }
        }
        paint.setTextSize(low);
        layout = null;
    }

    private StaticLayout layout() {
        layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
        return layout;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        StaticLayout shown = layout != null ? layout : layout();
        canvas.translate(0, (height - shown.getHeight()) / 2f);
        shown.draw(canvas);
    }
}
