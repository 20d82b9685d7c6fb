package com.solnomex.birthdayphotoeffectvideomaker.Video_Lib;

/** Told how loading the ffmpeg program goes: onStart, then onSuccess or onFailure, then onFinish. */
public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onFinish();

    void onSuccess();

    void onFailure();

    void onSuccess(String message);

    void onFailure(String message);
}
