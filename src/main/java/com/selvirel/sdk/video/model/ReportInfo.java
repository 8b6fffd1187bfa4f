package com.selvirel.sdk.video.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of one statistics report, set in a chain.
 */
public class ReportInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public static ReportInfo newInstance() {
        return new ReportInfo();
    }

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

    @Override
    public String toString() {
        return fields.toString();
    }
}
