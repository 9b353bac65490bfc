/*
 * Groups a current index, an int status and the DownloadTaskBean they concern. Each is a plain
 * field with a getter and setter and no validation.
 */
package com.zallevik.tpbook.mvp.model.response;

/**
 * 描述：后台下载通知
 */

public class DownloadStatusBean {
    private int currtIndex;
    /**
     * A bare int that defaults to 0; this class defines no constants for its values.
     */
    private int status;
    private DownloadTaskBean taskEvent;

    public int getCurrtIndex() {
        return currtIndex;
    }

    public void setCurrtIndex(int currtIndex) {
        this.currtIndex = currtIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DownloadTaskBean getTaskEvent() {
        return taskEvent;
    }

    public void setTaskEvent(DownloadTaskBean taskEvent) {
        this.taskEvent = taskEvent;
    }
}
