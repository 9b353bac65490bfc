package com.zallevik.tpbook.book;

import android.Manifest;

/**
 * 常量：权限列表、章节缓存目录与上传路径
 */
public class Constant {

    // 分享需要的权限(Android 10 以下)
    public static final String[] SharePermissionList = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    // Android 10 起不再给设备标识，只请求存储
    public static final String[] SharePermissionList10 = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // 导入本地书籍需要的权限
    public static final String[] ReadPermissionList = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // 章节缓存目录(应用缓存目录下)，路径规则见 BookManager
    public static final String BOOK_CACHE_DIR = "book_cache";
    // 章节文件后缀
    public static final String SUFFIX_CHAPTER = ".txt";
    // 图片上传路径，接在 ApiClient 的 base URL 之后
    public static final String UPLOAD_PATH = "file/upload";
}
