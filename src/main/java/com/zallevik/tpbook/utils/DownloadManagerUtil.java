/*
 * Queues APK downloads with the system DownloadManager, which keeps running after the app, and
 * checks the running-service list for a class name.
 */
package com.zallevik.tpbook.utils;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 系统下载管理器下载安装包；查询服务是否在运行
 */
public class DownloadManagerUtil {

    /**
     * 下载到 <外部存储>/tpbook/<appName>.apk（UpdateReceiver.clearUpateFile 删除的位置）
     */
    public static void downLoadApk(Context context, String url, String appName) {
        File folder = new File(Environment.getExternalStorageDirectory(), "tpbook");
        // Creates the folder and any parents if absent; when it already exists this does nothing.
        folder.mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(appName);
        // The notification shows during the download and stays after completion so the user can
        // open the file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name depends only on appName, so a second download with the same name targets
        // the same path.
        request.setDestinationUri(Uri.fromFile(new File(folder, appName + ".apk")));
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; a match needs the exact fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
