/*
 * Drives the reading screen: it builds chapter catalogues from a remote link template, downloads
 * chapter bodies either by fetching each chapter's page or through a chapter API, and records
 * reading history in shared preferences. Catalogue results are parsed into the mList field and
 * handed to the view through showCategory. Downloaded chapters are saved through BookRepository
 * before the view hears finishChapter, and failures for the book being loaded produce
 * errorChapter. History writes run on a pooled background thread. Requests made through addDispose
 * are collected in one CompositeDisposable that detachView disposes.
 */
package com.zallevik.tpbook.mvp.presenters;

import com.google.gson.Gson;
import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.book.utils.SharedPreferencesUtil;
import com.zallevik.tpbook.mvp.model.remote.RemoteRepository;
import com.zallevik.tpbook.mvp.model.request.GetBookReadParam;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.ChapterInfoBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;
import com.zallevik.tpbook.mvp.model.response.MyCacheBook;
import com.zallevik.tpbook.mvp.views.IReadView;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.LogUtils;
import com.zallevik.tpbook.utils.MD5Utils;
import com.zallevik.tpbook.utils.MyObserver;
import com.zallevik.tpbook.utils.RxUtils;
import com.zallevik.tpbook.utils.StringUtils;
import com.zallevik.tpbook.utils.TestUtil;
import com.zallevik.tpbook.view.page.TxtChapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.internal.StringUtil;
import org.reactivestreams.Subscription;

public class ReadPresenter extends BasePresenter<IReadView> {

    private static final String TAG = "ReadPresenter";
    private Subscription mChapterSub;
    /**
     * Rebuilt from scratch by each remote catalogue load; the subscribers of loadCategory and
     * loadNewCategory show this field rather than the value their Single emits.
     */
    private List<BookChapterBean> mList;
    /**
     * Created lazily by addDispose; holds the chapter requests of loadChapter until detachView
     * disposes them.
     */
    private CompositeDisposable disposable;

    public ReadPresenter(IReadView baseView) {
        attachView(baseView);
    }



    /**
     * Fetches the catalogue for bookId and expands it into one BookChapterBean per chapter. The
     * response carries a link template plus entries of the form id_name, and each entry's id
     * replaces "[chapterId]" in the template. For example, entry "57_Prologue" with template
     * "read?c=[chapterId]" gives mId "57", title "Prologue", link "read?c=57", and an id from
     * MD5Utils.strToMd5By16 of that link. Content path, filter words and remove path are copied
     * from the response to every chapter.
     */
    public void loadCategory(final String bookId) {
        addSubscription(RemoteRepository.getInstance().getBookChapters(bookId)
                .doOnSuccess(new Consumer<BookChapterBean>() {
                    @Override
                    public void accept(BookChapterBean bean) throws Exception {
                        mList = new ArrayList<BookChapterBean>();
                        // each entry is "<chapterId>_<chapterName>"
                        for (int i = 0; i < bean.getChapterList().size(); ++i) {
                            String chapterListItem = bean.getChapterList().get(i);
                            String link = bean.getLink();
                            // The split happens at the first underscore only, so a name may itself
                            // contain underscores. An entry without one makes substring throw,
                            // which fails the Single and reaches only the logging error handler.
                            String chapterId = chapterListItem.substring(0, chapterListItem.indexOf("_"));
                            String chapterName = chapterListItem.substring(chapterListItem.indexOf("_") + 1);
                            link = link.replace("[chapterId]", chapterId);

                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setmId(chapterId);
                            bookChapterBean.setLink(link);
                            bookChapterBean.setTitle(chapterName);
                            // The id depends only on the resolved link, so two chapters that
                            // resolve to the same link get the same id.
                            bookChapterBean.setId(MD5Utils.strToMd5By16(link));
                            bookChapterBean.setBookId(bookId);
                            bookChapterBean.setContentPath(bean.getContentPath());
                            bookChapterBean.filterWords = bean.filterWords;
                            bookChapterBean.setRemovePath(bean.getRemovePath());

                            mList.add(bookChapterBean);
                        }
                    }
                }).compose(RxUtils::toSimpleSingle)
                .subscribe(list -> {
                    // Shows the list filled in doOnSuccess; the emitted bean, named list here, is
                    // not used.
                    mvpView.showCategory(mList);
                }, throwable -> {
                    LogUtils.e(throwable);
                }));

    }

