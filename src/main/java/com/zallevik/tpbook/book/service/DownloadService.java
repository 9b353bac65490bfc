/*
 * Downloads book chapters in the background, one task at a time. Tasks arrive as DownloadTaskBean
 * events on RxBus and live in the static sTasks list, which also serves as the lock for sService
 * and sRunningTask. startNext picks the first waiting task, marks it loading and runs download on
 * the service's single-thread executor; download calls startNext again when it ends. Progress goes
 * to a bound listener through TaskBuilder, which also lets the UI pause or resume a task by name.
 * Because the state is static, events can queue tasks before the service exists, and onDestroy
 * clears all of it.
 */
package com.zallevik.tpbook.book.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.zallevik.tpbook.base.BaseService;
import com.zallevik.tpbook.base.RxBus;
import com.zallevik.tpbook.event.DeleteResponseEvent;
import com.zallevik.tpbook.event.DeleteTaskEvent;
import com.zallevik.tpbook.event.DownloadMessage;
import com.zallevik.tpbook.manager.BookManager;
import com.zallevik.tpbook.mvp.model.remote.RemoteRepository;
import com.zallevik.tpbook.mvp.model.request.GetBookReadParam;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.DownloadTaskBean;
import com.zallevik.tpbook.utils.BookRepository;
import com.zallevik.tpbook.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 书籍缓存服务：从 RxBus 接收 DownloadTaskBean，逐个任务、逐章下载并保存。
 * 任务状态：1 下载中，2 等待，3 暂停，4 错误，5 完成。
 */
public class DownloadService extends Service {

    // 全部任务，也是锁；服务创建前收到的任务先放在这里
    private static final List<DownloadTaskBean> sTasks = new ArrayList<>();
    /**
     * Set under the sTasks lock in onCreate and cleared in onDestroy. startNext does nothing while
     * it is null, so tasks queued earlier wait for onCreate.
     */
    private static DownloadService sService;
    /**
     * Non-null while a task is being downloaded; this is how startNext keeps to one download at a
     * time.
     */
    private static DownloadTaskBean sRunningTask;
    /**
     * Guarded by the class lock in subscribeEvents and unsubscribeEvents. A non-null value means
     * the bus subscriptions exist.
     */
    private static CompositeDisposable sDisposable;

    private ExecutorService mExecutor;
    /**
     * Volatile because download reads it on the worker thread, while bind and unbind change it on
     * the main thread.
     */
    private volatile OnDownloadListener mListener;

    /**
     * 启动服务。订阅在这里同步完成，所以紧接着发送的任务不会丢失。
     */
    public static void addDownload(Context context) {
        // RxBus does not replay events, so a task posted before any subscription would be lost.
        // Subscribing here first covers the gap before the service's own onCreate runs.
        subscribeEvents();
        context.startService(new Intent(context, DownloadService.class));
    }

    private static synchronized void subscribeEvents() {
        // Both addDownload and onCreate call this; the check keeps a single pair of subscriptions.
        if (sDisposable != null) {
            return;
        }
        sDisposable = new CompositeDisposable();
        sDisposable.add(RxBus.getInstance().toObservable(DownloadTaskBean.class)
                .subscribe(DownloadService::addTask));
        sDisposable.add(RxBus.getInstance().toObservable(DeleteTaskEvent.class)
                .subscribe(DownloadService::deleteTask));
    }

    private static synchronized void unsubscribeEvents() {
        if (sDisposable != null) {
            sDisposable.dispose();
            sDisposable = null;
        }
    }

    /**
     * Runs on the thread that posted the task, and matches by book id. A new book is queued from
     * chapter 0, and a book already loading or waiting is left alone. A paused, failed or finished
     * book takes the new chapter list and goes back to waiting, with its currentChapter unchanged.
     */
    private static void addTask(DownloadTaskBean task) {
        String message;
        synchronized (sTasks) {
            DownloadTaskBean old = findTask(task.getBookId());
            if (old == null) {
                task.setStatus(DownloadTaskBean.STATUS_WAIT);
                task.setCurrentChapter(0);
                sTasks.add(task);
                message = "《" + task.getTaskName() + "》已加入缓存队列";
            } else if (old.getStatus() == DownloadTaskBean.STATUS_LOADING
                    || old.getStatus() == DownloadTaskBean.STATUS_WAIT) {
                message = "《" + task.getTaskName() + "》已在缓存队列中";
            } else {
                // 已结束或暂停的任务按新的目录重新排队
                old.setBookChapters(task.getBookChapters());
                old.setLastChapter(task.getLastChapter());
                old.setStatus(DownloadTaskBean.STATUS_WAIT);
                message = "《" + task.getTaskName() + "》已加入缓存队列";
            }
        }
        // Posted after the lock is released, so subscribers that react to the message can call
        // back into the service without sTasks being held.
        RxBus.getInstance().post(new DownloadMessage(message));
        startNext();
    }

