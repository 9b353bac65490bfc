package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 搜索联想词（与热门搜索词同一结构）
 */
public class KeyWordPackage extends HotWordPackage {
}
