/*
 * Stores Serializable objects by Java serialization, one file per key in a SimpleCache folder
 * under the app's cache dir. get hands out one instance for the process, put writes a file and
 * getAsObject reads it back; both lock the instance, so one instance never reads a file it is
 * still writing. The system may clear the cache dir, so callers must treat null as a miss.
 */
package com.selvirel.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small disk cache of serialized objects, one file per key under the app's cache folder.
 */
public class SimpleCache {
    private static SimpleCache instance;
    private final File dir;

    private SimpleCache(File dir) {
        this.dir = dir;
        // The result of mkdirs is ignored; if the folder can't be made, each put fails and deletes
        // its file.
        dir.mkdirs();
    }

    public static synchronized SimpleCache get(Context context) {
        File dir = new File(context.getCacheDir(), "SimpleCache");
        // A new instance is made only when there is none or the cache path differs from the held
        // one.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new SimpleCache(dir);
        }
        return instance;
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so a negative hash gives a name that
        // starts with a minus sign; a null key throws.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            // A write that fails part way leaves no broken file for a later read.
            file(key).delete();
        }
    }

    /**
     * The object kept under the key, or null.
     */
    public synchronized Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Unreadable data, or a class that no longer matches, reads as a miss and not as an
            // error.
            return null;
        }
    }
}