    /**
     * 正在下载的任务不能删除，其余的移出队列
     */
    private static void deleteTask(DeleteTaskEvent event) {
        // Stays true when no task matches, so deleting a book that was never queued reports
        // success.
        boolean isDelete = true;
        synchronized (sTasks) {
            DownloadTaskBean task = findTask(event.collBook.get_id());
            if (task != null) {
                if (task.getStatus() == DownloadTaskBean.STATUS_LOADING) {
                    isDelete = false;
                } else {
                    sTasks.remove(task);
                }
            }
        }
        RxBus.getInstance().post(new DeleteResponseEvent(isDelete, event.collBook));
    }

    /**
     * Linear scan by book id; callers must hold the sTasks lock. Tasks with a null id never match.
     */
    private static DownloadTaskBean findTask(String bookId) {
        for (DownloadTaskBean task : sTasks) {
            if (task.getBookId() != null && task.getBookId().equals(bookId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 没有任务在下载时，开始第一个等待中的任务
     */
    private static void startNext() {
        DownloadService service;
        DownloadTaskBean next = null;
        synchronized (sTasks) {
            service = sService;
            // A null service means onCreate has not run yet. A running task means the current
            // download will call startNext itself when it ends.
            if (service == null || sRunningTask != null) {
                return;
            }
            for (DownloadTaskBean task : sTasks) {
                if (task.getStatus() == DownloadTaskBean.STATUS_WAIT) {
                    next = task;
                    break;
                }
            }
            if (next == null) {
                return;
            }
            // The task is marked loading and recorded as running before the lock is released, so
            // two concurrent calls cannot start the same task.
            next.setStatus(DownloadTaskBean.STATUS_LOADING);
            sRunningTask = next;
        }
        DownloadTaskBean task = next;
        // Uses the service reference copied under the lock, because onDestroy may clear sService
        // once the lock is released.
        service.mExecutor.execute(() -> service.download(task));
    }

    /**
     * Runs on the executor thread. The status is rechecked at every chapter boundary, so a pause
     * takes effect before the next chapter starts, not in the middle of one.
     */
    private void download(DownloadTaskBean task) {
        List<BookChapterBean> chapters = task.getBookChapters();
        int size = chapters == null ? 0 : chapters.size();
        boolean failed = false;
        for (int i = 0; i < size; i++) {
            synchronized (sTasks) {
                // 暂停或已移出队列
                if (task.getStatus() != DownloadTaskBean.STATUS_LOADING) {
                    break;
                }
            }
            BookChapterBean chapter = chapters.get(i);
            // Chapters that are already cached are skipped without a request but still count
            // toward progress.
            if (!BookManager.isChapterCached(task.getBookId(), chapter.getTitle())) {
                try {
                    String body = fetchChapter(task, chapter);
                    if (body == null || body.trim().isEmpty()) {
                        throw new IllegalStateException("章节内容为空:" + chapter.getTitle());
                    }
                    BookRepository.getInstance().saveChapterInfo(task.getBookId(), chapter.getTitle(), body);
                } catch (Exception e) {
                    LogUtils.e(e);
                    failed = true;
                    // A failed chapter does not stop the loop. It marks the task as failed, and no
                    // progress is sent for that chapter.
                    continue;
                }
            }
            // Progress is the chapter index plus one, not a count of successes. Example: with 10
            // chapters and the third one failing, progress reports 1, 2, 4, ..., 10 and the final
            // status is error.
            task.setCurrentChapter(i + 1);
            notifyChange(task, DownloadTaskBean.STATUS_LOADING, String.valueOf(i + 1));
        }

        // Stays 0 when the task left the loading state during the run, for example through a
        // pause. In that case no final status or message is sent, and the paused status is kept.
        int status = 0;
        synchronized (sTasks) {
            // Cleared whatever the outcome, so the startNext call below can pick the next waiting
            // task.
            sRunningTask = null;
            if (task.getStatus() == DownloadTaskBean.STATUS_LOADING) {
                status = failed ? DownloadTaskBean.STATUS_ERROR : DownloadTaskBean.STATUS_FINISH;
                task.setStatus(status);
            }
        }
        if (status == DownloadTaskBean.STATUS_FINISH) {
            notifyChange(task, status, "下载完成");
            RxBus.getInstance().post(new DownloadMessage("《" + task.getTaskName() + "》缓存完成"));
        } else if (status == DownloadTaskBean.STATUS_ERROR) {
            notifyChange(task, status, "下载失败");
            RxBus.getInstance().post(new DownloadMessage("《" + task.getTaskName() + "》部分章节缓存失败"));
        }
        startNext();
    }

    /**
     * 与阅读时相同的取法：type 1 走接口，其他类型抓取来源网页
     */
    private String fetchChapter(DownloadTaskBean task, BookChapterBean chapter) {
        // Both branches block the executor thread until the response arrives, which is why they
        // run only from download.
        if (task.getType() == 1) {
            GetBookReadParam param = new GetBookReadParam();
            param.setChapterId(chapter.getmId());
            try {
                // If the book id is not a number, the request is still sent, without a parsed
                // story id.
                param.setStoryId(Integer.parseInt(task.getBookId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return RemoteRepository.getInstance().getChapterInfo(param).blockingGet().getBody();
        }
        return RemoteRepository.getInstance().getChapterInfoFromWeb(chapter).blockingFirst().getBody();
    }

    private void notifyChange(DownloadTaskBean task, int status, String result) {
        OnDownloadListener listener = mListener;
        int pos;
        synchronized (sTasks) {
            // The position is looked up each time an update is sent. A task no longer in the list
            // gives -1, and no callback is made.
            pos = sTasks.indexOf(task);
        }
        if (listener != null && pos >= 0) {
            listener.onDownloadChange(pos, status, result);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseService.getInstance().isStartService = true;
        subscribeEvents();
        // A single-thread executor means only one download body runs at a time, in the order
        // startNext hands them over.
        mExecutor = Executors.newSingleThreadExecutor();
        synchronized (sTasks) {
            sService = this;
        }
        // Starts any task that was queued while the service had not yet been created.
        startNext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new TaskBuilder, but all of them act on the same static task list.
        return new TaskBuilder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Dropping the listener on unbind stops progress calls into a screen that has gone.
        mListener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        BaseService.getInstance().isStartService = false;
        unsubscribeEvents();
        synchronized (sTasks) {
            sService = null;
            sRunningTask = null;
            // All queued tasks are dropped with the service; shutdownNow then attempts to
            // interrupt the running download.
            sTasks.clear();
        }
        mExecutor.shutdownNow();
        super.onDestroy();
    }

    class TaskBuilder extends Binder implements IDownloadManager {

        /**
         * 返回副本：界面改动它的状态不会影响下载线程
         */
        @Override
        public List<DownloadTaskBean> getDownloadTaskList() {
            List<DownloadTaskBean> list = new ArrayList<>();
            synchronized (sTasks) {
                for (DownloadTaskBean task : sTasks) {
                    // The copies hold only the listed fields; the chapter list is not copied.
                    list.add(new DownloadTaskBean(task.getTaskName(), task.getBookId(), task.getBookFace(),
                            task.getLastChapter(), task.getCurrentChapter(), task.getStatus(), task.getType()));
                }
            }
            return list;
        }

        @Override
        public void setOnDownloadListener(OnDownloadListener listener) {
            mListener = listener;
        }

        /**
         * 在主线程调用，同步回调 onDownloadResponse
         */
        @Override
        public void setDownloadStatus(String taskName, int status) {
            int pos = -1;
            synchronized (sTasks) {
                for (int i = 0; i < sTasks.size(); i++) {
                    // Matching is by task name, not by book id, and only the first task with that
                    // name changes.
                    if (sTasks.get(i).getTaskName() != null && sTasks.get(i).getTaskName().equals(taskName)) {
                        sTasks.get(i).setStatus(status);
                        pos = i;
                        break;
                    }
                }
            }
            if (pos < 0) {
                return;
            }
            OnDownloadListener listener = mListener;
            if (listener != null) {
                listener.onDownloadResponse(pos, status);
            }
            // Setting a task back to waiting resumes it through startNext. Setting pause on the
            // running task lets download stop at the next chapter boundary.
            if (status == DownloadTaskBean.STATUS_WAIT) {
                startNext();
            }
        }
    }

    public interface IDownloadManager {
        List<DownloadTaskBean> getDownloadTaskList();

        void setOnDownloadListener(OnDownloadListener listener);

        void setDownloadStatus(String taskName, int status);
    }

    public interface OnDownloadListener {
        /**
         * 可能在工作线程回调；status 为 1 时 result 是已下载的章节数
         */
        void onDownloadChange(int pos, int status, String result);

        /**
         * 在主线程回调
         */
        void onDownloadResponse(int pos, int status);
    }
}
