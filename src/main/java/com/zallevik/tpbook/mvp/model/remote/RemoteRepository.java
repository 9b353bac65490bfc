/*
 * Wraps BookApi calls in a lazily created singleton and turns the server's wrapper beans into the
 * objects the app uses. Most methods build a GetBookStoreParam from a book id, call one endpoint
 * and map the response so that a missing data field becomes an empty bean or list instead of null.
 * getBookChapters(String) builds a separate gzip-client service on each call, and
 * getChapterInfoFromWeb does not go through BookApi at all: it fetches and extracts a page through
 * TestUtil when the Observable is subscribed.
 */
package com.zallevik.tpbook.mvp.model.remote;

import android.util.Log;

import com.zallevik.tpbook.mvp.model.request.GetBookReadParam;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.ChapterInfoBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.FirstChapterBean;
import com.zallevik.tpbook.mvp.model.response.HotCommentBean;
import com.zallevik.tpbook.mvp.model.response.HotWordPackage;
import com.zallevik.tpbook.mvp.model.response.KeyWordPackage;
import com.zallevik.tpbook.mvp.model.response.MyBookListBean;
import com.zallevik.tpbook.mvp.presenters.ApiClient;
import com.zallevik.tpbook.mvp.presenters.ApiClientGzip;
import com.zallevik.tpbook.utils.TestUtil;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.internal.StringUtil;

public class RemoteRepository {
    private static final String TAG = "RemoteRepository";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RemoteRepository sInstance;
    private BookApi mBookApi;


    private RemoteRepository() {
        // The default service is created once here and shared by every method except
        // getBookChapters(String) and getChapterInfoFromWeb.
        mBookApi = ApiClient.retrofit().create(BookApi.class);
    }

