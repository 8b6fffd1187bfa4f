// Stand-in for the iclicash ad SDK, which is not rebuilt here: the intent of an ad deep link,
// which no activity of this device answers.
package com.iclicash.advlib.ui.front;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ADBrowser {
    public static Intent getAiclkDpIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
