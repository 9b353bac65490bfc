/*
 * Plain holder for one laid-out page; its public fields are set and read directly, with no
 * accessors or checks.
 */
package com.zallevik.tpbook.view.page;

import java.util.List;

/**
 * 一页内容。段落的最后一行以 "\n" 结尾；第一页开头的 titleLines 行是章节标题。
 */
public class TxtPage {
    // 页码，从 0 开始
    public int position;
    public String title;
    public int titleLines;
    // 本页第一个字在章节(标题+正文)中的位置，重新排版时用来保持阅读位置
    public int start;
    // 加载中或出错时为 null
    public List<String> lines;
}
