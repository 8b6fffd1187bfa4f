/*
 * Parses a day-keyed score map from a preference string into a SparseIntArray keyed by the day as
 * an int.
 */
package com.selvirel.video.qkdbase.manager.coin;

import android.util.SparseIntArray;

import com.selvirel.util.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The charging task: score earned while charging, kept per day.
 */
public class ChargeTaskManager {

    /**
     * The scores stored under the key, as JSON {"20261215": 30, ...}, by day (e.g. 20261215);
     * empty when none or unreadable.
     */
    public static SparseIntArray getScoreArray(String spKey) {
        SparseIntArray scores = new SparseIntArray();
        try {
            // A missing preference falls back to an empty object, which gives an empty array.
            JSONObject json = new JSONObject(SpUtil.getString(spKey, "{}"));
            for (Iterator<String> days = json.keys(); days.hasNext(); ) {
                String day = days.next();
                // Each key must parse as an int and each value must be a JSON int.
                scores.put(Integer.parseInt(day), json.getInt(day));
            }
        } catch (JSONException | NumberFormatException e) {
            // One bad key or value drops every entry, including those already read, so the result
            // is all or nothing.
            scores.clear();
        }
        return scores;
    }
}
