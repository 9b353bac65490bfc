/*
 * Builds and caches one Retrofit instance with Gson conversion and RxJava2 call adapters.
 * retrofit() reads the base URL on every call and rebuilds only when the URL differs from the
 * cached one. Every request passes through an interceptor that attaches the current access token.
 */
package com.zallevik.tpbook.mvp.presenters;

import com.zallevik.tpbook.base.BaseService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端。服务器地址取系统属性 tpbook.api.url，默认 ApiStores.API_SERVER_URL。
 */
public class ApiClient {

    private static Retrofit mRetrofit;
    private static String mUrl;

    public static synchronized Retrofit retrofit() {
        String url = baseUrl();
        // After the system property changes, the normalized URL no longer equals mUrl, so a new
        // client and Retrofit replace the cached pair. synchronized stops two threads from
        // building at once.
        if (mRetrofit == null || !url.equals(mUrl)) {
            mUrl = url;
            mRetrofit = build(url, clientBuilder().build());
        }
        return mRetrofit;
    }

    static String baseUrl() {
        String url = System.getProperty("tpbook.api.url", ApiStores.API_SERVER_URL);
        // Retrofit requires a base URL that ends in a slash, so one is appended when missing.
        return url.endsWith("/") ? url : url + "/";
    }

    /** Authorization 在每次请求时读取。 */
    static OkHttpClient.Builder clientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on each request rather than at build time, so a token set later is used
                    // without a rebuild; when the token is null, no header is added.
                    String token = BaseService.getInstance().accessToken;
                    if (token != null) {
                        request = request.newBuilder().header("Authorization", token).build();
                    }
                    return chain.proceed(request);
                });
    }

    static Retrofit build(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
