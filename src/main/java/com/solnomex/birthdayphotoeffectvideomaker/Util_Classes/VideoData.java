package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

/** One saved video listed in MyCreations. */
public class VideoData {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
