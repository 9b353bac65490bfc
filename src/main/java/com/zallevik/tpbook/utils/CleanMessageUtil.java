/*
 * Measures and empties the app's internal cache directory and, only when external storage is
 * mounted, the external cache directory too, walking both trees recursively.
 */
package com.zallevik.tpbook.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清除（内部缓存目录 + 外部缓存目录）
 */
public class CleanMessageUtil {

    /**
     * 例如 "12.34MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes to megabytes with two decimals; Locale.US keeps a dot as the decimal mark. For
        // example 5,242,880 bytes gives "5.00MB".
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] files = file.listFiles();
        // listFiles returns null for a plain file or an unreadable directory, so that entry counts
        // as its own length.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File child : files) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 删除目录下的所有内容，保留目录本身
     */
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete can't remove a non-empty directory;
            // the result of delete is ignored.
            deleteContents(file);
            file.delete();
        }
    }
}
