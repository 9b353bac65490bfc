/*
 * Reads a cached JSON update description from the "update" preferences, parses it into an
 * UpdateBean, and decides what kind of update to offer. The flow starts in onReceive, which fills
 * the shared model field and then calls checkVersion. checkVersion records a flag under the
 * "version" key. It then either starts an update or, when none is needed, clears leftover APK
 * files. A forced update shows a dialog that cannot be dismissed, whose confirm starts
 * UpdateService. A normal update hands the URL straight to DownloadManagerUtil. checkVersion and
 * the methods after it read model.data, so model must have been set first.
 */
package com.zallevik.tpbook.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.mvp.model.response.UpdateBean;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.DownloadManagerUtil;

import java.io.File;

public class UpdateReceiver extends BroadcastReceiver {
    public static final String UPDATE_ACTION="tpbook_auto_update";

    /**
     * Set by onReceive and read by every later method. If parsing throws, it keeps whatever it
     * held before on this instance.
     */
    UpdateBean model;

    int localVersion;
    //版本名
    String versionName;

    /**
     * Starts true and is set false once the user confirms a forced update. It is passed to the
     * dialog helper on each forced prompt.
     */
    boolean isPost=true;

    /**
     * Only the boolean constructor sets this. With the no-arg constructor it stays false, so the
     * "already latest" dialog is never shown.
     */
    private boolean isShowDialog=false;

    public UpdateReceiver() {
    }

    public UpdateReceiver(boolean isUpdateClick) {
        isShowDialog=isUpdateClick;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences("update", Context.MODE_PRIVATE);
        // The JSON is stored under "up", and an absent key gives the default "".
        String data=sp.getString("up","");
        Log.e("ceshi",data);
        try{
            Gson gson = new Gson();
            model = gson.fromJson(data, UpdateBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        // checkVersion dereferences model.data without a null check, so it runs only when a bean
        // was obtained.
        if(model!=null){
            checkVersion(context);
        }
    }

    public void checkVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("update", Context.MODE_PRIVATE);

        // A value of 1 stores version=1 and goes to update. Any other value is treated as no
        // update and stores version=0. commit writes synchronously before any dialog or download
        // starts.
        if (model.data.getNeedUpdate() ==1) {//需要更新
            sp.edit().putInt("version", 1).commit();//提交
            update(context);
        }else{
            //版本高的情况
            sp.edit().putInt("version", 0).commit();//提交

            //显示已是最新版本
            if (isShowDialog) {
                noNewVersion(context);
            }

            // Leftover APKs are deleted only on the no-update branch, so this path never removes a
            // package belonging to a pending update.
            clearUpateFile(context);
        }
    }

    private void update(final Context context) {
        //必须更新
        if (model.data.getMustFlag() == 1) {
            // mustFlag 1 forces the update, and any other value takes the normal download path
            // without a prompt.
            forceUpdate(context);
        }else {//不需要强制更新

            normalUpdate(context);
        }
    }



    private void noNewVersion(Context context){
        AlertDialogUtil.warningDialog(context,"版本更新","当前为最新版本");
    }

    private void forceUpdate(final Context context) {
        // The helper gives no cancel button and makes the dialog non-cancellable, so confirm is
        // the only way out. Confirm passes appname and appurl extras, which UpdateService reads
        // under the same keys.
        AlertDialogUtil.baseDialogWithConfirmAndCancelCantQuit(context, "版本更新",model.data.getNotice(), new AlertDialogUtil.DialogListener() {
            @Override
            public void onSure(SweetAlertDialog dialog) {
                isPost=false;
                Intent intent = new Intent(context, UpdateService.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("appname",context.getResources().getString(R.string.app_name));
                intent.putExtra("appurl",model.data.getUpdateUrl());
                context.startService(intent);
            }
        },isPost);
    }

    private void normalUpdate(Context context) {
        DownloadManagerUtil.downLoadApk(context,model.data.getUpdateUrl(),context.getResources().getString(R.string.app_name));

    }

    /**
     * Deletes app_name + ".apk" from two places. The first is the "tpbook" folder on external
     * storage when it is mounted, or the internal files directory otherwise. The second is the
     * app's external Downloads directory, where UpdateService saves forced downloads.
     */
    private void clearUpateFile(Context context) {
        File folder;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            folder = new File(Environment.getExternalStorageDirectory(), "tpbook");
        } else {//没外存就用内存
            folder = context.getFilesDir();
        }
        File downloadedApk = new File(folder.getPath(), context.getResources().getString(R.string.app_name) + ".apk");
        if (downloadedApk.exists()) {
            Log.d("update", "升级包存在，删除升级包");
            downloadedApk.delete();
        }else{
            Log.d("update", "升级包不存在，不用删除升级包");
        }
        //强制更新由 UpdateService 下载到应用外存的 Downloads 目录
        File forcedFolder = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the second
        // delete is skipped in that case.
        if (forcedFolder != null) {
            new File(forcedFolder, context.getResources().getString(R.string.app_name) + ".apk").delete();
        }
    }
}
