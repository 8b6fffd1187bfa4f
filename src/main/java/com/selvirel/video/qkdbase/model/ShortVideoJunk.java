package com.selvirel.video.qkdbase.model;

import java.io.File;

/**
 * The cache folder of one short-video app in external storage.
 */
public class ShortVideoJunk {
    private final File dir;

    public ShortVideoJunk(File dir) {
        this.dir = dir;
    }

    public File getDir() {
        return dir;
    }
}
