package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

/** One song: its MediaStore row, or the copy of a built-in song. */
public class MusicData {
    public long track_Id;
    public String track_Title;
    public String track_data;
    public long track_duration;
    public String track_displayName;
}
