/*
 * Gathers the inputs of several book-store requests in one type; only name can be read back, the
 * other fields are just written.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 通用入参，各接口只设置其中一部分
 */
public class GetBookStoreParam {
    private String storyId;
    /**
     * 书源名称（换源）
     */
    private String source;
    private String name;
    private String templateId;
    /**
     * A primitive, so it is 0 when never set and still serialised, unlike the nullable pageSize.
     */
    private int pageNum;
    /**
     * 未设置时为 null，Gson 不发送
     */
    private Integer pageSize;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
