package com.zallevik.tpbook.event;

/**
 * 下载服务发出的提示文字。
 */
public class DownloadMessage {

    public String message;

    public DownloadMessage(String message) {
        this.message = message;
    }
}
