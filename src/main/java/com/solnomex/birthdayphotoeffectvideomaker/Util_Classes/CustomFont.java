package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

import android.content.Context;
import android.graphics.Typeface;

public class CustomFont {
    private static Typeface regular;

    /** The app's regular font from its assets, loaded once. */
    public static Typeface getTypefaceRegular(Context context) {
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerif.ttf");
        }
        return regular;
    }
}
