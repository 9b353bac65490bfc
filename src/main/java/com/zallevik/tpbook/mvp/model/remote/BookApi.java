/*
 * Declares the Retrofit HTTP service for book data: every endpoint is a POST whose input is either
 * a serialized GetBookStoreParam or GetBookReadParam body, or a single query parameter. Retrofit
 * turns each method into a call that returns an RxJava Single, with the one exception of the
 * search endpoint, which returns an Observable. RemoteRepository creates implementations of this
 * interface and unwraps the response beans.
 */
package com.zallevik.tpbook.mvp.model.remote;

import com.zallevik.tpbook.mvp.model.request.GetBookReadParam;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.BookCaptersBean;
import com.zallevik.tpbook.mvp.model.response.FirstChapterBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentPackage;
import com.zallevik.tpbook.mvp.model.response.HotWordPackage;
import com.zallevik.tpbook.mvp.model.response.KeyWordPackage;
import com.zallevik.tpbook.mvp.model.response.MoreBookListBean;
import com.zallevik.tpbook.mvp.model.response.MyBookListBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.model.response.RecommendBookListPackage;
import com.zallevik.tpbook.mvp.model.response.SearchBookBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BookApi {

    @POST("storyinfo/detail/main")
    Single<SearchBookBean> getBookDetail(@Query("storyId") String bookId);

    /**
     * The fixed "1=1" query string is part of the relative path, so Retrofit keeps it in the
     * request URL alongside the JSON body.
     */
    @POST("bookcity/search?1=1")
    Observable<MoreBookListBean> getSearchBookPackage(@Body GetBookStoreParam param);

    @POST("storyinfo/chapter/list")
    Single<BookCaptersBean> getBookChapterPackage(@Body GetBookStoreParam param);

    @POST("storyinfo/chapter/first")
    Single<FirstChapterBean> getFirstBookChapter(@Body GetBookStoreParam param);

    /**
     * RemoteRepository sends the chosen source name in the param's source field for this call.
     */
    @POST("storyinfo/chapter/change")
    Single<BookCaptersBean> getBookChapterNewPackage(@Body GetBookStoreParam param);

    /**
     * RemoteRepository calls this one through a service built from ApiClientGzip rather than the
     * default client.
     */
    @POST("storyinfo/chapterList/compress")
    Single<BookCaptersBean> getCompressedBookChapterPackage(@Body GetBookStoreParam param);


    //热门评论
    @POST("storycommont/list")
    Single<HotCommentPackage> getHotCommnentPackage(@Body GetBookStoreParam param);


    //推荐书单
    @POST("storyinfo/detail/author")
    Single<RecommendBookListPackage> getRecommendBookListPackage(@Query("storyId") String bookId);

    //推荐词
    @POST("bookcity/dimList")
    Single<HotWordPackage> getHotWordPackage(@Body GetBookStoreParam param);

    //联想字段
    @POST("bookcity/dimList")
    Single<KeyWordPackage> getKeyWordPacakge(@Query("query") String word);


    //获取小说章节内容
    @POST("storyinfo/chapter/content")
    Single<NormalBean> getChapterInfoPackage(@Body GetBookReadParam param);


    //书架同步后漫画列表的接口返回
    @POST("bookcase/myStory?1=1")
    Single<MyBookListBean> getMyBookList(@Body GetBookStoreParam param);

}
