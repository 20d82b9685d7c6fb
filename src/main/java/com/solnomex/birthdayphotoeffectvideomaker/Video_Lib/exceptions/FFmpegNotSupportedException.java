package com.solnomex.birthdayphotoeffectvideomaker.Video_Lib.exceptions;

/** No ffmpeg program is shipped for this device. */
public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
