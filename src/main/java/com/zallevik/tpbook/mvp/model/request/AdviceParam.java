/*
 * Carries a feedback submission as two strings, the suggestion text and an images value, each
 * stored and returned unchanged by plain accessors.
 */
package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 问题反馈
 */
public class AdviceParam {
    private String images;
    private String suggestion;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }
}
