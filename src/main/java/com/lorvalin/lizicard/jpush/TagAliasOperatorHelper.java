package com.lorvalin.lizicard.jpush;

import com.lorvalin.lizicard.config.AppContext;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets the JPush alias. Each call gets the next sequence number, which JPush hands back with the
 * result of that operation.
 */
public class TagAliasOperatorHelper {

    private static class Instance {
        static final TagAliasOperatorHelper helper = new TagAliasOperatorHelper();
    }

    public static TagAliasOperatorHelper getInstance() {
        return Instance.helper;
    }

    private int sequence = 0;

    public synchronized void setAlias(String alias) {
        sequence++;
        JPushInterface.setAlias(AppContext.getInstance().getApplicationContext(), sequence, alias);
    }
}
