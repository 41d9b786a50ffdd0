package com.norrolin.ppclinkads.sample.android.data;

/**
 * Debug switch. When true, the helpers explain refused ads in dialogs and toasts.
 */
public class DebugConfig {
    public static boolean isDebugMode = false;
}
