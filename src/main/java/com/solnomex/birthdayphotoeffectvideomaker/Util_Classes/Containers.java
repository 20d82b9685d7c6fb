package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

/**
 * The text colour chosen in the text panel, kept until the next sticker is saved. 0 means none
 * chosen.
 */
public class Containers {
    private static int colors;

    public static int getColors() {
        return colors;
    }

    public static void setColors(int color) {
        colors = color;
    }
}
