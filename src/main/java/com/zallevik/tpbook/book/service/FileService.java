/*
 * Prepares and uploads feedback images. getPAth turns a picker Uri into a readable file path,
 * copying the content into the cache directory when no path is available. upLoad then posts that
 * file as multipart form data through the app's Retrofit client and reports the result on the main
 * thread. upLoad blocks, so it is called from a worker thread after getPAth.
 */
package com.zallevik.tpbook.book.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zallevik.tpbook.book.Constant;
import com.zallevik.tpbook.mvp.presenters.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * 反馈图片：取得文件路径并上传
 */
public class FileService {

    /**
     * Bound to the main looper, so both upload callbacks run on the UI thread whatever thread
     * upLoad ran on.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 把图片选择器返回的 Uri 转为文件路径；取不到路径时复制到缓存目录
     */
    public static String getPAth(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file Uri already carries the path.
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // The DATA column may be missing or null, or may point to a file that cannot be read; any
        // of these falls through to the copy below.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extension comes from the content's MIME type, with jpg when none maps. Example:
        // "image/png" gives a file named upload_<millis>.png in the cache directory.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis()
                + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * 在调用线程上传(multipart 字段 "file"，POST 到 base URL + file/upload)，
     * 回复 JSON 顶层带 "url" 时回调 back，否则回调 error；两个回调都在主线程
     */
    public static void upLoad(File file, ServiceCall call) {
        try {
            Retrofit retrofit = ApiClient.retrofit();
            // Guesses the type from the file name's extension; an unknown extension falls back to
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file))
                    .build();
            // Retrofit base URLs end with "/", so a base ending in "/api/" gives
            // ".../api/file/upload".
            Request request = new Request.Builder()
                    .url(retrofit.baseUrl() + Constant.UPLOAD_PATH)
                    .post(body)
                    .build();
            // 用 ApiClient 的 OkHttpClient，请求带上登录信息
            try (Response response = retrofit.callFactory().newCall(request).execute()) {
                // The body is read into a String while the response is still open, and only that
                // String is handed to the main thread.
                String json = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful() && hasUrl(json)) {
                    sHandler.post(() -> call.back(json));
                } else {
                    // A failed HTTP status and a 2xx reply without a usable url are reported the
                    // same way, with the status code.
                    sHandler.post(() -> call.error("上传失败：" + response.code()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null".
            sHandler.post(() -> call.error(String.valueOf(e.getMessage())));
        }
    }

    /**
     * True only for a JSON object whose top-level "url" key exists and is not JSON null. Examples:
     * {"url":null} and a JSON array both give false, and text that is not JSON throws inside and
     * also gives false.
     */
    private static boolean hasUrl(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() && element.getAsJsonObject().has("url")
                    && !element.getAsJsonObject().get("url").isJsonNull();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Callbacks for upLoad, both delivered on the main thread through sHandler.
     */
    public interface ServiceCall {
        void back(String json);

        void error(String msg);
    }
}
