/*
 * Copies an input stream's bytes either into a file at a given path or into an in-memory byte
 * buffer, reading 1024 bytes at a time until read returns -1. Neither method closes the input
 * stream, so that stays the caller's job. Both catch IOException, print its stack trace and return
 * null.
 */
package com.melveren.commons.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Creates or truncates the file at path, and on success returns a new File object for the same
     * path.
     */
    public static File writeToFile(InputStream inputStream, String path) {
        try (FileOutputStream fos = new FileOutputStream(new File(path))) {
            byte[] buffer = new byte[1024];
            OutputStream fopt = fos;
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fopt.write(buffer, 0, len);
            }
            fopt.flush();
            fopt.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return new File(path);
    }

    public static ByteArrayOutputStream writeToOutputStream(InputStream inputStream) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return os;
    }

}
