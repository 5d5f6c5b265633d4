// Stand-in for com.richie.jsbridge.CallBackFunction (a JS bridge library no registry serves).
package com.richie.jsbridge;

/**
 * Carries a widget's JSON answer back to the page.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
