/*
 * Answers storage stats queries by uid: it turns the uid into its first package name and reads
 * Robolectric's per-package stats, which StartApp.installApp fills by package and user handle.
 */
package com.selvirel.video;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.io.IOException;
import java.util.UUID;

/**
 * Robolectric keeps storage stats by package; the app asks by uid, which this answers with the
 * stats of the uid's package that the current test's device holds, also to a manager kept from
 * an earlier test (robolectric.properties names it for every test).
 */
@Implements(StorageStatsManager.class)
public class ShadowUidStorageStats extends ShadowStorageStatsManager {

    @Implementation
    protected StorageStats queryStatsForUid(UUID storageUuid, int uid) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        String[] packages = app.getPackageManager().getPackagesForUid(uid);
        // The stats are read through the current application's manager, not through this shadow,
        // because this one may belong to a manager kept from an earlier test.
        ShadowUidStorageStats device = Shadow.extract(app.getSystemService(StorageStatsManager.class));
        try {
            // Only the first package of a shared uid is looked up, and the user handle comes from
            // the uid, as it did when the stats were added.
            return device.queryStatsForPackage(storageUuid, packages == null ? "" : packages[0], UserHandle.getUserHandleForUid(uid));
        } catch (PackageManager.NameNotFoundException e) {
            // A package without stats surfaces as the IOException that the platform method
            // declares.
            throw new IOException(e);
        }
    }
}
