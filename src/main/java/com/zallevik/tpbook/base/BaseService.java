/*
 * Holds process-wide session state in one eagerly created instance: request credentials, login
 * status, the current user, a few UI flags and a shared thread pool. The fields are public and
 * read from anywhere. Only the token and the flags written from other threads are volatile; the
 * rest depend on callers using them from one thread.
 */
package com.zallevik.tpbook.base;

import com.zallevik.tpbook.mvp.model.response.CustInfoBean;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局状态（单例，不是 Android Service）：令牌、客户端凭据、登录状态、用户信息等。
 */
public class BaseService {

    private static final BaseService sInstance = new BaseService();

    public static BaseService getInstance() {
        return sInstance;
    }

    /** Base64 of the UTF-8 bytes on one line (no "\n", which OkHttp rejects in a header). */
    public static String jdkBase64Encoder(String str) {
        // Example: "a:b" encodes to "YTpi". The basic java.util.Base64 encoder never inserts line
        // breaks.
        return java.util.Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    // OAuth2 客户端凭据
    public String clientId = "tpbook-android";
    /**
     * Must stay declared above accessToken, because field initializers run in textual order; if
     * these were moved below it, the header would encode "null:null".
     */
    public String clientSecret = "tpbook-secret";

    /** Whole Authorization header value: "Basic …" when logged out, "bearer <token>" when logged in. */
    public volatile String accessToken = "Basic " + jdkBase64Encoder(clientId + ":" + clientSecret);
    /**
     * Empty until a login stores a refresh token.
     */
    public volatile String reToken = "";

    public volatile boolean isLogin;
    public String phone;
    public int userId;
    public CustInfoBean.DataBean custInfo;

    public boolean isAutoZM = true;
    public boolean isFirst;
    public boolean isEditing;
    public boolean allChoose;
    /**
     * Set to true in DownloadService.onCreate and to false in its onDestroy.
     */
    public volatile boolean isStartService;

    /**
     * Creates threads on demand and reuses idle ones. It is never shut down here.
     */
    public ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    // 上传图片地址的前缀和后缀
    public String PhotoUrl = "";
    public String EndWithUrl = "";

    /**
     * Private, so the eager sInstance stays the only instance.
     */
    private BaseService() {
    }
}