    /**
     * Same parsing as loadCategory(String), but the catalogue request also names the source.
     */
    public void loadNewCategory(final String bookId,String source) {
        addSubscription(RemoteRepository.getInstance().getBookChapters(bookId,source)
                .doOnSuccess(new Consumer<BookChapterBean>() {
                    @Override
                    public void accept(BookChapterBean bean) throws Exception {
                        // Overwrites the same mList field that loadCategory fills.
                        mList = new ArrayList<BookChapterBean>();
                        for (int i = 0; i < bean.getChapterList().size(); ++i) {
                            String chapterListItem = bean.getChapterList().get(i);
                            String link = bean.getLink();
                            String chapterId = chapterListItem.substring(0, chapterListItem.indexOf("_"));
                            String chapterName = chapterListItem.substring(chapterListItem.indexOf("_") + 1);
                            link = link.replace("[chapterId]", chapterId);

                            BookChapterBean bookChapterBean = new BookChapterBean();
                            bookChapterBean.setmId(chapterId);
                            bookChapterBean.setLink(link);
                            bookChapterBean.setTitle(chapterName);
                            bookChapterBean.setId(MD5Utils.strToMd5By16(link));
                            bookChapterBean.setBookId(bookId);
                            bookChapterBean.setContentPath(bean.getContentPath());
                            bookChapterBean.filterWords = bean.filterWords;
                            bookChapterBean.setRemovePath(bean.getRemovePath());

                            mList.add(bookChapterBean);
                        }
                    }
                }).compose(RxUtils::toSimpleSingle)
                .subscribe(list -> {
                    mvpView.showCategory(mList);
                }, throwable -> {
                    LogUtils.e(throwable);
                }));

    }

    /**
     * Takes a catalogue already in hand instead of fetching one. It fills in the id (derived from
     * the link as in the remote loaders) and the bookId on each bean in place, then shows the list
     * synchronously on the calling thread.
     */
    public void loadCategory(String bookId, List<BookChapterBean> list) {
        for (BookChapterBean bookChapterBean : list) {
            bookChapterBean.setId(MD5Utils.strToMd5By16(bookChapterBean.getLink()));
            bookChapterBean.setBookId(bookId);
        }

        mvpView.showCategory(list);
    }

