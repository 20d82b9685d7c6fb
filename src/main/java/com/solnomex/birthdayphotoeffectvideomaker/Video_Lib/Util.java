/*
 * Helpers for a started process: whether it has exited, and stopping it.
 */
package com.solnomex.birthdayphotoeffectvideomaker.Video_Lib;

public class Util {
    public static boolean isProcessCompleted(Process process) {
        try {
            // exitValue throws IllegalThreadStateException while the process is still running.
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }
}
