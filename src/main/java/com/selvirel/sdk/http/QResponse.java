/*
 * Generic answer envelope that is read only through getters.
 */
package com.selvirel.sdk.http;

/**
 * The server's answer with typed data: a code (0 is success), a message and the data.
 */
public class QResponse<T> {
    /**
     * Starts at -1, so an answer that lacks a code keeps -1 rather than the int default of 0.
     */
    private int code = -1;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
