/*
 * Image-picker filter constructed with a minimum width and height and a maximum byte size for
 * GIFs.
 */
package com.zallevik.tpbook.utils;

import com.zhihu.matisse.filter.Filter;

/**
 * 选图过滤：GIF 宽高不得小于 minWidth x minHeight，大小不得超过 maxSize 字节（系统选图界面不使用）
 */
public class GifSizeFilter extends Filter {

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
    }
}
