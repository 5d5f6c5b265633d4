package com.lorvalin.lizicard.service;

import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.service.beans.CancelAccountResponse;
import com.lorvalin.lizicard.service.beans.CardBriefingCountResponse;
import com.lorvalin.lizicard.service.beans.ChatRoomUnReadMessageCountResponse;
import com.lorvalin.lizicard.service.beans.QueryOftenVisitListResponse;
import com.lorvalin.lizicard.service.beans.QueryPolymerizeUnreadNumResponse;
import com.lorvalin.lizicard.service.beans.QueryWalletBalanceResponse;
import com.lorvalin.lizicard.service.beans.SyncAddressBookResponse;
import com.lorvalin.lizicard.util.HttpTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static wrappers around HttpTool for the card, wallet and message calls on bffServer(), handled
 * like LoginService's card calls: status 1 is success, -2 goes to login. Whenever message is null
 * the delivered value is present; a missing data field reads as 0, false or an empty list.
 */
public class CardService {

    public interface CancelAccountCallback {
        void callback(boolean success, String message);
    }

    public static void cancelAccount(CancelAccountCallback callback) {
        String url = String.format("%s/api/v2/card/cancelAccount", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
                CancelAccountResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData() != null && response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(false, response.getMessage());
                        }
                    } else {
                        callback.callback(false, error);
                    }
                });
    }

    public interface QueryWalletBalanceCallback {
        void callback(double balance, String message);
    }

    public static void queryWalletBalance(QueryWalletBalanceCallback callback) {
        String url = String.format("%s/api/v2/wallet/queryWalletBalance", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
                QueryWalletBalanceResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData() == null ? 0 : response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(0, response.getMessage());
                        }
                    } else {
                        callback.callback(0, error);
                    }
                });
    }

    public interface SyncAddressBookCallback {
        void callback(boolean success, String message);
    }

    /**
     * Posts the contacts as {"contacts": [...]}.
     */
    public static void syncAddressBook(List<Map<String, String>> contacts, SyncAddressBookCallback callback) {
        String url = String.format("%s/api/v2/card/syncAddressBook", AppContext.getInstance().getAppEnvironment().bffServer());
        Map<String, Object> map = new HashMap<>();
        map.put("contacts", contacts);
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(map).build(),
                SyncAddressBookResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData() != null && response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(false, response.getMessage());
                        }
                    } else {
                        callback.callback(false, error);
                    }
                });
    }

    public interface CheckHasSyncAddressBookCallback {
        void callback(boolean synced, String message);
    }

    public static void checkHasSyncAddressBook(CheckHasSyncAddressBookCallback callback) {
        String url = String.format("%s/api/v2/card/checkHasSyncAddressBook", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
                SyncAddressBookResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData() != null && response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(false, response.getMessage());
                        }
                    } else {
                        callback.callback(false, error);
                    }
                });
    }

    /**
     * Shared by the three unread-count calls.
     */
    public interface UnReadMessageCountCallback {
        void callback(int count, String message);
    }

    public static void getChatRoomUnReadMessageCount(UnReadMessageCountCallback callback) {
        String url = String.format("%s/api/v2/chat/getChatRoomUnReadMessageCount", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
                ChatRoomUnReadMessageCountResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData() == null ? 0 : response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(0, response.getMessage());
                        }
                    } else {
                        callback.callback(0, error);
                    }
                });
    }

    public interface CardBriefingCountCallback {
        void callback(CardBriefingCountResponse.Bean data, String message);
    }

    /**
     * data is null whenever message is set; on success without data an empty Bean is delivered.
     */
    public static void getCardBriefingCount(CardBriefingCountCallback callback) {
        String url = String.format("%s/api/v2/card/getCardBriefingCount", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
                CardBriefingCountResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData() == null ? new CardBriefingCountResponse.Bean() : response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(null, response.getMessage());
                        }
                    } else {
                        callback.callback(null, error);
                    }
                });
    }

    /**
     * Unread interaction messages: changeNumber of contentType INTERACTION.
     */
    public static void getPolymerizeUnReadMessageCount(UnReadMessageCountCallback callback) {
        queryPolymerizeUnreadNum("INTERACTION", callback);
    }

    /**
     * Unread moments: the same call as getPolymerizeUnReadMessageCount with contentType MOMENTS.
     */
    public static void getMomentsUnReadMessageCount(UnReadMessageCountCallback callback) {
        queryPolymerizeUnreadNum("MOMENTS", callback);
    }

    private static void queryPolymerizeUnreadNum(String contentType, UnReadMessageCountCallback callback) {
        String url = String.format("%s/api/v2/query/queryPolymerizeUnreadNum", AppContext.getInstance().getAppEnvironment().bffServer());
        Map<String, Object> map = new HashMap<>();
        map.put("contentType", contentType);
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(map).build(),
                QueryPolymerizeUnreadNumResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            QueryPolymerizeUnreadNumResponse.Bean data = response.getData();
                            callback.callback(data == null || data.getChangeNumber() == null ? 0 : data.getChangeNumber(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(0, response.getMessage());
                        }
                    } else {
                        callback.callback(0, error);
                    }
                });
    }

    public interface QueryOftenVisitListCallback {
        void callback(List<QueryOftenVisitListResponse.Bean> models, String errorMessage);
    }

    /**
     * models is null whenever errorMessage is set; on success without data an empty list is
     * delivered.
     */
    public static void queryOftenVisitList(QueryOftenVisitListCallback callback) {
        String url = String.format("%s/api/v2/query/queryOftenVisitList", AppContext.getInstance().getAppEnvironment().bffServer());
        HttpTool.request(
                new HttpTool.RequestBean.Builder().setURL(url).setMethod(HttpTool.HttpMethod.POST).setBody(new HashMap<>()).build(),
                QueryOftenVisitListResponse.class,
                (response, error) -> {
                    if (response != null) {
                        if (response.getStatus() == 1) {
                            callback.callback(response.getData() == null ? new ArrayList<>() : response.getData(), null);
                        } else if (response.getStatus() == -2) {
                            AppContext.getInstance().gotoLogin();
                        } else {
                            callback.callback(null, response.getMessage());
                        }
                    } else {
                        callback.callback(null, error);
                    }
                });
    }
}
