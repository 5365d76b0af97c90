/*
 * Wraps one string for EventBus posts, such as the "pay_success" the test sends.
 */
package com.zhy.auction;

/**
 * 描    述：EventBus 消息
 */

public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
