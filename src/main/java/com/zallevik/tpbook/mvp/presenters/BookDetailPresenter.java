/*
 * Drives a book detail screen. It loads the book, its hot comments and its recommendations on the
 * io scheduler and hands each result to the attached IBookDatailView on the Android main thread.
 * It also adds a book to the shelf or removes it through the apiStores call with a different
 * status, and broadcasts RxBus events so other parts of the app react. It keeps a capped JSON read
 * log in SharedPreferences. It also turns the server's "id_title" chapter strings into
 * BookChapterBean lists, which are saved with the shelf book, packed into a download task, or
 * returned as an update. Subscriptions go through the base class's addSubscription, and the three
 * instance fields carry state between a request's stages and between calls.
 */
package com.zallevik.tpbook.mvp.presenters;

import android.content.Context;

import com.google.gson.Gson;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.book.service.DownloadService;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.event.DeleteResponseEvent;
import com.zallevik.tpbook.event.DeleteTaskEvent;
import com.zallevik.tpbook.event.RecommendBookEvent;
import com.zallevik.tpbook.mvp.model.remote.RemoteRepository;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.BookChapterUpdateBean;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.mvp.model.response.FirstChapterBean;
import com.zallevik.tpbook.mvp.model.response.MyCacheBook;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.views.IBookDatailView;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.DownloadManagerUtil;
import com.zallevik.tpbook.utils.LogUtils;
import com.zallevik.tpbook.utils.MD5Utils;
import com.zallevik.tpbook.utils.RxUtils;
import com.zallevik.tpbook.utils.StringUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.internal.StringUtil;

/**
 * The view's getDataSuccess receives several result types from this class: NormalBean,
 * StoryListBean and BookChapterUpdateBean. The view has to tell them apart by type.
 */
public class BookDetailPresenter extends BasePresenter<IBookDatailView> {
    private static final String TAG = "BookDetailPresenter";

    /**
     * The view is attached at construction, so mvpView is set before any request callback here can
     * use it.
     */
    public BookDetailPresenter(IBookDatailView view) {
        attachView(view);
    }


    /**
     * The book is already in hand, so it goes to the view without a detail request. Comments and
     * recommendations are still fetched by the book's id. With a null book, the view receives
     * null, and the other two requests are skipped.
     */
    public void refreshBookDetail(BookStoreBean.DataBean.TemplateListBean.StoryListBean book) {
        refreshBook(book);
        refreshComment(book);
        refreshRecommend(book);
    }

    /**
     * This overload fetches the detail remotely. A blank id skips only the comment and
     * recommendation requests, because refreshBook(String) has no blank check of its own.
     */
    public void refreshBookDetail(String id) {
        refreshBook(id);
        refreshComment(id);
        refreshRecommend(id);
    }

