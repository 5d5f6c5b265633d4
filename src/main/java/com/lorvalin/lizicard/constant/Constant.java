/*
 * Holds shared string constants, each equal to its own name. The SP_ values are the storage keys
 * that AppContext passes to SpUtil for the first-start flag, the session token and ids, and the
 * template-refresh flag.
 */
package com.lorvalin.lizicard.constant;

public interface Constant {

    String EB_LOGIN_TO_WECHAT_BIND = "EB_LOGIN_TO_WECHAT_BIND";
    String EB_LOGIN_TO_COMPLETE = "EB_LOGIN_TO_COMPLETE";
    String EB_LOGIN_TO_MAIN = "EB_LOGIN_TO_MAIN";
    String EB_BACK_TO_LOGIN = "EB_BACK_TO_LOGIN";

    String SP_APP_FIRST_START = "SP_APP_FIRST_START";
    String SP_APP_TOKEN = "SP_APP_TOKEN";
    String SP_APP_TICKET_ID = "SP_APP_TICKET_ID";

    String SP_APP_SECRET_CARD_ID = "SP_APP_SECRET_CARD_ID";
    String SP_APP_SECRET_TICKET_ID = "SP_APP_SECRET_TICKET_ID";

    String SP_APP_NEED_UPDATE_CARD_TEMPLATE_INFO = "SP_APP_NEED_UPDATE_CARD_TEMPLATE_INFO";
}
