package com.zallevik.tpbook.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图界面的图片加载（系统选图界面自行加载，不使用）
 */
public class GlideLoadEngine implements ImageEngine {
}
