/*
 * Lets the user write feedback text, attach images in up to three slots and submit them through
 * the presenter. Each picked image is uploaded at once on a background pool, and the returned
 * address is stored per slot in pics; submitting joins the addresses of whichever slots are
 * filled. The first slot asks for storage and camera permissions before opening the picker, while
 * the second and third open it directly. The toolbar action opens the list of past feedback, and a
 * "tipStr" extra can prefill the text.
 */
package com.zallevik.tpbook.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zallevik.tpbook.R;
import com.zallevik.tpbook.base.BaseActivity;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.service.FileService;
import com.zallevik.tpbook.mvp.model.request.AdviceParam;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.presenters.MainPresenter;
import com.zallevik.tpbook.mvp.views.IMainView;
import com.zallevik.tpbook.utils.GifSizeFilter;
import com.zallevik.tpbook.utils.GlideLoadEngine;
import com.zallevik.tpbook.utils.StatusBarUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.internal.StringUtil;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AdviceActivity extends BaseActivity<MainPresenter> implements IMainView{


    @BindView(R.id.btn_advice)
    Button btnAdvice;
    @BindView(R.id.tv_advice)
    EditText tvAdvice;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img_add2)
    ImageView imgAdd2;
    @BindView(R.id.img_add3)
    ImageView imgAdd3;
    @BindView(R.id.toolbar_img)
    TextView toolbar_img;
    /**
     * Uris from the latest picker result; each new result replaces them.
     */
    private List<Uri> mSelected;
    /**
     * Uploaded image addresses keyed by slot number as a string, "1" to "3"; a later upload into
     * the same slot replaces the earlier address.
     */
    private Map<String,String> pics;
    private String innerStr;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int bindContent() {
        return R.layout.aty_advice;
    }

    @Override
    protected void initSome() {
        StatusBarUtil.setStatusBarMode(this, true, getResources().getColor(R.color.white));
        initToolBar("意见反馈");
        toolbar_img.setText("反馈记录");
        toolbar_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AdviceActivity.this,AdviceListActivity.class));
            }
        });
        pics = new HashMap<>();
        // The text is prefilled only when the extra exists and is not blank.
        if (getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("tipStr")){
            innerStr = getIntent().getExtras().getString("tipStr");
            if (!StringUtil.isBlank(innerStr)){
                tvAdvice.setText(innerStr);
            }
        }
    }

    /**
     * Whatever request code was granted, the picker opens for slot 1; the only permission request
     * comes from img_add.
     */
    @Override
    public void onPermissionSucceed(int requestCode) {
        startZhihuPicker(1);
    }

    @Override
    public void onPermissonFail() {
        toastShow("请先开放相机以及存储权限");
    }

    @Override
    public void getDataSuccess(Object data) {
        // Status 0 shows a success toast and any other status shows the server's details; the
        // screen closes in both cases.
        NormalBean normalBean = (NormalBean) data;
        if (normalBean.getStatus() == 0){
            toastShow("反馈成功");
        }else {
            toastShow(normalBean.getDetails());
        }
        finish();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow("服务异常，请稍后重试");
    }

    /**
     * Opens the image picker for images only, with camera capture saved through the app's file
     * provider, one selection at most, portrait lock and a size filter whose byte limit is
     * 5*1024*1024 = 5,242,880. The type argument is the request code, so onActivityResult gets it
     * back as the slot to fill.
     */
    private void startZhihuPicker(int type) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,"com.zallevik.tpbook.fileProvider"))
                .theme(R.style.Matisse_Zhihu)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320,320,5*1024*1024))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideLoadEngine())
                .forResult(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled. The request code picks the first slot to fill, each
        // picked image goes into the next slot in order, and the slot after the last filled one,
        // if there is one, is made visible so another image can be added.
        if (resultCode == RESULT_OK){
            mSelected = Matisse.obtainResult(data);
            if (requestCode == 1){
                if (mSelected.size() == 1){
                    imgAdd.setImageURI(mSelected.get(0));
                    imgAdd2.setVisibility(View.VISIBLE);
                    saveBitmap(mSelected.get(0),1);
                }else if (mSelected.size() == 2){
                    imgAdd2.setVisibility(View.VISIBLE);
                    imgAdd.setImageURI(mSelected.get(0));
                    imgAdd2.setImageURI(mSelected.get(1));
                    saveBitmap(mSelected.get(0),1);
                    saveBitmap(mSelected.get(1),2);
                }else if (mSelected.size() == 3){
                    imgAdd2.setVisibility(View.VISIBLE);
                    imgAdd3.setVisibility(View.VISIBLE);
                    imgAdd.setImageURI(mSelected.get(0));
                    imgAdd2.setImageURI(mSelected.get(1));
                    imgAdd3.setImageURI(mSelected.get(2));
                    saveBitmap(mSelected.get(0),1);
                    saveBitmap(mSelected.get(1),2);
                    saveBitmap(mSelected.get(2),3);
                }
            }else if (requestCode == 2){
                if (mSelected.size() == 1){
                    imgAdd2.setImageURI(mSelected.get(0));
                    imgAdd3.setVisibility(View.VISIBLE);
                    saveBitmap(mSelected.get(0),2);
                }else if (mSelected.size() == 2){
                    imgAdd3.setVisibility(View.VISIBLE);
                    imgAdd2.setImageURI(mSelected.get(0));
                    imgAdd3.setImageURI(mSelected.get(1));
                    saveBitmap(mSelected.get(0),2);
                    saveBitmap(mSelected.get(1),3);
                }
            }else if (requestCode == 3){
                if (mSelected.size() == 1){
                    imgAdd3.setImageURI(mSelected.get(0));
                    saveBitmap(mSelected.get(0),3);
                }
            }
        }

    }

    @OnClick({R.id.btn_advice, R.id.img_add, R.id.img_add2, R.id.img_add3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_advice:

                // The trimmed text must be longer than 3 characters: "abc" is rejected and "abcd"
                // is accepted.
                if (StringUtil.isBlank(tvAdvice.getText().toString())||tvAdvice.getText().toString().trim().length()<=3){
                    toastShow("请输入内容，最少三个字符！");
                }else{
                    AdviceParam param = new AdviceParam();
                    // Slot addresses are joined in slot order, each followed by "|": with slots 1
                    // and 3 filled the result is "u1|u3|", and with no uploads it stays an empty
                    // string.
                    String images = "";
                    if (!StringUtil.isBlank(pics.get("1"))) {
                        images = images + pics.get("1") + "|";
                    }
                    if (!StringUtil.isBlank(pics.get("2"))) {
                        images = images + pics.get("2") + "|";
                    }
                    if (!StringUtil.isBlank(pics.get("3"))) {
                        images = images + pics.get("3") + "|";
                    }
                    param.setImages(images);
                    param.setSuggestion(tvAdvice.getText().toString());
                    mPresenter.advice(param);
                }
                break;
            case R.id.img_add:
                // Only slot 1 goes through the permission request; its success callback opens the
                // picker.
                reqPermission(1,false,WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE,CAMERA);
                break;
            case R.id.img_add2:
                startZhihuPicker(2);
                break;
            case R.id.img_add3:
                startZhihuPicker(3);
                break;
        }
    }

    /**
     * Shows the loading indicator, then submits the upload of the file behind the Uri to the
     * shared cached thread pool and returns at once; the lock covers only this submission, not the
     * upload itself.
     */
    public synchronized void saveBitmap(Uri saveUri,int number) {
        showLoading("上传中...");
        if (saveUri != null) {
            // The upload needs a File, built from the path that FileService.getPAth returns for
            // the Uri.
            final File f = new File(FileService.getPAth(this, saveUri));
            try {
                BaseService.getInstance().cachedThreadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        FileService.upLoad(f, new FileService.ServiceCall() {
                            @Override
                            public void back(String str) {
                                //上传成功
                                JsonElement json = new JsonParser().parse(str);
                                JsonObject jsonObject = json.getAsJsonObject();
                                // The upload response is JSON with a "url" field; a value that
                                // does not start with "http" is wrapped with PhotoUrl before it
                                // and EndWithUrl after it.
                                String rawUrl = jsonObject.get("url").getAsString();
                                String url = rawUrl.startsWith("http") || rawUrl.startsWith("https") ?
                                        rawUrl:
                                        BaseService.getInstance().PhotoUrl + rawUrl + BaseService.getInstance().EndWithUrl;
                                // Stored under the slot number as a string so the submit handler
                                // can read it back by "1", "2" or "3".
                                pics.put(number+"",url);
                                hideLoading();
                            }

                            @Override
                            public void error(String error) {
                                Toast.makeText(AdviceActivity.this, "上传失败，请检查网络！", Toast.LENGTH_SHORT).show();
                                hideLoading();
                            }
                        });
                    }
                });
            }catch (Exception e){
                // An exception thrown while submitting the task shows a retry toast and hides the
                // loading indicator.
                Toast.makeText(AdviceActivity.this, "上传失败，请重新上传！", Toast.LENGTH_SHORT).show();
                hideLoading();
            }

        }

    }


}
