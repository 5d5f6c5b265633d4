package com.lorvalin.lizicard.bean;

/**
 * EventBus event. message is one of the Constant.EB_* strings.
 */
public class MessageEvent {

    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
