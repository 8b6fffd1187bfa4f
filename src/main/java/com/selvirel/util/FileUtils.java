/*
 * Deletes depth-first: children go before their folder, because a folder must be empty to delete.
 * The result is also true when nothing was at the path.
 */
package com.selvirel.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the file, or the folder with all it holds; true when nothing is left at the path.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            deleteFile(child.getPath());
        }
        return file.delete() || !file.exists();
    }
}
