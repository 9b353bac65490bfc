/*
 * Holds one selectable ranking-category label and its checked state. The label is fixed after
 * construction while check can be toggled, so a list of these tracks which item is chosen.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * @desc : 排行榜分类列表项
 */
public class TopCategoryTypeBean {
    /**
     * data : 显示的分类名
     * check : 是否选中
     */
    private String data;
    private boolean check;

    public TopCategoryTypeBean() {
    }

    public TopCategoryTypeBean(String data, boolean check) {
        this.data = data;
        this.check = check;
    }

    public String getData() {
        return data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
