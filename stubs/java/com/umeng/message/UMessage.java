// Stand-in for the Umeng push SDK (com.umeng.message), written for this project; messages come only from deliver().
package com.umeng.message;

/** A push message: title and text. */
public class UMessage {
    public String title;
    public String text;

    /**
     * The SDK's UMessage is built from a JSONObject instead.
     */
    public UMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
