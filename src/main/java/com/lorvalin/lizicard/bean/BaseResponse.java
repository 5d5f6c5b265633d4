package com.lorvalin.lizicard.bean;

/**
 * The app-server envelope {"status", "message", "data"}. status 1 is success and -2 an unknown or
 * expired session; anything else is a failure explained by message. status is primitive, so a
 * missing value reads as 0 (failure) instead of null.
 */
public class BaseResponse<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
