/*
 * Two file helpers: one empties a directory tree (or deletes a single file), and one copies an
 * input stream into a file.
 */
package com.galsalix.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 删除文件；目录则删除其中所有文件和子目录（保留目录本身）
     */
    public static void delAllFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a path that does not exist, so nothing happens in that case.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The subdirectory is emptied first because File.delete fails on a directory that
                // still has contents.
                delAllFile(child.getPath());
            }
            child.delete();
        }
    }

    /**
     * 把输入流写入文件（覆盖），不存在的父目录会被创建
     */
    public static boolean saveAsFile(InputStream is, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // An existing file is truncated. The input stream is not closed here; the caller still
        // owns it.
        try (OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException gives false, and part of the data may already have been written.
            return false;
        }
    }
}
