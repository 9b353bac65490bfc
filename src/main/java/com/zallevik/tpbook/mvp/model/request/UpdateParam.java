package com.zallevik.tpbook.mvp.model.request;

/**
 * @desc : 检查更新params
 */
public class UpdateParam {
    /**
     * appName : book
     * os : android
     * version : 1.0
     */

    public String appName = "book";
    /**
     * These public fields have defaults, so a new UpdateParam already carries these values.
     */
    public String os = "android";
    public String version="1.0";

}
