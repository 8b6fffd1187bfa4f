// Part of the share SDK stand-in (see QShareApi).
package com.norvarel.qu.open.share;

import org.json.JSONObject;

public interface QShareCallback {
    /**
     * result: 0 shared, 1 not sent, 2 failed, 3 canceled.
     */
    void shareResult(int result, int target, JSONObject extra);

    void shareError(int target, Exception e);
}
