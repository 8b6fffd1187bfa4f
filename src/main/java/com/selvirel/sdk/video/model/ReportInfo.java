/*
 * Builds a report as named fields through chained setters, each of which writes one fixed key and
 * returns the same object. An insertion-ordered map keeps the fields in the order they were first
 * set. toString prints them as key=value pairs in braces.
 */
package com.selvirel.sdk.video.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one statistics report, set in a chain.
 */
public class ReportInfo {
    /**
     * LinkedHashMap keeps first-insertion order, and setting a key again changes only its value.
     * For example, setAction("a").setId(1).setAction("b") prints {action=b, id=1}.
     */
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public static ReportInfo newInstance() {
        return new ReportInfo();
    }

    /**
     * Returns this, so calls can be chained; null values are stored and print as key=null.
     */
    private ReportInfo put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public ReportInfo setAction(Object value) {
        return put("action", value);
    }

    public ReportInfo setId(Object value) {
        return put("id", value);
    }

    public ReportInfo setType(Object value) {
        return put("type", value);
    }

    public ReportInfo setTitle(Object value) {
        return put("title", value);
    }

    public ReportInfo setFrom(Object value) {
        return put("from", value);
    }

    public ReportInfo setResult(Object value) {
        return put("result", value);
    }

    public ReportInfo setSize(Object value) {
        return put("size", value);
    }

    public ReportInfo setStatus(Object value) {
        return put("status", value);
    }

    public ReportInfo setTaskId(Object value) {
        return put("task_id", value);
    }

    public ReportInfo setName(Object value) {
        return put("name", value);
    }

    public ReportInfo setChannel(Object value) {
        return put("channel", value);
    }

    public ReportInfo setCount(Object value) {
        return put("count", value);
    }

    public ReportInfo setDuration(Object value) {
        return put("duration", value);
    }

    public ReportInfo setTime(Object value) {
        return put("time", value);
    }

    public ReportInfo setValue(Object value) {
        return put("value", value);
    }

    public ReportInfo setPage(Object value) {
        return put("page", value);
    }

    /**
     * Uses the map's format, so an empty report prints {}.
     */
    @Override
    public String toString() {
        return fields.toString();
    }
}
