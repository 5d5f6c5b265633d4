package com.lorvalin.lizicard.util;

/**
 * Added to the card holder WebView under the name "lizi" (BusinessCardHolderFragment). No page
 * call into it is known, so it has no @JavascriptInterface methods.
 */
public class MyJavascriptInterface {
}
