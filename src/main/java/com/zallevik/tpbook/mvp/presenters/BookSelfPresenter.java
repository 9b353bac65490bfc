/*
 * Presenter for the bookshelf screen: it reads the local collection, loads the recommended and
 * personal book lists, checks remote books for newer chapters, and builds chapter lists for
 * downloading. Network work is registered through addSubscription so the base presenter holds each
 * subscription, and results go to the attached IBookSelfView through mvpView. loadCategory and
 * updateCategory both turn a chapter package into BookChapterBean lists. loadCategory then calls
 * createDownloadTask, which posts a DownloadTaskBean on RxBus. removeBookFromSelf sends the server
 * request and also posts a delete event without waiting for the reply.
 */
package com.zallevik.tpbook.mvp.presenters;

import android.content.Context;

import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.book.service.DownloadService;
import com.zallevik.tpbook.event.DeleteResponseEvent;
import com.zallevik.tpbook.event.DeleteTaskEvent;
import com.zallevik.tpbook.mvp.model.remote.RemoteRepository;
import com.zallevik.tpbook.mvp.model.request.AddBookOrListParam;
import com.zallevik.tpbook.mvp.model.request.GetBookStoreParam;
import com.zallevik.tpbook.mvp.model.response.BookCaptersBean;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.BookStoreBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.mvp.model.response.MyBookListBean;
import com.zallevik.tpbook.mvp.model.response.NormalBean;
import com.zallevik.tpbook.mvp.views.IBookSelfView;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.DownloadManagerUtil;
import com.zallevik.tpbook.utils.LogUtils;
import com.zallevik.tpbook.utils.MD5Utils;
import com.zallevik.tpbook.utils.RxUtils;
import com.zallevik.tpbook.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//书架
public class BookSelfPresenter extends BasePresenter<IBookSelfView> {

    /**
     * Attaching here makes mvpView available to every callback below, so the presenter must be
     * built with its view.
     */
    public BookSelfPresenter(IBookSelfView view) {
        attachView(view);
    }

    /**
     * The book's chapter list must already be set, because lastChapter is taken from its size;
     * loadCategory sets it just before calling. A book with 120 chapters gets lastChapter 120, and
     * its cpFlag becomes the task type.
     */
    public void createDownloadTask(CollBookBean collBookBean, Context context) {
        DownloadTaskBean task = new DownloadTaskBean();
        task.setTaskName(collBookBean.getTitle());
        task.setBookId(collBookBean.get_id());
        task.setBookFace(collBookBean.getCover());
        task.setBookChapters(collBookBean.getBookChapters());
        task.setLastChapter(collBookBean.getBookChapters().size());
        task.setType(collBookBean.getCpFlag());
        RxBus.getInstance().post(task);
    }

    /**
     * Starts the download service first, then fetches the chapter package, builds one bean per
     * chapter and turns the book into a download task. Failures are only logged, so the view gets
     * no callback when this fails.
     */
    public void loadCategory(final CollBookBean coll,final Context context) {
        //开启下载服务
        DownloadService.addDownload(context);
        // Each call fills its own list, so two books loaded at once keep their own chapters.
        final List<BookChapterBean> list = new ArrayList<>();
        addSubscription(RemoteRepository.getInstance()
                .getBookChapters(coll.get_id())
                .doOnSuccess(new Consumer<BookChapterBean>() {
                    @Override
                    public void accept(BookChapterBean response) throws Exception {
                        // Each entry has the form id_title and is split at the first underscore:
                        // "1024_Chapter One" gives mid "1024" and title "Chapter One". The mid
                        // replaces [chapterId] in the shared link template. The bean id is the
                        // 16-character MD5 of the resulting link. An entry with no underscore
                        // makes substring throw, which ends in the logging error path.
                        for (int i = 0; i < response.getChapterList().size(); i++) {
                            String str = response.getChapterList().get(i);
                            String link = response.getLink();                       //链接地址
                            String mid = str.substring(0, str.indexOf("_"));        //章节id
                            String title = str.substring(str.indexOf("_") + 1);    //章节名

                            String chapterLink = link.replace("[chapterId]", mid);
                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setmId(mid);
                            bookChapterBean.setLink(chapterLink);
                            bookChapterBean.setTitle(title);
                            bookChapterBean.setId(MD5Utils.strToMd5By16(chapterLink));
                            bookChapterBean.setBookId(coll.get_id());
                            bookChapterBean.setContentPath(response.getContentPath());
                            bookChapterBean.filterWords = response.filterWords;
                            bookChapterBean.setRemovePath(response.getRemovePath());
                            list.add(bookChapterBean);
                        }
                    }
                })
                .compose(RxUtils::toSimpleSingle)
                .subscribe(data -> {
                    // The chapters come from the list filled in doOnSuccess, which has finished
                    // before this callback runs, not from the emitted value.
                    coll.setBookChapters(list);
                    createDownloadTask(coll,context);
                }, throwable -> {
                    LogUtils.e(throwable);
                }));
    }

