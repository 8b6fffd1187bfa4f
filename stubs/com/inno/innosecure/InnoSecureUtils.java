// Stand-in for the InnoSecure security SDK, which is not rebuilt here: it keeps the level it is set to.
package com.inno.innosecure;

public class InnoSecureUtils {
    private static int cpc;

    public static void setCpc(int level) {
        cpc = level;
    }
}
