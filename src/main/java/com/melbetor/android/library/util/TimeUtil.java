package com.melbetor.android.library.util;

/**
 * Time texts.
 */
public class TimeUtil {

    /** A voice length in milliseconds as whole seconds, e.g. 3400 gives 3", at least 1". */
    public static String getVoiceTime(long durationMillis) {
        long seconds = Math.max(1, Math.round(durationMillis / 1000.0));
        return seconds + "\"";
    }
}
