package com.fenralia.qdzs;

/**
 * Switches extra logging in the widgets; off in the app.
 */
public class DebugFlags {
    public static boolean debugEnabled = false;
}