    public static RemoteRepository getInstance() {
        // The first check avoids taking the lock once the instance exists, and the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (RemoteHelper.class) {
                if (sInstance == null) {
                    sInstance = new RemoteRepository();
                }
            }
        }
        return sInstance;
    }


    //查找章节信息
    public Single<BookChapterBean> getBookChapters(String bookId) {
        // Not mBookApi: a service from the gzip client, created anew on each call, for
        // the compressed chapter list.
        BookApi gzipBookApi = ApiClientGzip.retrofit().create(BookApi.class);
        GetBookStoreParam param = new GetBookStoreParam();
        param.setStoryId(bookId);
        return gzipBookApi.getCompressedBookChapterPackage(param)
                .map(bean -> {
                    // A response without data gives an empty BookChapterBean, so subscribers get a
                    // value instead of a null that RxJava's map would reject.
                    if (bean.getData() == null) return new BookChapterBean();
                    return bean.getData();
                });
    }

    //查找第一章
    public Single<FirstChapterBean.Data> getFirstBookChapters(String bookId) {
        GetBookStoreParam param = new GetBookStoreParam();
        param.setStoryId(bookId);
        return mBookApi.getFirstBookChapter(param)
                .map(bean -> {
                    // A null data field maps to a new empty FirstChapterBean.Data for the same
                    // reason.
                    if (bean.getData() != null)
                        return bean.getData();
                    return new FirstChapterBean.Data();

                });
    }

    //查找章节信息
    public Single<BookChapterBean> getBookChapters(String bookId, String source) {
        GetBookStoreParam param = new GetBookStoreParam();
        param.setStoryId(bookId);
        // The source value selects which source's chapter list the change endpoint returns.
        param.setSource(source);
        return mBookApi.getBookChapterNewPackage(param)
                .map(bean -> {
                    if (bean.getData() == null) return new BookChapterBean();
                    return bean.getData();
                });
    }

    //查找小说信息
    public Single<BookStoreBean.DataBean.TemplateListBean.StoryListBean> getBookDetail(String bookId) {
        return mBookApi.getBookDetail(bookId)
                .map(bean -> bean.getData());
    }

    //获取热门评论
    public Single<List<HotCommentBean>> getHotComments(String bookId) {
        GetBookStoreParam param = new GetBookStoreParam();
        param.setStoryId(bookId);
        return mBookApi.getHotCommnentPackage(param)
                .map(hcp -> {
                    // Both the package and its data are checked, and either missing gives an empty
                    // list.
                    if (hcp != null && hcp.getData() != null)
                        return hcp.getData().getReviews();
                    return new ArrayList<>();
                });

    }

    //推荐书籍
    public Single<List<BookStoreBean.DataBean.TemplateListBean.StoryListBean>> getRecommendBookList(String bookId) {
        return mBookApi.getRecommendBookListPackage(bookId)
                .map(rblp -> {
                    if (rblp != null && rblp.getBooklists() != null)
                        return rblp.getBooklists();
                    return new ArrayList<>();
                });
    }

    //获取章节内容
    public Single<ChapterInfoBean> getChapterInfo(GetBookReadParam param) {
        Log.e("进入提示：", "oh进来了正在拿去章节bookid" + param.getStoryId() + ";chapterid" + param.getChapterId());
        return mBookApi.getChapterInfoPackage(param)
                .map(bean -> {
                    // An empty ChapterInfoBean is emitted when data is null; otherwise the body is
                    // data's toString() and the title comes from the request param, not from the
                    // response.
                    ChapterInfoBean cif = new ChapterInfoBean();
                    if (bean.getData() != null) {
                        cif.setBody(bean.getData().toString());
                        cif.setTitle(param.getTitle());

                    }
                    return cif;
                });
    }

    //获取章节内容(另一种模式)
    public Observable<ChapterInfoBean> getChapterInfoFromWeb(BookChapterBean param) {
        // The work runs in Observable.create, so the page fetch happens on whatever scheduler the
        // caller subscribes on, and it runs again for each subscriber.
        return Observable.create(e -> {
            String body = TestUtil.getDocumentBody(param.getLink(), param.getContentPath(), param.filterWords, param.getRemovePath());
            // A blank extraction result is turned into an error that carries the link, so the
            // caller can tell which chapter failed.
            if (StringUtil.isBlank(body)) {
                e.onError(new Throwable("内容获取失败" + param.getLink()));
                e.onComplete();
            } else {
                ChapterInfoBean chapterInfoBean = new ChapterInfoBean();
                chapterInfoBean.setTitle(param.getTitle());
                chapterInfoBean.setBody(body);
                e.onNext(chapterInfoBean);
                e.onComplete();
            }
        });
    }

    //热门字段
    public Single<List<HotWordPackage.DataBean>> getHotWords(GetBookStoreParam param) {
        return mBookApi.getHotWordPackage(param)
                .map(hwp -> hwp.getData());
    }

    //猜你喜欢
    public Single<List<CollBookBean>> getRecommendBooks(GetBookStoreParam param) {
        return mBookApi.getMyBookList(param)
                .map(bean -> {
                    // The list is always new, so missing data or a missing list gives an empty
                    // list rather than null.
                    List<CollBookBean> list = new ArrayList<>();
                    if (bean.getData() != null && bean.getData().getList() != null) {
                        for (MyBookListBean.DataBean.ListBean l : bean.getData().getList()) {
                            CollBookBean bl = new CollBookBean();
                            // Concatenating with "" turns the numeric id into the String _id that
                            // CollBookBean expects.
                            bl.set_id("" + l.getId());
                            bl.setAuthor(l.getAuthor());
                            bl.setUrlJson(l.getUrlJson());
                            try {
                                // Popularity comes as text: "1200" becomes 1200, while a value
                                // that does not parse as an int, such as "12k" or null, falls back
                                // to 0.
                                bl.setLatelyFollower(Integer.parseInt(l.getPopularity()));
                            } catch (Exception e) {
                                bl.setLatelyFollower(0);
                            }
                            bl.setCover(l.getImageUrl());
                            bl.setPlate(l.getPlate());
                            bl.setWordsCount(l.getWordsCount());
                            try {
                                // Reader retention is parsed the same way, for example "35.5"
                                // becomes 35.5, and a value that fails to parse becomes 0.
                                bl.setRetentionRatio(Double.parseDouble(l.getReaderRetain()));
                            } catch (Exception e) {
                                bl.setRetentionRatio(0);
                            }
                            bl.setStar(l.getStar());
                            bl.setTitle(l.getName());
                            bl.setLastChapter(l.getLastChapterName());
                            bl.setUpdated(l.getLastChapterTime());
                            bl.setShortIntro(l.getInfo());
                            bl.setCpFlag(l.getCpFlag());
                            // The chapter count is taken from the last chapter's number.
                            bl.setChaptersCount(l.getLastChapterNum());
                            list.add(bl);
                        }
                    }
                    return list;
                });
    }

    //获取联想字段
    public Single<List<KeyWordPackage.DataBean>> getKeyWords(String word) {
        return mBookApi.getKeyWordPacakge(word)
                .map(kwp -> kwp.getData());
    }


}
