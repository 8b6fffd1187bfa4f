/*
 * Drives a whole app session from system properties in one Robolectric test. It prepares the
 * device (storage, files, installed apps, permissions, usage access, thermal folder), starts the
 * backend, opens the launcher activity, then a route or activities, services and clicks, and
 * prints what ends up on screen. Its own stack of activity controllers stands for the task: open
 * pushes a screen and pauses the one below, and settle pops finished screens and resumes the next.
 * settle must follow every step, because it turns Robolectric's queued starts, stops and
 * permission requests into screens and services.
 */
package com.selvirel.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.service.quicksettings.TileService;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.framework.router.Router;
import com.selvirel.video.kunclean.CpuCoolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import server.BackendServer;

/**
 * Starts the app as the device would (README): the backend stand-in, the manifest's launcher
 * activity through the real Application, then the route, activity, service and clicks given as system properties. Prints
 * the screen's texts, toasts and notifications, and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The application Robolectric made for this test; every system service and shadow lookup goes
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of the opened activities, bottom first; the last one is the top screen, and from
     * the launcher on the list is never empty.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Requests already answered, so the same one is not answered again on each settle step, since
     * Robolectric keeps returning the last request.
     */
    private final Set<Object> answered = new HashSet<>();
    /**
     * Running services by class name, in start order; a later start of the same name reuses the
     * entry, and a stop removes it.
     */
    private final Map<String, Service> services = new LinkedHashMap<>();

    /**
     * Order matters: the device is prepared before the backend and the launcher start, so the app
     * sees it from its first onCreate; the route or activities come before services, clicks come
     * last, and each step is followed by settle.
     */
    @Test
    public void start() throws Exception {
        // a 64 GB shared storage with 24 GB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 << 20, 6 << 20, 6 << 20);
        // -Dsdcard copies a folder onto shared storage and -Dapps installs the apps listed in a
        // file; both do nothing when the property is unset.
        copySdcard(System.getProperty("sdcard"));
        installApps(System.getProperty("apps"));
        // -Dgrant takes short names, e.g. CAMERA,RECORD_AUDIO grants android.permission.CAMERA and
        // android.permission.RECORD_AUDIO; answerPermissionRequest later says yes to exactly
        // these.
        String grant = System.getProperty("grant");
        for (String name : grant == null ? new String[0] : grant.split(",")) {
            shadowOf(app).grantPermissions("android.permission." + name.trim());
        }
        deviceState();
        BackendServer server = Backend.start();
        System.out.println("server: " + server.url());
        // As on the device, any sound plays; it lasts an hour, as Robolectric's player spins once a
        // looping sound comes to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // The manifest's launcher intent becomes the bottom of the stack; every later step needs
        // top() to return a screen.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Built once and handed alike to the route, to each activity and to each service.
        Bundle extras = extras();
        String route = System.getProperty("route");
        String activity = System.getProperty("activity");
        String service = System.getProperty("service");
        // A route wins over -Dactivity when both are given; it is started from the top screen and
        // opened by the next settle.
        if (route != null) {
            Router.RouteRequest request = Router.build(route);
            for (String key : extras.keySet()) {
                request.with(key, extras.get(key));
            }
            request.go(top());
        } else if (activity != null) {
            // -Dactivity may name several classes, comma-separated; each is started from the
            // current top and settled, so the next one starts from it.
            for (String name : activity.split(",")) {
                top().startActivity(new Intent(app, Class.forName(name.trim())).putExtras(extras));
                settle();
            }
        }
        // Settling before each service lets what the previous step started open first; a tile
        // service is then run once through its add, listen, click and remove callbacks.
        for (String name : service == null ? new String[0] : service.split(",")) {
            settle();
            Service started = startService(new Intent(app, Class.forName(name.trim())).putExtras(extras));
            if (started instanceof TileService) {
                // The user adds the quick-settings tile, taps it and removes it again.
                TileService tile = (TileService) started;
                tile.onTileAdded();
                tile.onStartListening();
                tile.onClick();
                tile.onStopListening();
                tile.onTileRemoved();
            }
        }
        // Lets whatever the route, activities or services started open before any click is looked
        // up.
        settle();
        String clicks = System.getProperty("click");
        if (clicks != null) {
            for (String name : clicks.split(",")) {
                // Each click is an id resource name with an optional index, e.g. btn_ok:1 clicks
                // the second view with id btn_ok in the top window; without an index the first one
                // is taken.
                String[] parts = name.trim().split(":");
                // The name is looked up among the id resources of the app's own package.
                int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
                View view = find(id, parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
                if (view == null) {
                    throw new IllegalStateException("no view " + name + " on " + top().getClass().getName());
                }
                System.out.println("click: " + name);
                // as a finger would: the tap goes to the nearest view that takes clicks, pressed while it clicks
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                // The pressed state is set around the click, so code that checks isPressed during
                // it sees what a finger would give.
                view.setPressed(true);
                view.performClick();
                view.setPressed(false);
                settle();
            }
        }
        // Only the final state, after the last settle, is printed and drawn.
        print();
    }

    /**
     * Turns every -Dextra.<key>=<value> into a typed extra: true or false become a boolean, up to
     * nine digits an int, digits with a trailing L a long, anything else a string. E.g.
     * extra.count=5 gives int 5 and extra.id=12345678901L gives long 12345678901, but
     * extra.id=1234567890 stays a string, as ten digits without an L match neither number rule.
     */
    private Bundle extras() {
        Bundle extras = new Bundle();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (!name.startsWith("extra.")) {
                continue;
            }
            String key = name.substring("extra.".length());
            String value = System.getProperty(name);
            if (value.equals("true") || value.equals("false")) {
                extras.putBoolean(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d{1,9}")) {
                extras.putInt(key, Integer.parseInt(value));
            } else if (value.matches("-?\\d+L")) {
                extras.putLong(key, Long.parseLong(value.substring(0, value.length() - 1)));
            } else {
                extras.putString(key, value);
            }
        }
        return extras;
    }

    /**
     * Starts a service as the device does: created once (or the one that a binding created), then
     * each start is a command to it.
     */
    private Service startService(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; its class name is both the map key and the class to build.
        String name = intent.getComponent().getClassName();
        // A service already in the map, or one a binding created, is reused rather than created a
        // second time.
        Service service = services.containsKey(name) ? services.get(name) : bound(intent.getComponent());
        if (service == null) {
            System.out.println("service: " + name);
            // create() runs onCreate once; the start command is delivered separately below.
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
        }
        services.put(name, service);
        // Every command carries flags 0 and start id 1, so a service that counts start ids sees 1
        // each time.
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    /**
     * The service that Robolectric created for the app's binding to it, if any.
     */
    private static Service bound(ComponentName component) {
        // Reads Robolectric's private record of bound services by field name; it holds the service
        // instance made when the app bound to the component.
        Object bound = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Object record = ReflectionHelpers.<Map<ComponentName, Object>>getField(bound, "records").get(component);
        // A component that was never bound has no record and gives null, and startService then
        // creates the service itself.
        return record == null ? null : ReflectionHelpers.getField(record, "service");
    }

    private Activity top() {
        // Throws on an empty stack, so it may be called only once the launcher is open.
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Only explicit intents can be opened here: the class is taken from the component, not
     * resolved.
     */
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("open: " + type.getName());
        // the screen below pauses while this one is on top
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        // setup() takes the new screen through create, start, resume and visible, so it is on top
        // and drawn before the next step.
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Runs the main looper for -Dwait ms (1000 by default) of device time, giving background
     * work real time too, and opens what was started meanwhile.
     */
    private void settle() throws Exception {
        // Steps of 100 ms device time with 10 ms of real sleep each: the default 1000 gives 10
        // steps and about 100 ms of real time, so other threads and the backend can answer while
        // posted work runs.
        long wait = Long.getLong("wait", 1000);
        for (long t = 0; t < wait; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            Intent next;
            // Screens of the app itself are opened onto the stack; starts aimed at other packages,
            // or with no component, are only printed.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(next);
                } else {
                    System.out.println("start: " + next);
                }
            }
            // the services that the app starts or stops meanwhile (Robolectric lists the bound
            // ones as started too, and has created them)
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                ComponentName component = started.getComponent();
                // Bound services were already created by Robolectric and are not started again;
                // services of other packages are ignored.
                if (component != null && component.getPackageName().equals(app.getPackageName()) && bound(component) == null) {
                    startService(started);
                }
            }
            for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
                // A stop for a service not in the map, never started here or already stopped, is
                // dropped.
                Service running = stopped.getComponent() == null ? null : services.remove(stopped.getComponent().getClassName());
                if (running != null) {
                    System.out.println("service stopped: " + stopped.getComponent().getClassName());
                    running.onDestroy();
                }
            }
            // Answered on every step, so a request made by a screen opened in this step is
            // answered within the same settle.
            answerPermissionRequest();
            // Finished screens are popped from the top and each uncovered one resumes; the bottom
            // one stays even if it finishes, so top() keeps working.
            while (stack.size() > 1 && top().isFinishing()) {
                System.out.println("closed: " + stack.remove(stack.size() - 1).get().getClass().getName());
                stack.get(stack.size() - 1).resume();
            }
        }
    }

    /**
     * The user answers the top activity's permission request: yes to what -Dgrant gave, no to the
     * rest, and the system is not to ask again.
     */
    private void answerPermissionRequest() {
        // Only the top activity's last request is seen, so a request made by a screen below is not
        // answered.
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return;
        }
        // Each permission is answered from what the app holds now: PERMISSION_GRANTED for those
        // given by -Dgrant and PERMISSION_DENIED for the rest.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
        }
        System.out.println("permission request: " + String.join(",", request.requestedPermissions));
        // as the system's permission screen answers
        ShadowActivity.IntentForResult screen;
        // Other for-result starts of the top activity are consumed and dropped until the
        // permission intent is found; if there is none, nothing is delivered.
        do {
            screen = shadowOf(top()).getNextStartedActivityForResult();
        } while (screen != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(screen.intent.getAction()));
        if (screen != null) {
            // The answer returns as an activity result with the names and results extras, in the
            // form the platform's permission screen gives.
            shadowOf(top()).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        }
    }

    /**
     * The window on top: a dialog that shows, or the top activity's.
     */
    private View window() {
        // getLatestDialog keeps returning the last dialog even after it closes, so isShowing
        // decides whether it counts as the top window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /**
     * The view with the id in a popup over the top activity, or the index-th one in the dialog or the
     * activity on top.
     */
    private View find(int id, int index) {
        // Robolectric's window manager keeps every attached root view in the order the windows
        // were added; it is read here by its private field.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View decor = top().getWindow().getDecorView();
        // Walks from the newest window down to the top activity's own, so a popup or dialog above
        // it is searched first; there the first shown match wins and index is not used.
        for (int i = roots.size() - 1; i >= 0 && roots.get(i) != decor; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        List<View> found = new ArrayList<>();
        // Otherwise every match in the dialog or activity window is gathered in tree order and
        // index picks one; an index past the count gives null.
        collect(window(), id, found);
        return index < found.size() ? found.get(index) : null;
    }

    /**
     * Depth-first, each parent before its children and children in index order, which fixes what
     * the click index counts.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private void print() throws Exception {
        // The activity's window is printed and drawn even when a dialog covers it; the dialog's
        // texts come first, under their own header.
        View decor = top().getWindow().getDecorView();
        System.out.println("screen: " + top().getClass().getName());
        if (window() != decor) {
            System.out.println("dialog:");
            printTexts(window());
        }
        printTexts(decor);
        for (Toast toast : shadowOf(app).getShownToasts()) {
            // The toast's text is read from a private field of Robolectric's toast shadow.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            // A custom notification layout is inflated off screen only to list its texts.
            if (n.contentView != null) {
                List<String> texts = new ArrayList<>();
                viewTexts(n.contentView.apply(app, null), texts);
                System.out.println("  view: " + String.join(" | ", texts));
            }
        }
        for (Service running : services.values()) {
            // a quick-settings tile has a shadow of its own
            Object state = Shadow.extract(running);
            ShadowService shadow = state instanceof ShadowService ? (ShadowService) state : null;
            // Services that called stopSelf are left out; foreground means a foreground
            // notification id was set and not withdrawn.
            if (shadow == null || !shadow.isStoppedBySelf()) {
                boolean foreground = shadow != null && shadow.getLastForegroundNotificationId() != 0 && !shadow.isForegroundStopped();
                System.out.println("running: " + running.getClass().getName()
                        + (foreground ? " (foreground, notification " + shadow.getLastForegroundNotificationId() + ")" : ""));
            }
        }
        // A window never laid out has zero size, which createBitmap rejects, so each side is at
        // least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // target is resolved against the working directory.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * isShown checks the view and all its ancestors, so hidden subtrees are skipped; empty texts
     * are not printed, and a web view shows the last URL it loaded.
     */
    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("web: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * The texts of a view that is not on screen (a notification's own view), where visible.
     */
    private static void viewTexts(View view, List<String> texts) {
        // getVisibility rather than isShown, since a view not attached to a window never counts as
        // shown; a hidden group still hides all its children here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                viewTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Marks the storage as mounted and copies the folder tree into the shared storage root,
     * keeping relative paths.
     */
    private void copySdcard(String dir) throws Exception {
        if (dir == null) {
            return;
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Path from = Paths.get(dir);
        Path to = Environment.getExternalStorageDirectory().toPath();
        // Files.walk lists a folder before its contents, so each folder exists before its files
        // are copied in; a file already at the target makes Files.copy throw.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target);
                }
            }
        }
    }

    /**
     * -Dusage_access=false: the user has not given the app usage access; -Dthermal=<dir>: the
     * device's thermal zones (thermal_zoneN/type and temp) are those of the folder.
     */
    private void deviceState() {
        // MODE_IGNORED on the usage stats op is how a missing usage access grant shows to
        // AppOpsManager checks.
        if ("false".equals(System.getProperty("usage_access"))) {
            shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        }
        if (System.getProperty("thermal") != null) {
            // Replaces, by reflection, the static folder from which CpuCoolManager reads thermal
            // zones.
            ReflectionHelpers.setStaticField(CpuCoolManager.class, "thermalRoot", new File(System.getProperty("thermal")));
        }
    }

    /**
     * Each line of the file: package name, label, size in bytes. The apps are installed in the
     * file's order, a minute apart, each with its own uid and its storage stats.
     */
    private void installApps(String file) throws Exception {
        if (file == null) {
            return;
        }
        // Each line reads package,label,size, e.g. com.example.a,Example,1048576; lines with fewer
        // than three comma parts are skipped, and a label holding a comma shifts the size field.
        List<String> lines = Files.readAllLines(Paths.get(file));
        for (int i = 0; i < lines.size(); i++) {
            String[] parts = lines.get(i).split(",");
            if (parts.length < 3) {
                continue;
            }
            // Line i of n is installed (n − i) minutes ago: with 3 lines the first was 3 minutes
            // ago and the last 1 minute ago, so the file's order is also install order.
            installApp(parts[0].trim(), parts[1].trim(), Long.parseLong(parts[2].trim()),
                    System.currentTimeMillis() - (lines.size() - i) * 60000L);
        }
    }

    /**
     * Installs an app as the device would, with its code size in its storage stats.
     */
    public static void installApp(String packageName, String label, long size, long installTime) throws Exception {
        // Public and static, so other tests can install apps without running StartApp.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        // The package file is an empty file of the given length in the cache folder; setLength
        // writes no content.
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (RandomAccessFile out = new RandomAccessFile(apk, "rw")) {
            out.setLength(size);
        }
        info.applicationInfo.sourceDir = apk.getPath();
        // The uid grows with the installed package count, so apps installed one after another get
        // distinct uids, which ShadowUidStorageStats maps back to their package.
        info.applicationInfo.uid = 90000 + app.getPackageManager().getInstalledPackages(0).size();
        info.firstInstallTime = installTime;
        info.lastUpdateTime = installTime;
        PackageStats stats = new PackageStats(info.packageName);
        stats.codeSize = size;
        // PackageStats carry the code size for the package manager's size query, while the
        // StorageStats below serve the storage stats manager.
        shadowOf(app.getPackageManager()).addPackage(info, stats);
        // the user has just used it, so it is one of the running apps
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(info.packageName, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Stats are filed by package under the default volume and the uid's user handle; a query
        // by uid reaches them through ShadowUidStorageStats.
        StorageStats storageStats = new StorageStats();
        storageStats.codeBytes = size;
        StorageStatsManager manager = (StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE);
        ((ShadowStorageStatsManager) Shadow.extract(manager)).addStorageStats(StorageManager.UUID_DEFAULT,
                packageName, UserHandle.getUserHandleForUid(info.applicationInfo.uid), storageStats);
    }
}
