/*
 * Selects one of four server environments and maps it to the base URLs, image prefix, display
 * title and app id that the rest of the app uses. The choice persists through SpUtil under one
 * integer key: save writes the constant's number and resume reads it back, mapping any unknown
 * number to prod.
 */
package com.lorvalin.lizicard.bean;

import com.lorvalin.lizicard.util.SpUtil;

public enum AppEnvironment {
    prod(0),test1(1),test4(4),test5(5);

    /**
     * The number that save writes and resume matches: 0, 1, 4 or 5; the constructor overwrites the
     * initializer.
     */
    private int value = 0;

    AppEnvironment(int value) {
        this.value = value;
    }

    public static AppEnvironment resume()
    {
        // Reads 0 when nothing was saved; a stored 2 or 3, for example, matches no branch and
        // falls through to prod.
        int env = SpUtil.getInstance().getInt("UD_AppEnvionment", 0);
        if(env==1){
            return test1;
        }else if(env==4){
            return test4;
        }else if(env==5){
            return test5;
        }
        return prod;
    }

    public void save()
    {
        // Uses the same key string as resume, and the two must stay identical or a saved choice is
        // never read back.
        SpUtil.getInstance().putInteger("UD_AppEnvionment", this.value);
    }

    public String title()
    {
        String title = "线上";
        switch (this) {
            case prod: { title = "线上";} break;
            case test1: { title = "测试1";} break;
            case test4: { title = "测试4";} break;
            case test5: { title = "测试5";} break;
        }
        return title;
    }

    /**
     * Each URL method starts from prod's value and switches on this constant; prod uses https and
     * the three test environments use plain http.
     */
    public String bffServer(){
        String server = "https://card-bff.appserver.example";
        switch (this) {
            case prod: { server = "https://card-bff.appserver.example";} break;
            case test1: { server = "http://card-bff.test1.appserver.example";} break;
            case test4: { server = "http://card-bff.test4.appserver.example";} break;
            case test5: { server = "http://card-bff.test5.appserver.example";} break;
        }
        return server;
    }

    public String server() {
        String server = "https://www.appserver.example";
        switch (this) {
            case prod: { server = "https://www.appserver.example";} break;
            case test1: { server = "http://www.test1.appserver.example";} break;
            case test4: { server = "http://www.test4.appserver.example";} break;
            case test5: { server = "http://www.test5.appserver.example";} break;
        }
        return server;
    }

    public String uploadServer() {
        String server = "https://commserver.appserver.example";
        switch (this) {
            case prod: { server = "https://commserver.appserver.example";} break;
            case test1: { server = "http://commserver.test1.appserver.example";} break;
            case test4: { server = "http://commserver.test4.appserver.example";} break;
            case test5: { server = "http://commserver.test5.appserver.example";} break;
        }
        return server;
    }



    /**
     * All prefixes share one https host and differ only in the last path segment, the environment
     * name plus a slash, so a relative logo path can be appended directly.
     */
    public String imgPrefix()
    {
        String prefix = "https://img.imagehost.example/qm-a-img/prod/";
        switch (this) {
            case prod: { prefix = "https://img.imagehost.example/qm-a-img/prod/";} break;
            case test1: { prefix = "https://img.imagehost.example/qm-a-img/test1/";} break;
            case test4: { prefix = "https://img.imagehost.example/qm-a-img/test4/";} break;
            case test5: { prefix = "https://img.imagehost.example/qm-a-img/test5/";} break;
        }
        return prefix;
    }

    public String appId(){
        // prod gets its own id, while test1, test4 and test5 share the other one.
        return this == prod ? "YOUR_PROD_APP_ID" : "YOUR_TEST_APP_ID";
    }

}