    /**
     * 保存读取日志
     */
    public void saveReadLog(CollBookBean collBook) {
        // A null book writes nothing. The log is a MyCacheBook serialized with Gson under the key
        // "cache_log", newest entry first.
        if (collBook != null) {
            MyCacheBook.DataBean item = new MyCacheBook.DataBean();
            item.setBook(collBook);
            // Each entry records when the book was opened, formatted as "yyyy-MM-dd HH:mm:ss". The
            // chapter is left empty.
            item.setTime(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            item.setChapter("");
            String cacheLog = SharedPreferencesUtil.getInstance().getString("cache_log","");
            MyCacheBook logBook;
            Gson gson = new Gson();
            if (!StringUtil.isBlank(cacheLog)){
                logBook = gson.fromJson(cacheLog,MyCacheBook.class);
                List<MyCacheBook.DataBean> list = new ArrayList<>();
                // Any earlier entry for the same _id is removed, and the loop stops at the first
                // match, so reopening a book moves it to the front instead of duplicating it.
                for (int i = 0;i < logBook.getData().size();i++){
                    if (collBook.get_id().equals(logBook.getData().get(i).getBook().get_id())){
                        List<MyCacheBook.DataBean> dataBeans = logBook.getData();
                        dataBeans.remove(i);
                        logBook.setData(dataBeans);
                        break;
                    }
                }
                list.add(item);
                // The cap is applied after the duplicate is gone. Example: a stored log of 20
                // entries with no match loses its last (oldest) entry, giving 19 + 1 new = 20. If
                // it has a match, 19 remain, nothing more is dropped, and it is again 19 + 1 = 20.
                if (logBook.getData().size() >= 20){
                    logBook.getData().remove(logBook.getData().size() - 1);
                }
                // The new item is added first and the older entries after it, which keeps the
                // newest-first order.
                list.addAll(logBook.getData());
                logBook.setData(list);
            }else{
                // With no stored log yet, the log starts with just this one entry.
                logBook = new MyCacheBook();
                List<MyCacheBook.DataBean> list = new ArrayList<>();
                list.add(item);
                logBook.setData(list);
            }
            String json = gson.toJson(logBook);
            SharedPreferencesUtil.getInstance().putString("cache_log",json);

        }
    }

    /**
     * 删除书籍
     * @param collBook
     */
    public void removeBookFromSelf(Context context, CollBookBean collBook) {
        // Removal uses the same addToBooks request as addToBookShelf, with status 1 instead of 0.
        AddBookOrListParam param = new AddBookOrListParam();
        param.setStoryId(collBook.get_id());
        param.setType(0);
        param.setStatus(1);
        addSubscription(apiStores.addToBooks(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                // The RecommendBookEvent is posted only after the server confirms. On failure the
                // view is told and no event is sent.
                mvpView.getDataSuccess(model);
                //通知书架更新下方推荐布局（服务器移除之后，否则书架会从服务器取回本书）
                RxBus.getInstance().post(new RecommendBookEvent());
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
        //通知删除
        if (DownloadManagerUtil.isServiceRunning(context, DownloadService.class.getName())) {
            // This branch runs right away, without waiting for the server reply. If
            // DownloadService is running, the deletion goes to it as a DeleteTaskEvent. Otherwise
            // a DeleteResponseEvent(true) is posted directly, because no service is there to
            // answer.
            RxBus.getInstance().post(new DeleteTaskEvent(collBook));
        } else {
            RxBus.getInstance().post(new DeleteResponseEvent(true, collBook));
        }
    }

    // Set while the add request is re-run once after a token refresh.
    private boolean mRetryAdd;

    /**
     * 加入书架[网络请求]
     * @param collBookBean
     */
    public void addToBookShelf(CollBookBean collBookBean) {
        /**
         * 将加入书架的状态同步到服务器
         */
        AddBookOrListParam param = new AddBookOrListParam();
        // Status 0 marks the book as added. removeBookFromSelf sends 1 for the same story id and
        // type.
        param.setStoryId(collBookBean.get_id());
        param.setType(0);
        param.setStatus(0);
        addSubscription(apiStores.addToBooks(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                // A success clears the retry flag, so the next token expiry gets its own retry.
                mRetryAdd = false;
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // A 401 with message "11" re-runs this whole method once, which also requests the
                // chapter list again, and reports nothing for it. A second "11" in a row, like any
                // other failure, is reported to the view and ends the retry.
                if (errorCode == 401 && msg.equals("11")) {
                    mRetryAdd = !mRetryAdd;
                    if (mRetryAdd) {
                        //token失效,需要重新走获取token的逻辑
                        addToBookShelf(collBookBean);
                        return;
                    }
                } else if (errorCode != 401) {
                    // Only non-401 failures clear the flag. A 401 with some other message is
                    // reported but leaves the flag as it was. Example: after a retry the flag is
                    // true; the retry then fails with 401 "xx"; a later "11" flips the flag to
                    // false and is reported without retrying.
                    mRetryAdd = false;
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
        // The chapter request runs alongside the server add, not after it. Its result alone
        // decides between succeedToBookShelf and errorToBookShelf, whatever the server call
        // returns.
        addSubscription(RemoteRepository.getInstance()
                .getBookChapters(collBookBean.get_id())
                //这里必须使用异步
                .subscribeOn(Schedulers.io())
                //通知页面等待加入书架
                .doOnSubscribe(disposable -> mvpView.waitToBookShelf())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    //设置目录
                    List<BookChapterBean> list = new ArrayList<>();
                    // Each entry is split at its first underscore. Example: "105_Chapter 1" gives
                    // id "105" and title "Chapter 1", and "[chapterId]" in the link template
                    // becomes "105". An entry with no underscore makes indexOf return -1, so
                    // substring throws, and the error handler calls errorToBookShelf.
                    for (int i = 0; i < bean.getChapterList().size(); i++) {
                        String str = bean.getChapterList().get(i);
                        String link = bean.getLink();
                        String chapterId = str.substring(0, str.indexOf("_"));
                        String title = str.substring(str.indexOf("_") + 1);
                        String chapterLink = link.replace("[chapterId]", chapterId);
                        BookChapterBean bookChapterBean = new BookChapterBean();
                        bookChapterBean.setmId(chapterId);
                        bookChapterBean.setLink(chapterLink);
                        bookChapterBean.setTitle(title);
                        // The id is a 16-character MD5 of the resolved link, so the same chapter
                        // link always yields the same id.
                        bookChapterBean.setId(MD5Utils.strToMd5By16(chapterLink));
                        bookChapterBean.setBookId(collBookBean.get_id());
                        bookChapterBean.setContentPath(bean.getContentPath());
                        bookChapterBean.filterWords = bean.filterWords;
                        bookChapterBean.setRemovePath(bean.getRemovePath());
                        list.add(bookChapterBean);
                    }
                    // The chapters must be attached before the save so they are stored with the
                    // book. The view is told of success as soon as the save is queued, not when it
                    // finishes.
                    collBookBean.setBookChapters(list);
                    //存储数据库
                    BookRepository.getInstance().saveCollBookWithAsync(collBookBean);
                    //通知书籍,加入成功
                    mvpView.succeedToBookShelf();
                }, throwable -> {
                    //通知错误
                    mvpView.errorToBookShelf();
                    // Failures in building the chapter list land here too, not only network
                    // errors.
                    LogUtils.e(throwable);
                }));
    }

    //刷新书籍信息
    private void refreshBook(String bookId) {
        // The Disposable is registered in onSubscribe because this uses a plain SingleObserver
        // rather than the consumer-style subscribe that returns one.
        RemoteRepository.getInstance().getBookDetail(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BookStoreBean.DataBean.TemplateListBean.StoryListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    public void onSuccess(BookStoreBean.DataBean.TemplateListBean.StoryListBean bean) {
                        mvpView.finishRefresh(bean);
                        mvpView.getDataSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets the throwable's message, which may be null for some
                        // exceptions.
                        mvpView.getDataFail(e.getMessage());
                    }
                });
    }

    /**
     * This makes the same two view calls as a remote success, so the view handles both sources in
     * one way.
     */
    private void refreshBook(BookStoreBean.DataBean.TemplateListBean.StoryListBean book) {
        mvpView.finishRefresh(book);
        mvpView.getDataSuccess(book);
    }

    /**
     * 加载热评
     * @param book
     */
    public void refreshComment(BookStoreBean.DataBean.TemplateListBean.StoryListBean book) {
        // The id is turned into a string by concatenating it with "". A failure is only logged,
        // and the view never hears about it.
        if (book != null) {
            addSubscription(RemoteRepository.getInstance()
                    .getHotComments(book.getId() + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        mvpView.finishHotComment(bean);
                    }, throwable -> {
                        LogUtils.e(throwable);
                    }));
        }
    }

    /**
     * A blank id sends no request at all.
     */
    public void refreshComment(String id) {
        if (!StringUtil.isBlank(id)) {
            addSubscription(RemoteRepository.getInstance()
                    .getHotComments(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        mvpView.finishHotComment(bean);
                    }, throwable -> {
                        LogUtils.e(throwable);
                    }));
        }
    }

    /**
     * 刷新推荐布局
     * @param book
     */
    private void refreshRecommend(BookStoreBean.DataBean.TemplateListBean.StoryListBean book) {
        // This overload passes getId() to the recommendation call as it is. Errors are only
        // logged.
        if (book != null) {
            addSubscription(RemoteRepository.getInstance()
                    .getRecommendBookList(book.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(beanList -> {
                        mvpView.finishRecommendBookList(beanList);
                    }, throwable -> {
                        LogUtils.e(throwable);
                    }));
        }
    }

    /**
     * A blank id sends no request.
     */
    private void refreshRecommend(String id) {
        if (!StringUtil.isBlank(id)) {
            addSubscription(RemoteRepository.getInstance()
                    .getRecommendBookList(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(beanList -> {
                        mvpView.finishRecommendBookList(beanList);
                    }, throwable -> {
                        LogUtils.e(throwable);
                    }));
        }
    }

    /**
     * Filled in loadCategory's doOnSuccess and read later in its subscriber. It is replaced on
     * each response, so a list already attached to a book is not changed afterwards.
     */
    private List<BookChapterBean> mList;
    /**
     * Replaced on each response as well, so a list already handed to the view inside a
     * BookChapterUpdateBean is not changed by a later load.
     */
    private List<BookChapterBean> mUpdateList;
    //加载章节目录
    public void loadCategory(CollBookBean book, Context context) {
        //添加下载服务
        DownloadService.addDownload(context);
        //开始进行任务的下载
        addSubscription(RemoteRepository
                .getInstance()
                .getBookChapters(book.get_id())
                .doOnSuccess(new Consumer<BookChapterBean>() {
                    @Override
                    public void accept(BookChapterBean bean) throws Exception {
                        // This uses the same "id_title" parsing as addToBookShelf, with the same
                        // exception on an entry that has no underscore.
                        mList = new ArrayList<>();
                        //设置目录
                        for (int i = 0; i < bean.getChapterList().size(); i++) {
                            String str = bean.getChapterList().get(i);
                            String link = bean.getLink();
                            String chapterId = str.substring(0, str.indexOf("_"));
                            String title = str.substring(str.indexOf("_")+1);
                            String chapterLink = link.replace("[chapterId]", chapterId);
                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setmId(chapterId);
                            bookChapterBean.setLink(chapterLink);
                            bookChapterBean.setTitle(title);
                            bookChapterBean.setId(MD5Utils.strToMd5By16(chapterLink));
                            bookChapterBean.setBookId(book.get_id());
                            bookChapterBean.setContentPath(bean.getContentPath());
                            bookChapterBean.filterWords = bean.filterWords;
                            bookChapterBean.setRemovePath(bean.getRemovePath());
                            mList.add(bookChapterBean);
                        }
                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> {
                    //设置目录
                    book.setBookChapters(mList);
                    //创建下载任务
                    createDownloadTask(book, context);
                }, throwable -> {
                    // On failure the error is only logged. No download task is created, although
                    // the download service was already started at the top of the method.
                    LogUtils.e(throwable);
                }));
    }

    public void loadCategory(String id) {
        addSubscription(RemoteRepository
                .getInstance()
                .getBookChapters(id)
                .doOnSuccess(new Consumer<BookChapterBean>() {
                    @Override
                    public void accept(BookChapterBean bean) throws Exception {
                        // mUpdateList is shared with loadFirstCategory, and both consumers hand
                        // whatever it holds at that moment to the view.
                        mUpdateList = new ArrayList<>();
                        //设置目录
                        for (int i = 0; i < bean.getChapterList().size(); i++) {
                            String str = bean.getChapterList().get(i);
                            String link = bean.getLink();
                            String chapterId = str.substring(0, str.indexOf("_"));
                            String title = str.substring(str.indexOf("_")+1);
                            String chapterLink = link.replace("[chapterId]", chapterId);
                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setmId(chapterId);
                            bookChapterBean.setLink(chapterLink);
                            bookChapterBean.setTitle(title);
                            bookChapterBean.setId(MD5Utils.strToMd5By16(chapterLink));
                            bookChapterBean.setBookId(id);
                            bookChapterBean.setContentPath(bean.getContentPath());
                            bookChapterBean.filterWords = bean.filterWords;
                            bookChapterBean.setRemovePath(bean.getRemovePath());
                            mUpdateList.add(bookChapterBean);
                        }
                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(bean -> {
                    // The full chapter list reaches the view wrapped in a BookChapterUpdateBean
                    // rather than saved to the database.
                    BookChapterUpdateBean updateBean = new BookChapterUpdateBean();
                    updateBean.setList(mUpdateList);
                    mvpView.getDataSuccess(updateBean);
                }, throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    public void loadFirstCategory(String id){
        addSubscription(RemoteRepository
                .getInstance()
                .getFirstBookChapters(id)
                .doOnSuccess(new Consumer<FirstChapterBean.Data>() {
                    @Override
                    public void accept(FirstChapterBean.Data data) throws Exception {
                        // The result always holds exactly one chapter. Its mId and link are both
                        // data.getLink(), and its id is the MD5 of that link, so it matches the id
                        // that loadCategory gives the same chapter only when the link strings are
                        // equal.
                        mUpdateList = new ArrayList<>();
                        //设置目录
                        BookChapterBean bookChapterBean = new BookChapterBean();
                        bookChapterBean.setmId(data.getLink());
                        bookChapterBean.setLink(data.getLink());
                        bookChapterBean.setTitle(data.getName());
                        bookChapterBean.setId(MD5Utils.strToMd5By16(data.getLink()));
                        bookChapterBean.setBookId(id);
                        bookChapterBean.setContentPath(data.getContentPath());
                        bookChapterBean.filterWords = data.getFilterWords();
                        bookChapterBean.setRemovePath(data.getRemovePath());
                        mUpdateList.add(bookChapterBean);
                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(data -> {
                    BookChapterUpdateBean updateBean = new BookChapterUpdateBean();
                    updateBean.setList(mUpdateList);
                    mvpView.getDataSuccess(updateBean);
                }, throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    /**
     * 发送消息,创建下载任务缓存
     */
    private void createDownloadTask(CollBookBean bean, Context context) {
        //将CollBookBean封装称为DownloadTaskBean
        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskName(bean.getTitle());
        task.setBookId(bean.get_id());
        task.setBookFace(bean.getCover());
        task.setBookChapters(bean.getBookChapters());
        // lastChapter is the chapter count. For example, a book with 120 chapters gets 120. This
        // needs getBookChapters() to be non-null, which loadCategory ensures by attaching mList
        // first.
        task.setLastChapter(bean.getBookChapters().size());
        task.setType(bean.getCpFlag());
        // The task is only broadcast on RxBus. Any subscriber to DownloadTaskBean events does the
        // actual downloading.
        RxBus.getInstance().post(task);
    }
}
