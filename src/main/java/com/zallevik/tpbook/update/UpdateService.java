/*
 * Runs the forced-update download for UpdateReceiver. It reads the app name and URL from the start
 * intent and enqueues a DownloadManager request that saves app_name.apk in the app's external
 * Downloads directory. It then stops itself, because the system download manager carries on the
 * transfer. The service cannot be bound.
 */
package com.zallevik.tpbook.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

public class UpdateService extends Service {
    private String appUrl=null;
    private String appName=null;

    DownloadManager dm;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After the system restarts the service, the intent can be null. In that case nothing is
        // enqueued.
        if (null != intent && null != intent.getExtras()) {
            appName = intent.getStringExtra("appname");
            appUrl = intent.getStringExtra("appurl");
            startDownload(appUrl);
        }
        // stopSelf(startId) stops the service only if no newer start request has arrived since.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(String apkUrl) {

        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);//获取下载管理器
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));//创建请求
        request.setMimeType("application/vnd.android.package-archive");
        request.setVisibleInDownloadsUi(true);//设置下载可见
        // This destination is the same file that UpdateReceiver.clearUpateFile deletes from the
        // Downloads directory.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        // The notification stays visible after completion so the user can open the downloaded
        // package.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        dm.enqueue(request);//将下载请求放入队列
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