    /**
     * Extracts each chapter's text by fetching its own page on an io thread and delivers the
     * results on the main thread in list order. An empty list completes at once without any view
     * callback from this code.
     */
    public void loadChapterFromWeb(String bookId, List<TxtChapter> bookChapters) {
        Observable.create(new ObservableOnSubscribe<ChapterInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<ChapterInfoBean> emitter) throws Exception {
                boolean failed = false;
                if(!bookChapters.isEmpty()) {
                    for (TxtChapter bean :
                            bookChapters) {
                        try {
                            // A blank result counts as a failure just like an exception, and
                            // neither one is emitted.
                            String body = TestUtil.getDocumentBody(bean.getLink(), bean.getContentPath(), bean.getFilterWords(), bean.getRemovePath());
                            if (!StringUtil.isBlank(body)) {
                                ChapterInfoBean chapter = new ChapterInfoBean();
                                chapter.setTitle(bean.getTitle());
                                chapter.setBody(body);
                                emitter.onNext(chapter);
                            } else {
                                failed = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failed = true;
                        }
                    }
                }
                // A failed chapter does not stop the ones after it; the failure is reported once, at
                // the end, behind their results (observeOn delays it). The error message carries
                // bookId so that onError can match it against the book of the first chapter.
                if (failed) {
                    emitter.onError(new Throwable(bookId));
                } else {
                    emitter.onComplete();
                }
            }
        } ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new MyObserver<ChapterInfoBean>() {
                    @Override
                    public void onNext(ChapterInfoBean bean) {
                        if(bean!=null) {
                            // The chapter is stored under bookId and its title before the view is
                            // notified, and both happen on the main thread.
                            BookRepository.getInstance().saveChapterInfo(bookId, bean.getTitle(), bean.getBody());
                            if (mvpView!=null ) {
                                mvpView.finishChapter();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only signalled after the loop has run over a non-empty list,
                        // so get(0) always exists here. The error is shown only when the first
                        // chapter belongs to the book this call was made for.
                        if (bookChapters.get(0).getBookId().equals(e.getMessage())) {
                            if(mvpView!=null)
                            mvpView.errorChapter();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    /**
     * Records curChapterName of collBookBean as the latest read in the "cache_log" preference, on
     * a pooled thread. The JSON history is kept newest-first with at most one entry per book _id.
     * For example, saving book B over [A, B, C] yields [B(new), A, C]. The list has no size cap,
     * and its length is written to "cache_log_size" alongside it.
     */
    public void saveReadLog(CollBookBean collBookBean, String curChapterName) {
        BaseService.getInstance().cachedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                MyCacheBook myCacheBook;
                MyCacheBook.DataBean data=new MyCacheBook.DataBean();
                data.setBook(collBookBean);
                data.setTime(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                data.setChapter(curChapterName);
                String cache_log = SharedPreferencesUtil.getInstance().getString("cache_log", "");
                Gson gson=new Gson();
                if (!StringUtil.isBlank(cache_log)) {
                    myCacheBook = gson.fromJson(cache_log, MyCacheBook.class);
                    List<MyCacheBook.DataBean> oldData = myCacheBook.getData();
                    List<MyCacheBook.DataBean> dataBeans=new ArrayList<>();
                    dataBeans.add(data);
                    // Only the first old entry with the same book _id is removed, because the loop
                    // stops right after it.
                    for (int i=0;i<myCacheBook.getData().size();++i) {
                        if (myCacheBook.getData().get(i).getBook().get_id().equals(collBookBean.get_id())){
                            oldData.remove(i);
                            break;
                        }
                    }
                    // Older entries follow the new one and keep their previous order.
                    dataBeans.addAll(oldData);
                    myCacheBook.setData(dataBeans);
                } else {
                    myCacheBook=new MyCacheBook();
                    List<MyCacheBook.DataBean> dataBeans=new ArrayList<>();
                    dataBeans.add(data);
                    myCacheBook.setData(dataBeans);
                }
                String json = gson.toJson(myCacheBook);
                SharedPreferencesUtil.getInstance().putString("cache_log", json);
                SharedPreferencesUtil.getInstance().putInt("cache_log_size",myCacheBook.getData().size() );

            }
        });
    }


    /**
     * Keeps the same newest-first, one-entry-per-book log as saveReadLog, but under the
     * "cache_log_today" keys. The old list is reused only when TestUtil.isSameData accepts the
     * current time against the stored "cache_log_today_time". Otherwise the log restarts with just
     * this entry.
     */
    public void saveTodayReadLog(CollBookBean collBookBean, String curChapterName) {
        BaseService.getInstance().cachedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                MyCacheBook myCacheBook;
                MyCacheBook.DataBean data=new MyCacheBook.DataBean();
                data.setBook(collBookBean);
                data.setTime(StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                data.setChapter(curChapterName);
                String cache_log_time = SharedPreferencesUtil.getInstance().getString("cache_log_today_time", "");
                String cache_log = SharedPreferencesUtil.getInstance().getString("cache_log_today", "");
                Gson gson=new Gson();
                if (!StringUtil.isBlank(cache_log)&&!StringUtil.isBlank(cache_log_time)&&
                        TestUtil.isSameData(String.valueOf(System.currentTimeMillis()),cache_log_time)) {
                    myCacheBook = gson.fromJson(cache_log, MyCacheBook.class);
                    List<MyCacheBook.DataBean> oldData = myCacheBook.getData();
                    List<MyCacheBook.DataBean> dataBeans=new ArrayList<>();
                    dataBeans.add(data);
                    for (int i=0;i<myCacheBook.getData().size();++i) {

                        if (myCacheBook.getData().get(i).getBook().get_id().equals(collBookBean.get_id())){
                            oldData.remove(i);
                            break;
                        }
                    }
                    dataBeans.addAll(oldData);
                    myCacheBook.setData(dataBeans);
                } else {
                    myCacheBook=new MyCacheBook();
                    List<MyCacheBook.DataBean> dataBeans=new ArrayList<>();
                    dataBeans.add(data);
                    myCacheBook.setData(dataBeans);
                }
                String json = gson.toJson(myCacheBook);
                // The stored time is refreshed on every save as a millisecond string, so the next
                // call compares against this save rather than the one that started the list.
                SharedPreferencesUtil.getInstance().putString("cache_log_today_time", String.valueOf(System.currentTimeMillis()));
                SharedPreferencesUtil.getInstance().putString("cache_log_today", json);
                SharedPreferencesUtil.getInstance().putInt("cache_log_today_size",myCacheBook.getData().size() );

            }
        });
    }

    /**
     * Fetches each chapter through the chapter API, one independent request per TxtChapter, each
     * registered through addDispose. A response that arrives is saved and reported with
     * finishChapter. A null response or an error reports errorChapter only when the first
     * chapter's bookId matches the bookId passed in.
     */
    public void loadChapter(final String bookId, List<TxtChapter> bookChapters) {
        if (null != mChapterSub) {
            mChapterSub.cancel();
        }

        for (final TxtChapter bean : bookChapters) {
            GetBookReadParam param=new GetBookReadParam();
            param.setChapterId(bean.getChapterId());
            try {
                // A bookId that is not an integer is only logged, and the request is still sent
                // with the story id left unset.
                param.setStoryId(Integer.parseInt(bookId));
            }catch (Exception e){
                e.printStackTrace();
            }
            // Unlike loadChapterFromWeb, there is no observeOn here, so these callbacks run on
            // whatever thread getChapterInfo delivers on.
            addDispose( RemoteRepository.getInstance().getChapterInfo(param)
                    .subscribe(response -> {
                                if(response!=null) {
                                    BookRepository.getInstance().saveChapterInfo(bookId, bean.getTitle(), response.getBody());
                                    mvpView.finishChapter();
                                }else {
                                    if (bookChapters.get(0).getBookId().equals(bookId)) {
                                        mvpView.errorChapter();
                                    }
                                }
                            }, throwable -> {
                                if (bookChapters.get(0).getBookId().equals(bookId)) {
                                    mvpView.errorChapter();
                                }
                            }
            ));
        }
    }
    /**
     * Because creation is lazy, detachView finds this null when loadChapter never ran.
     */
    private void addDispose(Disposable disposable){
        if(this.disposable==null){
            this.disposable=new CompositeDisposable();
        }
        this.disposable.add(disposable);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (null != mChapterSub) {
            mChapterSub.cancel();
        }
        if (disposable != null) {
            // Disposing cancels outstanding chapter requests. A disposed CompositeDisposable also
            // disposes anything added later, so requests from loadChapter after detach are
            // cancelled as soon as they are added.
            disposable.dispose();
        }
    }

}
