package com.lorvalin.lizicard.util;

import android.content.Context;

/**
 * Image URL helpers.
 */
public class URLUtil {

    /**
     * Asks the Aliyun OSS image service for a copy resized to the display width: sizeDp is turned
     * into px and appended as x-oss-process=image/resize,w_<px>. At density 2, ("a.png", 60) gives
     * "a.png?x-oss-process=image/resize,w_120". A url that already has a query gets '&' instead of
     * '?'. Null stays null.
     */
    public static String convertAliOssUrl(Context context, String url, int sizeDp) {
        if (url == null) return null;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + ScreenUtils.dip2px(context, sizeDp);
    }
}
