/*
 * Shows a card with a book's cover, title and HTML detail, plus a row of share buttons. It turns
 * the card into a PNG on external storage and shares that image to the chosen platform through the
 * Umeng ShareAction API. A tap stores the platform in curType. If both storage permissions are
 * held, saving starts at once; otherwise it starts from the permission grant callback. saveView
 * draws the card, writes and scans the file, and starts the share only while the loading dialog it
 * opened is still showing, so loading and curType are the state that links these steps.
 */
package com.zallevik.tpbook.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zallevik.tpbook.R;
import com.zallevik.tpbook.utils.AlertDialogUtil;
import com.zallevik.tpbook.utils.GlideUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareBookDialog extends Dialog {

    @BindView(R.id.img_weixin)
    ImageView imgWeixin;
    @BindView(R.id.img_wx_pyq)
    ImageView imgWxPyq;
    @BindView(R.id.img_qq)
    ImageView imgQq;
    @BindView(R.id.img_sina)
    ImageView imgSina;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.img_face)
    ImageView imgFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ll_show_content)
    LinearLayout llShowContent;


    /**
     * The activity supplies permission checks, the loading dialog, display metrics, broadcasts and
     * the share context; the dialog itself only supplies the style.
     */
    private Activity mActivity;
    private UMShareListener umShareListener;
    private String title, face, detail;

    public ShareBookDialog(@NonNull Activity activity, UMShareListener umShareListener, String title, String detail, String face) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        this.umShareListener = umShareListener;
        this.title = title;
        this.face = face;
        this.detail = detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_book);
        ButterKnife.bind(this);


        setUpWindow();
        initData();
        initClick();
    }

    private void initData() {
        GlideUtil.LoadCover(mActivity, face, imgFace);
        tvName.setText(title);
        // detail is parsed as HTML, so any tags in it render as styling instead of showing as
        // plain text.
        tvDetail.setText(Html.fromHtml(detail));
        llShowContent.setDrawingCacheEnabled(true);
        llShowContent.buildDrawingCache();
    }

    private void setUpWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Full width, wrapped height and centred on screen, unlike ShareDialog, which anchors to
        // the bottom.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void initClick() {
        // When permissions are already held, saveView and the share start before dismiss runs;
        // otherwise the share begins only after the user answers the permission prompt.
        imgWeixin.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.WEIXIN);
            dismiss();
        });
        imgWxPyq.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.WEIXIN_CIRCLE);
            dismiss();
        });
        imgQq.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.QQ);
            dismiss();
        });
        imgSina.setOnClickListener(view -> {
            shareWithType(SHARE_MEDIA.SINA);
            dismiss();
        });
        tvCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * Platform picked by the most recent tap; it is read when the share starts, so a later tap
     * overwrites it.
     */
    private SHARE_MEDIA curType;
    /**
     * Loading dialog opened just before saving; saveView starts the share, or reports an error,
     * only while this dialog is showing.
     */
    private SweetAlertDialog loading;

    private void shareWithType(SHARE_MEDIA type) {
        curType = type;
        try {
            // Both read and write access must be granted; if either one is missing, both are
            // requested together.
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                reqPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                loading = AlertDialogUtil.loadingDialog(mActivity, "分享图片生成中...");
                // The file name is fixed, so each share overwrites the image from the previous
                // one.
                String imgPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/AuthCode.png";
                saveView(mActivity, llShowContent, imgPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reqPermission(String... strings) {
        AndPermission.with(mActivity)
                .runtime()
                .permission(strings)
                .onGranted(permissions -> {
                    onPermissionSucceed();
                })
                .onDenied(permissions -> {
                    // Only a permanent denial, where the user chose not to be asked again, logs
                    // and shows the toast; an ordinary denial does nothing, and the user can tap
                    // again.
                    if (AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                        for (int i = 0; i < permissions.size(); i++) {
                            Log.e("权限不足", permissions.get(i) + "权限：" + AndPermission.hasAlwaysDeniedPermission(mActivity, permissions.get(i)));
                        }
                        onPermissonFail();
                    }
                })
                .start();
    }

    private void onPermissonFail() {
        Toast.makeText(mActivity, "请先开启读写权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does the same work as the granted branch of shareWithType, using the curType stored before
     * the request.
     */
    private void onPermissionSucceed() {
        loading = AlertDialogUtil.loadingDialog(mActivity, "分享图片生成中...");
        try {
            String imgPath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/AuthCode.png";
            saveView(mActivity, llShowContent, imgPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveMyBitmap(final String bitName, final Bitmap mBitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dirPath = Environment.getExternalStorageDirectory().getPath();
                file = new File(dirPath + "/DCIM/Camera/" + bitName + ".png");
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Message msg = Message.obtain();
                    msg.obj = file.getPath();
                    handler.sendMessage(msg);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    llShowContent.destroyDrawingCache();
                }
            }
        }).start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String filePath = (String) msg.obj;

            String[] str = filePath.split("/");

            String fileName = str[str.length - 1];
            try {
                MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), filePath, fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
            Toast.makeText(mActivity, "图片保存图库成功", Toast.LENGTH_LONG).show();
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                UMImage image = new UMImage(mActivity, file);
                new ShareAction(mActivity).setPlatform(curType)
                        .withText("哇，这本小说要上天！")
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
            }
        }
    };

    private File file;

    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * The card is measured against the screen: its width is exactly the screen width and its
     * height is at most the screen height. For example, on a 1080x2340 screen, a card that needs
     * 900px is laid out at 1080x900 and gives a 1080x900 bitmap, while a taller card is capped at
     * 2340.
     */
    private void saveView(Activity activity, View view, String imgPath) {
        try {
            WindowManager wm = activity.getWindowManager();
            DisplayMetrics displays = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displays);
            int width = displays.widthPixels;
            int height = displays.heightPixels;
            int measuredWidth, measuredHeight;
            view.layout(0, 0, width, height);
            measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
            view.measure(measuredWidth, measuredHeight);
            // After this layout, getWidth and getHeight return the measured size, which
            // viewConversionBitmap reads to size the bitmap.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheBackgroundColor(Color.WHITE);
            // 加载到内存实例化
            Bitmap bitmap = ShareBookDialog.viewConversionBitmap(view);
            File file = new File(imgPath);
            // Creates DCIM/Camera under external storage if it does not exist yet, so the stream
            // can open the file.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            view.destroyDrawingCache();
            // The media scanner broadcast makes the new file show up in the device gallery.
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            i.setData(uri);
            activity.sendBroadcast(i);
            // The share starts only if the loading dialog is still up; if the dialog is already
            // closed, the image is saved but not shared.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                UMImage image = new UMImage(mActivity, file);
                new ShareAction(mActivity).setPlatform(curType)
                        .withText("哇，这本小说要上天！")
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors reach the listener through onError only while the loading dialog is showing,
            // the same condition the success path checks.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
                umShareListener.onError(curType, e);
            }
        }
    }

    /**
     * The view must already have a non-zero width and height; createBitmap throws on zero, which
     * saveView catches, and then no share starts and the listener gets onError.
     */
    private static Bitmap viewConversionBitmap(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        // ARGB_8888 uses four bytes per pixel, so a 1080x900 card takes 3,888,000 bytes of memory.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // The white fill shows through wherever the card is transparent, so the saved image has a
        // white background.
        c.drawColor(Color.WHITE);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

}
