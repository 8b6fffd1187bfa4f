package com.selvirel.video.qkdbase.util;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.selvirel.video.qkdbase.model.ApkJunk;
import com.selvirel.video.qkdbase.model.AppInfoModel;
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

    /**
     * The apps of a report, as "package;package;".
     */
    public static String buildReportFrom(List<AppInfoModel> apps) {
        StringBuilder from = new StringBuilder();
        for (AppInfoModel app : apps) {
            from.append(app.getPackageName()).append(';');
        }
        return from.toString();
    }

    /**
     * The package files of a report, as "name;name;".
     */
    public static String getJunkSummary(List<ApkJunk> junks) {
        StringBuilder summary = new StringBuilder();
        for (ApkJunk junk : junks) {
            summary.append(junk.getAppName()).append(';');
        }
        return summary.toString();
    }

    /**
     * The colour the fraction (0..1) of the way from the start colour to the end colour.
     */
    public static int evaluateColor(float fraction, int startColor, int endColor) {
        return (Integer) new ArgbEvaluator().evaluate(fraction, startColor, endColor);
    }
}
