/*
 * Declares the app's REST endpoints for Retrofit. Every call returns an RxJava Observable, except
 * the token refresh, which returns a Single that ApiCallback subscribes to internally. Relative
 * paths resolve against the Retrofit client's base URL. Arguments travel in three ways: as JSON
 * bodies built from request-parameter objects or a raw RequestBody, as form fields (login only),
 * or as query parameters.
 */
package com.zallevik.tpbook.mvp.presenters;

import com.zallevik.tpbook.book.entity.ChapterRead;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.request.AddReviewParam;
import com.zallevik.tpbook.mvp.model.request.AdviceParam;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.request.GetBooksListParam;
import com.zallevik.tpbook.mvp.model.request.GetCategoryBooksParam;
import com.zallevik.tpbook.mvp.model.request.StoryTopSearchReq;
import com.zallevik.tpbook.mvp.model.request.UpdateParam;
import com.zallevik.tpbook.mvp.model.request.UserInfoParam;
import com.zallevik.tpbook.mvp.model.request.WXAuthParam;
import com.zallevik.tpbook.mvp.model.response.AdviceBean;
import com.zallevik.tpbook.mvp.model.response.BookCaptersBean;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.BooksListBean;
import com.zallevik.tpbook.mvp.model.response.BooksListDetailBean;
import com.zallevik.tpbook.mvp.model.response.CategoryBean;
import com.zallevik.tpbook.mvp.model.response.CategoryBooksBean;
import com.zallevik.tpbook.mvp.model.response.CustInfoBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentPackage;
import com.zallevik.tpbook.mvp.model.response.HotWordPackage;
import com.zallevik.tpbook.mvp.model.response.KeyWordPackage;
import com.zallevik.tpbook.mvp.model.response.LoginBean;
import com.zallevik.tpbook.mvp.model.response.MyBookListBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.model.response.NoticeBean;
import com.zallevik.tpbook.mvp.model.response.OnlyBooksListBean;
import com.zallevik.tpbook.mvp.model.response.RefreshTokenBean;
import com.zallevik.tpbook.mvp.model.response.RegisterBean;
import com.zallevik.tpbook.mvp.model.response.SMSResponseBean;
import com.zallevik.tpbook.mvp.model.response.SearchResponseBean;
import com.zallevik.tpbook.mvp.model.response.SignDaysBean;
import com.zallevik.tpbook.mvp.model.response.TopCategoryBean;
import com.zallevik.tpbook.mvp.model.response.TopListBean;
import com.zallevik.tpbook.mvp.model.response.UpdateBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiStores {
    /*
    *
    * 服务器地址
    *
    * */
    String API_SERVER_URL = "https://storyapi.example/story/api/v1/";

    /**
     * 获取token
     */
    @POST("oauth/token?1=1")
    Single<RefreshTokenBean> refreshToken(@Query("grant_type") String grantType, @Query("refresh_token") String reFreshToken);

    /**
     * 注册账号
     */
    @POST("user/register?1=1")
    Observable<RegisterBean> register(@Body RequestBody body);

    /**
     * 发送短信
     * @param body
     * @return
     */
    @POST("user/register/sendSms?1=1")
    Observable<SMSResponseBean> sendSms(@Body RequestBody body);

    /**
     * 校验短信
     * @param body
     * @return
     */
    @POST("user/register/checkSms?1=1")
    Observable<SMSResponseBean> checkSms(@Body RequestBody body);

    /**
     * 登录
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("user/login?1=1")
    Observable<LoginBean> doLogin(@Field("username") String username, @Field("password") String password);

    /**
     * 获取个人信息
     */
    @GET("user/userInfo?1=1")
    Observable<CustInfoBean> getUserInfo();

    /**
     * 修改个人信息
     * @param param
     * @return
     */
    @POST("user/modify-info?1=1")
    Observable<NormalBean> modifyInfo(@Body UserInfoParam param);

    /**
     * 签到
     * @return
     */
    @POST("user/sign")
    Observable<NormalBean> sign();

    /**
     * 意见反馈
     * @param advice
     * @return
     */
    @POST("system/feedback?1=1")
    Observable<NormalBean> advice(@Body AdviceParam advice);

    /**
     * 意见反馈列表
     * @param body
     * @return
     */
    @POST("system/list?1=1")
    Observable<AdviceBean> getAdviceList(@Body RequestBody body);

    /**
     * 获取书城数据
     * @return
     */
    @POST("bookcity/main?1=1")
    Observable<BookStoreBean> bookStore(@Query("model") int model);

    /**
     * 获取更多数据
     * @param param
     * @return
     */
    @POST("bookcity/more?1=1")
    Observable<SearchResponseBean> bookStoreMore(@Body GetBookStoreParam param);

    /**
     * 喜欢某本书
     * @param param
     * @return
     */
    @POST("bookcity/like?1=1")
    Observable<BookStoreBean> bookStoreLikes(@Body GetBookStoreParam param);

    /**
     * 获取热门关键词
     * @param param
     * @return
     */
    @POST("bookcity/hotList?1=1")
    Observable<HotWordPackage> getHotWordPackage(@Body GetBookStoreParam param);

    /**
     * 获取分类词包
     * @param param
     *          storyname
     * @return
     */
    @POST("bookcity/dimList?1=1")
    Observable<KeyWordPackage> getKeyWordPacakge(@Query("storyName")String param);

    /**
     * Returns the same SearchResponseBean type as bookStoreMore. Both take the GetBookStoreParam
     * body that most bookcity, comment and chapter calls share.
     */
    @POST("bookcity/search?1=1")
    Observable<SearchResponseBean> searchBook(@Body GetBookStoreParam param);

    /**
     * 获取热门评论
     * @param param
     * @return
     */
    @POST("storycommont/list")
    Observable<HotCommentPackage> getHotCommnentPackage(@Body GetBookStoreParam param);

    /**
     * 获取章节
     * @param param
     * @return
     */
    @POST("storyinfo/chapter/list")
    Observable<BookCaptersBean> getBookChapterPackage(@Body GetBookStoreParam param);

    /**
     * 获取章节（压缩）
     * @param param
     * @return
     */
    @POST("storyinfo/chapterList/compress")
    Observable<BookCaptersBean> getCompressedBookChapterPackage(@Body GetBookStoreParam param);

    /**
     * 加入书架
     * @param param
     * @return
     */
    @POST("bookcase/setStatus?1=1")
    Observable<NormalBean> addToBooks(@Body AddBookOrListParam param);

    /**
     * 获取书架列表
     * @param param
     * @return
     */
    @POST("bookcase/myBookGather?1=1")
    Observable<BooksListBean> getMyBookArray(@Body GetBookStoreParam param);

    /**
     * 获取书城书单列表
     * @param param
     * @return
     */
    @POST("bookgather/list")
    Observable<BooksListBean> getBooksList(@Body GetBooksListParam param);

    /**
     * 获取书单详情
     * @param bookListId
     *                  书单id
     * @return
     */
    @POST("bookgather/storyList")
    Observable<BooksListDetailBean> getBooksFromList(@Query("id")String bookListId);

    /**
     * 更多同书作
     * @param storyId
     *                  书id
     * @return
     */
    @POST("storyinfo/rcommendStory?1=1")
    Observable<OnlyBooksListBean> moreSameBooks(@Query("storyId")String storyId);

    /**
     * 提交书评、修改书评
     * @param param
     * @return
     */
    @POST("storycommont/save?1=1")
    Observable<NormalBean> addReview(@Body AddReviewParam param);

    /**
     * 检查更新
     * @param param
     * @return
     */
    @POST("system/checkUpdate?1=1")
    Observable<UpdateBean> checkUpdate(@Body UpdateParam param);

    /**
     * 获取公告
     * @return
     */
    @POST("system/notice?1=1")
    Observable<NoticeBean> getNotice();

    /**
     * 微信授权
     * @param param
     * @return
     */
    @POST("wechat/loginByWechat?1=1")
    Observable<NormalBean> WXAuth(@Body WXAuthParam param);

    /**
     * 微信授权绑定账号
     * @param param
     * @return
     */
    @POST("wechat/bindWechat?1=1")
    Observable<NormalBean> WXAuthBind(@Body WXAuthParam param);

    /**
     * 获取分类
     * @return
     */
    @POST("storysearch/plate")
    Observable<CategoryBean> getCategory();

    /**
     * 获取分类书籍
     * @param param
     * @return
     */
    @POST("storysearch/plate/top")
    Observable<CategoryBooksBean> getCategoryBooks(@Body GetCategoryBooksParam param);

    /**
     * 签到日期
     * @return
     */
    @GET("user/userSignDayList?1=1")
    Observable<SignDaysBean> getSignDays();

    /**
     * 获取排行榜
     * @return
     */
    @POST("storysearch/top")
    Observable<TopListBean> getTopList(@Body StoryTopSearchReq req);

    /**
     * Posts with no body or query and returns TopCategoryBean. It sits beside getTopList, which
     * posts a StoryTopSearchReq body to storysearch/top and returns TopListBean.
     */
    @POST("storysearch/topType")
    Observable<TopCategoryBean> getTopListCategory();

    /**
     * 获取最新章节
     * @param param
     * @return
     */
    @POST("storyinfo/chapter/first")
    Observable<NormalBean> getFirstBookChapter(@Body GetBookStoreParam param);

    /**
     * This call and getMyBookArray both post a GetBookStoreParam body under bookcase/. This one
     * returns MyBookListBean from myStory; the other returns BooksListBean from myBookGather.
     */
    @POST("bookcase/myStory?1=1")
    Observable<MyBookListBean> getMyBookList(@Body GetBookStoreParam param);

    /**
     * One of the few GET calls, with the ticket passed as a query parameter. For example,
     * ticketUse("X") requests user/ticket?ticketNo=X and expects a NormalBean.
     */
    @GET("user/ticket")
    Observable<NormalBean> ticketUse(@Query("ticketNo") String ticket);

    /**
     * 获取章节内容
     * @param url
     * @return
     */
    @GET("http://chapter2.zhuishushenqi.com/chapter/{url}")
    Observable<ChapterRead> getChapterRead(
            @Path("url") String url);
}
