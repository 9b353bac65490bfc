/*
 * Static helpers that build, configure and immediately show SweetAlertDialog variants: progress,
 * plain, error, warning, success, custom-icon, and confirm/cancel prompts. Confirm handlers first
 * call dismissWithAnimation, then pass the same dialog to DialogListener.onSure or
 * WithCancelDialogListener.onSure. Cancel handlers call cancel(). Only the
 * WithCancelDialogListener variants also report it through onCancel. The helpers that return the
 * dialog leave closing it to the caller. One variant also posts an EventBus "init" message
 * whenever its dialog closes.
 */
package com.zallevik.tpbook.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.event.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class AlertDialogUtil {
    /**
     * A progress dialog that the back key cannot close. The caller must keep the returned dialog
     * and dismiss it, or it stays on screen.
     */
    public static SweetAlertDialog loadingDialog(Context context, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#0079ff"));
        sweetAlertDialog.setTitleText(content);
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
        return sweetAlertDialog;
    }

    /**
     * Same progress dialog, but setCancelable(true) lets the back key close it without the
     * caller's involvement.
     */
    public static SweetAlertDialog loadingDialogWithCancel(Context context, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#0079ff"));
        sweetAlertDialog.setTitleText(content);
        sweetAlertDialog.setCancelable(true);
        sweetAlertDialog.show();
        return sweetAlertDialog;
    }

    /**
     * The single string becomes the title, and no body text is set.
     */
    public static void baseDialog(Context context, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setTitleText(content);
        sweetAlertDialog.show();
    }

    public static void baseDialog(Context context, String title, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content);
        sweetAlertDialog.show();
    }

    /**
     * No confirm listener is attached, so the confirm button uses the library's default handling.
     */
    public static void errorDialog(Context context, String title, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content);
        sweetAlertDialog.show();
    }

    /**
     * The listener is invoked without a null check, so callers must pass one. onSure receives a
     * dialog that is already animating out.
     */
    public static void errorDialog(Context context, String title, String content, DialogListener dialogListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                });
        sweetAlertDialog.show();
    }

    /**
     * Warning icon with one confirm button and no callback. UpdateReceiver uses it for its
     * "already latest" message.
     */
    public static void warningDialog(Context context, String title, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定");
        sweetAlertDialog.show();
    }

    public static void successDialog(Context context, String title, String content) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content);
        sweetAlertDialog.show();
    }

    /**
     * icon is a drawable resource id shown in place of the standard type icon.
     */
    public static void baseDialogWithIcon(Context context, String title, String content, int icon) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setCustomImage(icon);
        sweetAlertDialog.show();
    }

    /**
     * Confirm dismisses with animation and then calls onSure. Cancel closes immediately through
     * cancel() and then calls onCancel, which receives no dialog.
     */
    public static void baseDialogWithIcon(Context context, String title, String content, int icon, WithCancelDialogListener dialogListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setCustomImage(icon)
                .showCancelButton(true)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                }).setCancelClickListener(sweetAlertDialog1 -> {
            sweetAlertDialog1.cancel();
            dialogListener.onCancel();
        });
        sweetAlertDialog.show();
    }

    /**
     * Installs the caller's view as the dialog content and returns the dialog so the caller can
     * close it.
     */
    public static SweetAlertDialog baseDialogItemWithIcon(Context context, View view) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context);
        sweetAlertDialog.setContentView(view);
        sweetAlertDialog.show();
        return sweetAlertDialog;
    }

    /**
     * Cancel only closes the dialog, so the listener hears about confirm and never about cancel.
     */
    public static void baseDialogWithConfirmAndCancel(Context context, String title, String content, DialogListener dialogListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .showCancelButton(true)
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                })
                .setCancelText("取消")
                .setCancelClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.cancel();
                });
        sweetAlertDialog.show();
    }

    /**
     * Like baseDialogWithConfirmAndCancel, but the caller's view is installed as the content
     * before showing. Cancel again has no callback.
     */
    public static void baseDialogWithConfirmAndCancelWithView(Context context, String title, String content, View view, DialogListener dialogListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .showCancelButton(true)
                .showContentText(true)
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                })
                .setCancelText("取消")
                .setCancelClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.cancel();
                });
        sweetAlertDialog.setContentView(view);
        sweetAlertDialog.show();
    }

    /**
     * Returns the shown dialog so the caller can close it from outside as well as through the two
     * buttons.
     */
    public static SweetAlertDialog baseDialogWithConfirmAndCancel2(Context context, String title, String content, WithCancelDialogListener dialogListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .showCancelButton(true)
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                })
                .setCancelText("取消")
                .setCancelClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.cancel();
                    dialogListener.onCancel();
                });
        sweetAlertDialog.show();
        return sweetAlertDialog;
    }

    /**
     * The dismiss listener runs on every close path, including the confirm's animated dismissal
     * and the cancel's cancel(). As a result, the "init" event is posted whichever way the dialog
     * closes.
     */
    public static void baseDialogWithConfirmAndCancelInit(Context context, String title, String content, DialogListener dialogListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .showCancelButton(true)
                .setCancelText("取消")
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                })
                .setCancelClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.cancel();
                });
        sweetAlertDialog.setOnDismissListener((dialog)->{
            EventBus.getDefault().post(new EventMsg("init"));
        });
        sweetAlertDialog.show();
    }

    /**
     * No cancel button and setCancelable(false) make confirm the only way to close the dialog. The
     * forced-update prompt relies on this.
     */
    public static void baseDialogWithConfirmAndCancelCantQuit(Context context, String title, String content, DialogListener dialogListener,boolean canceledOnTouchOutside) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .showCancelButton(false)
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                });
        sweetAlertDialog.setCancelable(false);
        sweetAlertDialog.show();
    }


    /**
     * A single confirm button. The back key can still close the dialog, and in that case onSure is
     * not called.
     */
    public static void baseDialogWithConfirm(Context context, String title, String content, DialogListener dialogListener) {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title)
                .setContentText(content)
                .setConfirmText("确定")
                .setConfirmClickListener(sweetAlertDialog1 -> {
                    sweetAlertDialog1.dismissWithAnimation();
                    dialogListener.onSure(sweetAlertDialog1);
                });
        sweetAlertDialog.show();
    }

    /**
     * Implemented by callers that only react to confirmation.
     */
    public interface DialogListener {
        void onSure(SweetAlertDialog dialog);
    }

    /**
     * onCancel has no dialog argument because the helpers have already cancelled the dialog before
     * calling it.
     */
    public interface WithCancelDialogListener {
        void onCancel();

        void onSure(SweetAlertDialog dialog);
    }
}
