package com.selvirel.video.qkdbase.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selvirel.video.qkdbase.model.WechatCacheFileItem;

import java.util.ArrayList;
import java.util.List;

public class CleanUtil {

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A long tip over the settings page telling the user what to switch on.
     */
    public static void showPermissionGuide(Context context, String title, String guide) {
        Toast.makeText(context, title + "\n" + guide, Toast.LENGTH_LONG).show();
    }

    /**
     * The WeChat cache found by the last scan of the WeChat cleanup page, by kind: images, videos,
     * emoji and received files. The detail tabs show and prune these same lists.
     */
    public static List<WechatCacheFileItem> wechatPicItems = new ArrayList<>();
    public static List<WechatCacheFileItem> wechatVideoItems = new ArrayList<>();
    public static List<WechatCacheFileItem> wechatEmojiItems = new ArrayList<>();
    public static List<WechatCacheFileItem> wechatFileItems = new ArrayList<>();
}
