/*
 * Holds one add-or-remove request; type decides whether storyId names a book or a book list, and
 * status whether it is added or removed.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 加入/移出书架、收藏/取消书单
 */
public class AddBookOrListParam {
    /**
     * storyId : 书籍id，type 为 1 时是书单id
     * type : 0 书籍，1 书单
     * status : 0 加入/收藏，1 移除
     */
    private String storyId;
    private int type;
    private int status;

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
