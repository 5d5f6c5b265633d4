/*
 * Stores the Application context in the AppContext singleton at process start, then registers
 * three widget classes with the JS bridge, each under the name a page passes to call it.
 */
package com.lorvalin.lizicard;

import android.app.Application;

import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.helper.OpenLinkWidget;
import com.lorvalin.lizicard.helper.ShareMiniProgramWidget;
import com.lorvalin.lizicard.helper.ShareToSMSWidget;
import com.richie.jsbridge.JsWidgetCollections;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate() so that code running later in the process can get the
        // context from AppContext.
        AppContext.getInstance().setApplicationContext(this);


        // Widgets the JS bridge can call by name
        JsWidgetCollections.getInstance().registerWidget("shareMiniProgram",ShareMiniProgramWidget.class);
        JsWidgetCollections.getInstance().registerWidget("shareToSMS",ShareToSMSWidget.class);
        JsWidgetCollections.getInstance().registerWidget("openLink", OpenLinkWidget.class);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
