package com.melveren.androidarsenal.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's FileUtils plus copying one file to another.
 */
public class FileUtils extends com.melveren.commons.utils.FileUtils {

    /**
     * Copies source over destination, creating destination's folder if needed. False when the
     * copy fails.
     */
    public static boolean copy(File source, File destination) {
        File parent = destination.getParentFile();
        if (parent != null)
            parent.mkdirs();
        try (InputStream in = new FileInputStream(source)) {
            return writeToFile(in, destination.getPath()) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
