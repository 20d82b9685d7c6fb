package com.solnomex.birthdayphotoeffectvideomaker.Util_Classes;

public interface OnProgressReceiver {
    /** The merge's progress in percent of the recording's length. */
    void onVideoProgressFrameUpdate(int progress);
}
