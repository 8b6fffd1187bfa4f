/*
 * Mutable event built by chaining type() and data(); each sets one public field and returns this.
 */
package com.selvirel.sdk.event;

/**
 * A change inside the app, posted on the EventBus: 3 junk was cleaned (data: the bytes), 4 an app
 * was uninstalled (data: its AppInfoModel).
 */
public class LocalEvent {
    public int type;
    public Object data;

    public LocalEvent type(int type) {
        this.type = type;
        return this;
    }

    public LocalEvent data(Object data) {
        this.data = data;
        return this;
    }
}