    //刷新本地书籍
    public void refreshCollBooks() {
        // Reads the collection straight from the local repository with no network call, and hands
        // it to the view on the calling thread.
        List<CollBookBean> allCollBook = BookRepository.getInstance().getCollBooks();
        mvpView.finishRefresh(allCollBook);
    }

    /**
     * On a 401 failure whose message is "11", the same request is issued again. The view still
     * receives getDataFail for the failed attempt, so it can see a failure followed by a success.
     */
    public void getMyBookList(GetBookStoreParam param){
        addSubscription(apiStores.getMyBookList(param), new ApiCallback<MyBookListBean>() {
            @Override
            public void onSuccess(MyBookListBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int failcode) {
                if(failcode == 401&&msg.equals("11")){
                    getMyBookList(param);
                }
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Requests up to 1000 books in one page. Before the view gets the list, doOnSuccess starts one
     * chapter request per book through updateCategory and queues an asynchronous save of the
     * books. Errors are logged and shown to the view.
     */
    public void loadRecommendBooks() {
        GetBookStoreParam param = new GetBookStoreParam();
        param.setPageSize(1000);
        addSubscription(
                RemoteRepository.getInstance()
                        .getRecommendBooks(param)
                        .doOnSuccess(books -> {
                            updateCategory(books);
                            //存储数据库
                            BookRepository.getInstance()
                                    .saveCollBooksWithAsync(books);
                        })
                        .compose(RxUtils::toSimpleSingle)
                        .subscribe(books -> {
                            mvpView.finishRefresh(books);
                        }, throwable -> {
                            LogUtils.e(throwable);
                            mvpView.showErrorTip(throwable.toString());
                        })
        );
    }

    /**
     * 更新收藏书籍
     *
     * 本地书籍跳过，其余书籍从网络查询最新信息并保存到数据库
     */
    public void updateCollBooks(final List<CollBookBean> collBookList) {
        // A null or empty list returns without calling finishUpdate, so the view is not told the
        // update ended.
        if (collBookList == null || collBookList.isEmpty()) {
            return;
        }

        // Works on a copy so that removing local books does not change the caller's list. Because
        // local books leave newCollBooks and never reach books, index i in both lists is the same
        // book.
        final List<CollBookBean> newCollBooks = new ArrayList<>(collBookList);
        final List<Single<BookStoreBean.DataBean.TemplateListBean.StoryListBean>> books = new ArrayList<>(newCollBooks.size());

        //取出书籍内容
        for (Iterator<CollBookBean> iterator = newCollBooks.iterator();iterator.hasNext();) {
            CollBookBean collBook = iterator.next();
            if (collBook.isLocal()) {
                iterator.remove();
                continue;
            }
            books.add(RemoteRepository.getInstance()
                    .getBookDetail(collBook.get_id()));
        }
        // 只有本地书籍: 无需查询 (空的 zip 会报 NoSuchElementException)
        if (books.isEmpty()) {
            mvpView.finishUpdate();
            return;
        }

        //网络请求并进行对比，最后更新数据库,并反馈结果消息
        Single.zip(books, newBooks -> {
            List<CollBookBean> data = new ArrayList<>(newBooks.length);

            for (int i = 0; i < newCollBooks.size(); ++i) {
                CollBookBean oldBook = newCollBooks.get(i);

                CollBookBean newBook = ((BookStoreBean.DataBean.TemplateListBean.StoryListBean) newBooks[i]).getCollBookBean();

                // A book stays flagged once flagged, and it is also flagged when the remote last
                // chapter differs. Old "Ch 10" against new "Ch 11" sets update to true and copies
                // the last chapter, update time and urlJson. An already flagged book gets these
                // fields copied again even when the chapters match.
                if (!oldBook.isUpdate() && oldBook.getLastChapter().equals(newBook.getLastChapter())) {
                    oldBook.setUpdate(false);
                } else {
                    oldBook.setUpdate(true);

                    //设置最新章节
                    oldBook.setLastChapter(newBook.getLastChapter());
                    oldBook.setUpdated(newBook.getUpdated());
                    oldBook.setUrlJson(newBook.getUrlJson());
                }

                data.add(oldBook);

                // The save runs inside the loop on the growing list, so with three books it saves
                // one, then two, then three books, and earlier books are written again each pass.
                BookRepository.getInstance()
                        .saveCollBooks(data);
            }
            return data;
        }).compose(RxUtils::toSimpleSingle)
                .subscribe(new SingleObserver<List<CollBookBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the presenter dispose this zip together
                        // with its other subscriptions.
                        addSubscription(d);
                    }

                    @Override
                    public void onSuccess(List<CollBookBean> books) {
                        mvpView.finishUpdate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //存在错误,提醒失败.
                        mvpView.showErrorTip(e.toString());
                    }
                });
    }

    /**
     * Sends an addToBooks request for this story with type 0 and status 1. The server reply only
     * reaches the view through getDataSuccess or getDataFail.
     */
    public void removeBookFromSelf(Context context, CollBookBean item) {
        AddBookOrListParam param = new AddBookOrListParam();
        param.setStoryId(item.get_id());
        param.setType(0);
        param.setStatus(1);
        addSubscription(apiStores.addToBooks(param), new ApiCallback<NormalBean>() {
            @Override
            public void onSuccess(NormalBean model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(String msg,int failcode) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
        // The event is posted right after the request is subscribed, whatever the server answers.
        // If the download service is running, it gets a DeleteTaskEvent; otherwise a
        // DeleteResponseEvent marked true is posted directly.
        if(DownloadManagerUtil.isServiceRunning(context,DownloadService.class.getName())){
            RxBus.getInstance().post(new DeleteTaskEvent(item));
        }else{
            RxBus.getInstance().post(new DeleteResponseEvent(true,item));
        }

    }

    /**
     * Uses the gzip client to fetch a compressed chapter package for each book, one request per
     * book. Each book is handled by its own callback, so results arrive and are applied in any
     * order.
     */
    public void updateCategory(final List<CollBookBean> collBookBeenList) {
        ApiStores gzipApiStores = ApiClientGzip.retrofit().create(ApiStores.class);

        for (final    CollBookBean  b: collBookBeenList) {
            GetBookStoreParam param = new GetBookStoreParam();
            param.setStoryId(b.get_id());
            addSubscription(gzipApiStores.getCompressedBookChapterPackage(param), new ApiCallback<BookCaptersBean>() {
                @Override
                public void onSuccess(BookCaptersBean model) {
                    // Parses entries the same way as loadCategory, splitting at the first
                    // underscore and filling the link template, but binds each chapter to this
                    // loop's book.
                    BookChapterBean response = model.getData();
                    List<BookChapterBean> list = new ArrayList<>();
                    for (int i = 0; i < response.getChapterList().size(); i++) {
                        String str = response.getChapterList().get(i);
                        String link = response.getLink();                       //链接地址
                        String mid = str.substring(0, str.indexOf("_"));        //章节id
                        String title = str.substring(str.indexOf("_") + 1);    //章节名

                        String chapterLink = link.replace("[chapterId]", mid);
                        BookChapterBean bookChapterBean = new BookChapterBean();
                        bookChapterBean.setmId(mid);
                        bookChapterBean.setLink(chapterLink);
                        bookChapterBean.setTitle(title);
                        bookChapterBean.setId(MD5Utils.strToMd5By16(chapterLink));
                        bookChapterBean.setBookId(b.get_id());
                        bookChapterBean.setContentPath(response.getContentPath());
                        bookChapterBean.filterWords = response.filterWords;
                        bookChapterBean.setRemovePath(response.getRemovePath());
                        list.add(bookChapterBean);
                    }
                    BookRepository.getInstance().saveBookChaptersWithAsync(list);
                    // lastRead is stamped with the time the package arrived, formatted as
                    // yyyy-MM-dd HH:mm:ss, and the chapters are set on the same bean the caller
                    // passed in.
                    b.setLastRead(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                    b.setBookChapters(list);
                }

                @Override
                public void onFailure(String msg,int failcode) {
                    // A 401 with message "11" retries the whole list, not just this book, so every
                    // book is requested again. Each failing callback in the list can start its own
                    // full retry.
                    if(failcode == 401&&msg.equals("11")){
                        updateCategory(collBookBeenList);
                    }
                    mvpView.getDataFail(msg);
                }

                @Override
                public void onFinish() {
                }
            });

        }
    }



}
