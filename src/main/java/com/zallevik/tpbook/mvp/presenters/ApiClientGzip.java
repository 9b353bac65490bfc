package com.zallevik.tpbook.mvp.presenters;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;
import retrofit2.Retrofit;

/**
 * 压缩章节列表（storyinfo/chapterList/compress）用的客户端：与 ApiClient 相同，另外解压 gzip 响应。
 * Content-Encoding: gzip 由 OkHttp 自动解压；没有该头但正文以 1F 8B 开头时在这里解压。
 */
public class ApiClientGzip {

    private static Retrofit mRetrofit;
    private static String mUrl;

    public static synchronized Retrofit retrofit() {
        String url = ApiClient.baseUrl();
        if (mRetrofit == null || !url.equals(mUrl)) {
            mUrl = url;
            mRetrofit = ApiClient.build(url, ApiClient.clientBuilder(url)
                    .addInterceptor(chain -> gunzip(chain.proceed(chain.request())))
                    .build());
        }
        return mRetrofit;
    }

    private static Response gunzip(Response response) throws java.io.IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        BufferedSource source = body.source();
        if (!source.request(2) || source.buffer().getByte(0) != (byte) 0x1f || source.buffer().getByte(1) != (byte) 0x8b) {
            return response;
        }
        byte[] bytes = Okio.buffer(new GzipSource(source)).readByteArray();
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(body.contentType(), bytes))
                .build();
    }
}
