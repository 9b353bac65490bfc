// Stand-in for the Umeng push SDK (com.umeng.message), written for this project; messages come only from deliver().
package com.umeng.message;

import java.util.HashMap;
import java.util.Map;

/** A push message: title, text and extra key/values. */
public class UMessage {
    public String title;
    public String text;
    public Map<String, String> extra = new HashMap<>();

    public UMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }
}
