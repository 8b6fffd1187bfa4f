// Stand-in for the maker's share SDK, which hands a share to the maker's own app. That app is
// never installed here, so every share answers failure.
package com.norvarel.qu.open.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import com.norvarel.qu.open.share.model.QMediaMessage;

public class QShareApi {

    public static void sendReq(Activity activity, QMediaMessage message, QShareCallback callback) {
        callback.shareError(message.target, new ActivityNotFoundException("the sharing app is not installed"));
    }
}
