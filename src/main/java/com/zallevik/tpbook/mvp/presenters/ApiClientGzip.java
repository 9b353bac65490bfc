/*
 * Returns the same cached Retrofit as ApiClient, so it shares that client's URL, timeouts and
 * token header.
 */
package com.zallevik.tpbook.mvp.presenters;

import retrofit2.Retrofit;

/**
 * 压缩章节列表（storyinfo/chapterList/compress）用的客户端：与 ApiClient 相同，
 * Content-Encoding: gzip 由 OkHttp 自动解压。
 */
public class ApiClientGzip {

    public static Retrofit retrofit() {
        return ApiClient.retrofit();
    }
}
