// Stand-in for cn.jiguang.api.utils.JCollectionAuth (part of the JPush SDK, an AAR no registry
// reachable here serves). It keeps the setting it is given so a run or a test can read it back.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Whether the push service may wake the app on its own.
 */
public class JCollectionAuth {
    private static boolean autoWakeup = true;

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }

    public static boolean isAutoWakeup() {
        return autoWakeup;
    }
}
