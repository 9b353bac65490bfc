package com.zallevik.tpbook.event;

import com.zallevik.tpbook.mvp.model.response.CollBookBean;

/**
 * 请求下载服务删除某本书的任务。
 */
public class DeleteTaskEvent {

    public CollBookBean collBook;

    public DeleteTaskEvent(CollBookBean collBook) {
        this.collBook = collBook;
    }
}
