/*
 * Checked exception that carries the server's non-success code, fixed at construction, alongside
 * the message passed to Exception.
 */
package com.selvirel.sdk.http;

/**
 * A server answer whose code is not success.
 */
public class QCodeException extends Exception {
    private final int code;

    public QCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
