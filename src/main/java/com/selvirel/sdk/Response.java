/*
 * Gson fills these fields from the server's JSON. code starts at -1, so an answer without a code
 * is not read as success; data stays a raw JsonElement for each caller to convert.
 */
package com.selvirel.sdk;

import com.google.gson.JsonElement;

/**
 * The server's answer: a code (0 is success), a message and its data.
 */
public class Response {
    private int code = -1;
    private String message;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }
}
