package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

import android.net.Uri;

public class Utils {
    /** The image an editor hands back with result code 321; null until one is handed back. */
    public static Uri imageUri;

    public static Uri getImageURI() {
        return imageUri;
    }
}
