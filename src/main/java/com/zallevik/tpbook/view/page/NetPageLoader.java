package com.zallevik.tpbook.view.page;

import com.zallevik.tpbook.manager.BookManager;
import com.zallevik.tpbook.mvp.model.response.BookChapterBean;
import com.zallevik.tpbook.mvp.model.response.CollBookBean;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络书籍：章节正文来自 BookManager 的缓存文件，缺少的章节通过 requestChapters 请求
 */
public class NetPageLoader extends PageLoader {
    // 超过这个时间仍未缓存的请求可以再次发出
    private static final long REQUEST_TIMEOUT = 20 * 1000;

    public NetPageLoader(PageView pageView, CollBookBean collBook) {
        super(pageView, collBook);
        mChapterList = convertTxtChapter(collBook.getBookChapters());
    }

    @Override
    public void refreshChapterList() {
        mChapterList = convertTxtChapter(mCollBook.getBookChapters());
        onChaptersReady();
    }

    private List<TxtChapter> convertTxtChapter(List<BookChapterBean> bookChapters) {
        List<TxtChapter> chapters = new ArrayList<>();
        if (bookChapters == null) {
            return chapters;
        }
        for (BookChapterBean bean : bookChapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(mCollBook.get_id());
            chapter.setChapterId(bean.getmId());
            chapter.setTitle(bean.getTitle());
            chapter.setLink(bean.getLink());
            chapter.setContentPath(bean.getContentPath());
            chapter.setFilterWords(bean.filterWords);
            chapter.setRemovePath(bean.getRemovePath());
            chapters.add(chapter);
        }
        return chapters;
    }

    @Override
    protected boolean hasChapterData(TxtChapter chapter) {
        return BookManager.isChapterCached(chapter.getBookId(), chapter.getTitle());
    }

    @Override
    protected String getChapterText(TxtChapter chapter) throws IOException {
        byte[] data = readAll(new FileInputStream(BookManager.getBookFile(chapter.getBookId(), chapter.getTitle())));
        return new String(data, "UTF-8");
    }

    /**
     * 请求当前章与下一章中未缓存、也不在请求中的章节
     */
    @Override
    protected void requestChapters() {
        if (mListener == null || isClose()) {
            return;
        }
        long now = System.currentTimeMillis();
        List<TxtChapter> chapters = new ArrayList<>();
        for (int i = mChapterPos; i <= mChapterPos + 1 && i < mChapterList.size(); i++) {
            TxtChapter chapter = mChapterList.get(i);
            Long time = mRequested.get(chapter.getTitle());
            if (!hasChapterData(chapter) && (time == null || now - time > REQUEST_TIMEOUT)) {
                mRequested.put(chapter.getTitle(), now);
                chapters.add(chapter);
            }
        }
        if (!chapters.isEmpty()) {
            mListener.requestChapters(chapters);
        }
    }
}
