// Stand-in for cn.jpush.android.api.JPushInterface (the JPush push SDK, an AAR no registry
// reachable here serves). It reaches no push server: it keeps what the app tells it so a run or a
// test can read it back.
package cn.jpush.android.api;

import android.content.Context;

/**
 * The push service entry point, holding its state in static fields.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static boolean inited;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        inited = true;
    }

    /**
     * sequence tells answers apart in the real SDK's callback; nothing here answers.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isInited() {
        return inited;
    }

    public static String getAlias() {
        return alias;
    }
}
