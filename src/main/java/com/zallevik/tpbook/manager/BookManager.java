package com.zallevik.tpbook.manager;

import com.zallevik.tpbook.base.TPBookApplication;
import com.zallevik.tpbook.book.Constant;

import java.io.File;

/**
 * 章节缓存文件的唯一路径规则：
 * <cacheDir>/book_cache/<bookId>/<章节名>.txt，章节名中的 /\:*?"<>| 换成 _，内容为 UTF-8 正文。
 * BookRepository.saveChapterInfo 写入，阅读器与下载服务读取。
 */
public class BookManager {

    public static File getBookFolder(String bookId) {
        return new File(TPBookApplication.get().getCacheDir(),
                Constant.BOOK_CACHE_DIR + File.separator + sanitize(bookId));
    }

    /**
     * 章节文件，同时建好所在目录
     */
    public static File getBookFile(String bookId, String chapterTitle) {
        File folder = getBookFolder(bookId);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, sanitize(chapterTitle) + Constant.SUFFIX_CHAPTER);
    }

    /**
     * 在主线程逐行调用，只看文件是否存在
     */
    public static boolean isChapterCached(String bookId, String chapterTitle) {
        File file = new File(getBookFolder(bookId), sanitize(chapterTitle) + Constant.SUFFIX_CHAPTER);
        return file.exists() && file.length() > 0;
    }

    /**
     * 删除一本书的全部缓存章节
     */
    public static boolean deleteBook(String bookId) {
        File folder = getBookFolder(bookId);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return !folder.exists() || folder.delete();
    }

    private static String sanitize(String name) {
        return String.valueOf(name).replaceAll("[/\\\\:*?\"<>|]", "_");
    }
}
