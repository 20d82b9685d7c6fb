package com.solnomex.birthdayphotoeffectvideomaker;

public class AppUtils {
    /** The screen recording that ScreenRecorder writes and SelectPMusic merges with a song. */
    public static String pre_video;
    /** The merged video that SelectPMusic writes and FinalVideo plays and shares. */
    public static String final_video;
}
