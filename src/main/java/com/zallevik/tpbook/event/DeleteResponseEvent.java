package com.zallevik.tpbook.event;

import com.zallevik.tpbook.mvp.model.response.CollBookBean;

/**
 * 删除书籍的答复：isDelete 为 false 表示下载任务正在进行。
 */
public class DeleteResponseEvent {

    public boolean isDelete;
    public CollBookBean collBook;

    public DeleteResponseEvent(boolean isDelete, CollBookBean collBook) {
        this.isDelete = isDelete;
        this.collBook = collBook;
    }
}
