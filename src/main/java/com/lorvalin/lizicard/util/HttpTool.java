package com.lorvalin.lizicard.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorvalin.lizicard.config.AppContext;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous JSON requests on one shared OkHttpClient. Every request carries the token and
 * ticketId headers from AppContext, and the reply body is parsed with Gson into the given class.
 * The callback runs on an OkHttp thread.
 */
public class HttpTool {

    private static final OkHttpClient client = new OkHttpClient();

    private static final Gson gson = new Gson();

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public enum HttpMethod {
        POST, GET
    }

    /**
     * Gets either a parsed response and a null error, or a null response and an error text; never
     * both null.
     */
    public interface Callback<T> {
        void callback(T response, String error);
    }

    /**
     * Either a URL, method and body, or a prepared okhttp Request, which then takes precedence.
     */
    public static class RequestBean {
        private String url;
        private HttpMethod method;
        private Object body;
        private Request request;

        public static class Builder {
            private final RequestBean bean = new RequestBean();

            public Builder setURL(String url) {
                bean.url = url;
                return this;
            }

            public Builder setMethod(HttpMethod method) {
                bean.method = method;
                return this;
            }

            /**
             * Sent as JSON with POST. Without a body POST sends an empty JSON object.
             */
            public Builder setBody(Object body) {
                bean.body = body;
                return this;
            }

            public Builder setRequest(Request request) {
                bean.request = request;
                return this;
            }

            public RequestBean build() {
                return bean;
            }
        }
    }

    /**
     * A body that parses into cls is delivered whatever the HTTP code, so the server's status and
     * message reach the caller. Otherwise a non-2xx reply is reported by its code, and a 2xx reply
     * that does not parse as "数据解析失败".
     */
    public static <T> void request(RequestBean bean, Class<T> cls, Callback<T> callback) {
        Request.Builder builder;
        if (bean.request != null) {
            builder = bean.request.newBuilder();
        } else {
            builder = new Request.Builder().url(bean.url);
            if (bean.method == HttpMethod.GET) {
                builder.get();
            } else {
                builder.post(RequestBody.create(JSON, gson.toJson(bean.body == null ? new HashMap<>() : bean.body)));
            }
        }
        builder.header("token", AppContext.getInstance().getToken());
        builder.header("ticketId", AppContext.getInstance().getTicketId());

        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.callback(null, e.getMessage() == null ? "网络请求失败" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                String error = null;
                try {
                    result = gson.fromJson(response.body().string(), cls);
                } catch (IOException e) {
                    error = e.getMessage();
                } catch (JsonParseException e) {
                    // Reported below with a plain text rather than the parser's message.
                } finally {
                    response.close();
                }
                if (result != null) {
                    callback.callback(result, null);
                } else if (!response.isSuccessful()) {
                    callback.callback(null, "HTTP " + response.code());
                } else {
                    callback.callback(null, error == null ? "数据解析失败" : error);
                }
            }
        });
    }
}
